/*
 * Extends the common library's HomeView, not the HomeView in this package, and adds no methods.
 */
package com.dranerix.miyi.home.view.callback;

import com.fentavo.commonlibrary.base.feature.HomeView;

public interface HomeRefreshView extends HomeView {
}
