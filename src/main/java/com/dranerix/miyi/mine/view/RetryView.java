/*
 * Login view contract with one added retry callback.
 */
package com.dranerix.miyi.mine.view;

import com.fentavo.commonlibrary.base.feature.LoginView;

public interface RetryView extends LoginView {

    void onRetry();
}
