/*
 * Shows a paged list of recommended talks with pull to refresh and load more. Paging is driven by
 * offset: a refresh resets it to 0, load more sends the stored value, and each response in
 * showRecommendTalks replaces it with the start of the next page, where -1 marks the end. A first
 * page replaces the adapter's data and later pages append to it. Tapping a row opens that user's
 * profile by uid.
 */
package com.dranerix.miyi.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.home.adapter.RecomTalkAdapter;
import com.dranerix.miyi.home.presenter.HomeFragmentPresenter;
import com.dranerix.miyi.home.view.callback.HomeRefreshView;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;

import java.util.ArrayList;
import java.util.List;

public class RecForActivity extends AbsBaseActivity implements HomeRefreshView {
    @InjectView(R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<RecomTalkForBean.ResultBean> resultList = new ArrayList<>();
    private RecomTalkAdapter adapter;
    /**
     * Start of the next page to request; 0 means the first page, and a value of -1 from the server
     * means there is nothing more to load.
     */
    private int offset = 0;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_for_list;
    }

    @Override
    protected void initView() {
        setToolBarTitle("为你推荐");
        // The views must be injected before setupRecycler uses recyclerView.
        ViewInjector.inject(this);
        setupRecycler();
    }


    @Override
    protected void loadData() {
        // The listeners are attached before the first request, which asks for the first page from
        // offset 0.
        setupRefresh();
        ((HomeFragmentPresenter) getPresenter()).loadRecommendTalks(offset, true);
    }

    @Override
    protected void initClickListener() {

    }

    private void setupRecycler() {
        adapter = new RecomTalkAdapter(R.layout.adapter_item_user_list, resultList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter shows this view while its data list is empty.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the adapter's own data rather than resultList, because setNewInstance
                // replaces the list the adapter holds.
                int uid = ((RecomTalkForBean.ResultBean) RecForActivity.this.adapter.getData().get(position)).getUid();
                PersonDetailsActivityNew.start(getContext(), uid, 2);
            }
        });
    }



    private void setupRefresh() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) RecForActivity.this::onLoadMore);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting offset makes the refresh fetch the first page, and true makes the
                // response replace the whole list.
                offset = 0;
                ((HomeFragmentPresenter) getPresenter()).loadRecommendTalks(offset, true);
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        //false 代表加载更多
        ((HomeFragmentPresenter) getPresenter()).loadRecommendTalks(offset, false);
    }

    // 以下是Presenter中的方法回调
    protected HomeFragmentPresenter newPresenter() {
        return new HomeFragmentPresenter();
    }


    @Override
    public void showRecommendTalks(RecomTalkForBean data, boolean isFirstPage) {
        hideLoading();
        // A null response leaves both the offset and the list as they were.
        if (null == data) return;
        offset = data.getOffset(); //下一页的起始值
        // Example: a refresh returns offset 20, so the list is replaced and the next load more
        // asks from 20; if -1 comes back instead, the footer is also marked as having no more
        // data.
        if (isFirstPage) {
            refreshLayout.finishRefresh();
            adapter.setNewInstance(data.getResult());
            if (offset == -1)//没有更多
                refreshLayout.finishRefreshWithNoMoreData();
        } else {
            // SmartRefreshLayout's finishLoadMore(int) ends the load-more state after the given
            // delay in milliseconds.
            refreshLayout.finishLoadMore(RefreshLoadUtil.refresh_load_time);
            adapter.addData(data.getResult());
            if (offset == -1)//没有更多
                refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public Context getContext() {
        return RecForActivity.this;
    }

    @Override
    public void onError(String error, int code) {
        hideLoading();
        ToastUtils.s(getContext(), "" + error);
        // Both indicators are ended as failed, because the error may answer either a refresh or a
        // load more; offset is left unchanged, so a retry asks for the same page.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }
}
