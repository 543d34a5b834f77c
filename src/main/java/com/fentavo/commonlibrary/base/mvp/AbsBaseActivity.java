package com.fentavo.commonlibrary.base.mvp;

import android.content.Context;
import android.os.Bundle;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.view.BaseView;

/**
 * A screen with a presenter: the presenter is made and attached before the base builds the screen,
 * so initView and loadData can already use it, and it is detached when the screen goes away.
 */
public abstract class AbsBaseActivity<P extends BasePresenter> extends BaseSimpleActivity {

    private P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null && this instanceof BaseView) {
            presenter.attachView((BaseView) this);
        }
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
