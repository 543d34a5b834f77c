package com.fentavo.commonlibrary.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.view.BaseView;

public abstract class LazyMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends MvpFragment<V, P> {
	protected Context hostActivity;
	
	@Override
	protected int getLayoutId() {
		return provideLayoutId();
	}
	
	/**
	 * 布局的的布局文件ID
	 *
	 * @return
	 */
	protected abstract int provideLayoutId();
	
	
	@Override
	protected P createPresenter() {
		return newPresenter();
	}
	
	/**
	 * 返回P层实例
	 *
	 * @return
	 */
	protected abstract P newPresenter();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hostActivity holds the host activity as returned by getActivity() in onCreate.
		hostActivity = getActivity();
	}
	
	/**
	 * 标志位，判断Fragment是否已经第一次加载。
	 */
	private boolean isFirstLoad = true;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// BaseSimpleFragment has just run initView, initData and lazyLoad for this view.
		isFirstLoad = false;
	}
	
	/**
	 * 第一次 onResume 时执行初始化
	 */
	@Override
	public void onResume() {
		super.onResume();
		// initView, initData and lazyLoad run here only if no view was created before the first
		// onResume; otherwise onViewCreated has run them once already.
		if (isFirstLoad) {
			initView();
			initData();
			lazyLoad();
			isFirstLoad = false;
		}
		
	}
	
	
}
