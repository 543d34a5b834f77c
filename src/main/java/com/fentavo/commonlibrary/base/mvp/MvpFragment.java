/*
 * Fragment base that builds its presenter through createPresenter in onCreate only when none is
 * set, attaches this fragment as view V, and detaches the presenter in onDestroy. tryLazyLoad and
 * getPresenter both return that same presenter, which is null before onCreate.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.os.Bundle;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.view.BaseView;

public abstract class MvpFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseSimpleFragment {
	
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

	public P getPresenter() {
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
