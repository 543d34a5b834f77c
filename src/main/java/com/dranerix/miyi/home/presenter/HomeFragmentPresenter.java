/*
 * Binds the shared HomePresenter logic to HomeRefreshView and adds no members of its own.
 */
package com.dranerix.miyi.home.presenter;

import com.fentavo.commonlibrary.base.feature.HomePresenter;
import com.dranerix.miyi.home.view.callback.HomeRefreshView;

public class HomeFragmentPresenter extends HomePresenter<HomeRefreshView> {
}
