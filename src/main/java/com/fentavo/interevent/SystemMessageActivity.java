/*
 * Paged list of system messages with pull-to-refresh and load-more, driven by the refresh layout's
 * listener. onPull asks for offset 0 and onRelease for the offset the last response returned.
 * onSystemMsgLoaded replaces the list after a refresh and appends otherwise, shows the empty view
 * when no rows are listed and ends paging when the offset comes back as -1. onResume and onPause
 * bracket the visible time, which is reported as an analytics event.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.SystemMSgBean;
import com.fentavo.commonlibrary.ui.widget.refresh.SmartSwipeRefreshLayout;
import com.fentavo.commonlibrary.ui.widget.refresh.listener.PullReleaseListener;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.view.SystemMessageView;
import com.fentavo.interevent.withdraw.SystemMsgPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageActivity extends AbsBaseActivity implements PullReleaseListener, SystemMessageView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartSwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private List<SystemMSgBean.ResultBean> messageList = new ArrayList<>();
    private SystemMsgAdapter adapter = null;
    private int offset = 0;
    private long resumeTime = 0;
    private long pauseTime = 0;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    protected SystemMsgPresenter newPresenter() {
        return new SystemMsgPresenter();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        setToolBarTitle("系统消息");

        refreshLayout.setPrefetchDistance(35);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The activity is the listener, so both pulling and loading more arrive at onPull and
        // onRelease.
        refreshLayout.setOnRefreshLoadMoreListener(recyclerView, this);
        adapter = new SystemMsgAdapter(R.layout.item_system_msg,messageList);
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();
        bindChildClickViews();
    }


    @Override
    protected void initClickListener() {

    }

    private void bindChildClickViews() {
        adapter.addChildClickViewIds(R.id.tvTip);
    }

    /**
     * Both spinners are finished whatever kind of load this was; isDrag true replaces the adapter
     * data, false appends a further page.
     */
    @Override
    public void onSystemMsgLoaded(SystemMSgBean msgBean, boolean isDrag) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (isDrag) {
            adapter.setNewInstance(msgBean.getResult());
        } else {
            adapter.addData(msgBean.getResult());
        }
        rlEmpty.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

        // Kept for the next onRelease; -1 means no further pages, so load-more is turned off.
        offset = msgBean.getOffset();
        if (offset == -1) {
            refreshLayout.setNoMoreData();
        }
        messageList = msgBean.getResult();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onError(String err, int errorCode) {
        ToastUtil.s(getContext(), err + "");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The flag is inverted for the presenter: onPull passes false so the presenter gets true,
     * onRelease passes true so it gets false.
     */
    private void loadMessages(int offset, boolean isDrag) {
        ((SystemMsgPresenter) getPresenter()).loadSystemMsg(offset, !isDrag);
    }

    @Override
    public void onPull() {
        loadMessages(0, false);
    }

    @Override
    public void onRelease() {
        loadMessages(offset, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    /**
     * Example: resumed at 10,000 ms and paused at 25,500 ms gives 15,500 ms, which integer
     * division turns into 15 s before sectionTime converts it for the xiaox_time event.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        long endTime = pauseTime - resumeTime;
        long second = endTime / 1000;
        Map<String, String> params = new HashMap<>();
        params.put("time", UmengEventUtil.sectionTime(second) + "");
        UmengEventUtil.onEvent(BaseApp.getInstance(), "xiaox_time", params);
    }

}
