package com.fentavo.commonlibrary.base.mvp;

import android.content.Context;
import android.os.Bundle;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.view.BaseView;

/**
 * Maps MvpActivity's getLayoutId and createPresenter onto getLayoutId2 and createPresenter2, which
 * subclasses implement.
 */
public abstract class BasePresenterFragment<V extends BaseView, P extends BasePresenter<V>> extends MvpActivity<V, P> {

    protected Context activity;

    @Override
    protected int getLayoutId() {
        return getLayoutId2();
    }

    @Override
    protected P createPresenter() {
        return createPresenter2();
    }

    protected abstract int getLayoutId2();

    protected abstract P createPresenter2();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is assigned only here, after super.onCreate.
        activity = getActivity();
    }


}
