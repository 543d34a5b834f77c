/*
 * In onCreate, attaches a presenter, built by createPresenter only when none exists yet, with this
 * object cast as its view V, and detaches it in onDestroy after the superclass teardown.
 * tryLazyLoad just returns that presenter.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.os.Bundle;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.view.BaseView;

public abstract class MvpActivity<V extends BaseView, P extends BasePresenter<V>> extends SimpleFragment {
	protected P presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (presenter == null) {
			presenter = createPresenter();
		}
		if (null != presenter) {
			presenter.attachView((V) this);
		}
	}
	
	protected P tryLazyLoad() {
		return presenter;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != presenter) {
			presenter.detach();
		}
	}
	
	/**
	 * 创建P层实体
	 */
	protected abstract P createPresenter();
}
