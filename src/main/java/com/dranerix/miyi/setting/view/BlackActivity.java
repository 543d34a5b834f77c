/*
 * Shows the user's blocked list in a paged RecyclerView with pull-to-refresh and load-more, and
 * lets the user remove an entry after a confirmation dialog. initView binds the views, asks
 * BlackListPresenter for the first page and wires the refresh layout. The presenter answers
 * through updateBlackItem, which either replaces or appends data and keeps the returned offset as
 * the cursor for the next page. A confirmed removal goes to the presenter with the row position,
 * and onSwitchChanged then drops that row. The first load, refresh and load-more all share the
 * offset field.
 */
package com.dranerix.miyi.setting.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.BlackBean;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.adapter.BlackListAdapter;
import com.dranerix.miyi.setting.c.BlackListPresenter;
import com.dranerix.miyi.setting.view.contract.BlackListView;
import com.dranerix.miyi.util.switchButton.EasySwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 */
public class BlackActivity extends AbsBaseActivity implements BlackListView {

    private BlackListAdapter adapter;
    /**
     * Kept in step with the adapter's data: cleared and refilled on refresh, appended on
     * load-more, and handed to the adapter when it is created.
     */
    private List<BlackBean.ResultBean> blackList = new ArrayList<>();
    /**
     * Paging cursor sent with each load. It starts at 0, is reset to 0 on refresh and is
     * overwritten by each response, where -1 means no more pages exist.
     */
    private int offset;

    @InjectView(value = R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;
    @InjectView(value = R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstance);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black;
    }

    @Override
    protected void initView() {
        setToolBarTitle("黑名单管理");
        // Injection has to come before loadBlackList and initRefresh, since both use the injected
        // recyclerView and refreshLayout.
        ViewInjector.inject(this);
        loadBlackList();
        initRefresh();
    }

    @Override
    protected void initClickListener() {
        // The adapter is created in loadBlackList, so the listener is attached only if initView
        // has already run; without it, removal confirmations never open.
        if (adapter != null) {
            adapter.setListener(new BlackListAdapter.OnItemActionListener() {
                @Override
                public void onSwitchChanged(CompoundButton buttonView, int position) {
                    confirmRemove(buttonView, position);
                }

                @Override
                public void onBlackClick(EasySwitchButton buttonView, int position) {

                }
            });
        }
    }

    @Override
    protected void loadData() {

    }

    private void loadBlackList() {
        // The first request passes isRefresh true, so its result replaces the list contents rather
        // than appending to them.
        showLoading();
        ((BlackListPresenter) getPresenter()).loadBlackData(offset, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlackListAdapter(R.layout.item_balck, blackList);
        recyclerView.setAdapter(adapter);
        // The adapter shows this view while its data list is empty, for example when the first
        // page returns no entries.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null));
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
    }

    /**
     * Asks for the page after the current offset; isRefresh false makes updateBlackItem append the
     * rows.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((BlackListPresenter) getPresenter()).loadBlackData(offset, false);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting the cursor makes the request fetch the first page again.
        offset = 0;
        ((BlackListPresenter) getPresenter()).loadBlackData(offset, true);
    }

    protected BlackListPresenter newPresenter() {
        return new BlackListPresenter();
    }

    @Override
    public void updateBlackItem(BlackBean bean, boolean isRefresh) {
        hideLoading();
        if (bean == null) {
            return;
        }
        // The new cursor is stored even when the result list is null, so a later load-more uses
        // it.
        offset = bean.getOffset();
        if (bean.getResult() != null) {
            // Example: a refresh that returns 3 entries with offset -1 replaces the list with
            // those 3, ends the refresh and turns off further load-more. A load-more with the same
            // data appends instead.
            if (isRefresh) {
                blackList.clear();
                blackList.addAll(bean.getResult());
                adapter.setNewInstance(bean.getResult());
                refreshLayout.finishRefresh();
                if (offset == -1) {
                    refreshLayout.finishRefreshWithNoMoreData();
                }
            } else {
                blackList.addAll(bean.getResult());
                adapter.addData(bean.getResult());
                // finishLoadMore is given the shared delay from RefreshLoadUtil.
                refreshLayout.finishLoadMore(RefreshLoadUtil.refresh_load_time);
                if (offset == -1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    @Override
    public void onSwitchChanged(CompoundButton buttonView, int position) {
        // Called back after a removal. position must still point at the same row, so the row is
        // removed here and the whole list is redrawn with switches hidden.
        adapter.getData().remove(position);
        adapter.setShowSwitch(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a yes/no dialog. Only the positive button sends a "del" update to the presenter with
     * the row's id, its position and the switch.
     */
    public void confirmRemove(CompoundButton buttonView, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定将此人移出黑名单吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A position out of range throws inside get; the exception is printed and no
                // request is sent.
                try {
                    dialog.dismiss();
                    ((BlackListPresenter) getPresenter()).updateBlack("del", adapter.getData().get(position).getId(), position, buttonView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
        // Both refresh and load-more are ended as failed, so whichever one is in progress stops
        // its spinner.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public Context getContext(){
        return this;
    }
}
