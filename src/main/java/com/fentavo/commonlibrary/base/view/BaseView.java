package com.fentavo.commonlibrary.base.view;

import android.content.Context;

/**
 * What every screen contract offers its presenter: a context for requests and a place for errors.
 */
public interface BaseView {

    Context getContext();

    void onError(String msg, int code);
}
