/*
 * Shows a paged, pull-to-refresh list of recommended users for one tag id, where each row has a
 * button that starts a chat or sends a greeting. initView builds the list, the empty view and the
 * refresh listeners; initData adds the row and button handlers; lazyLoad requests the first page.
 * Results arrive in showUserList, which keeps every loaded user in dataList so later pages can be
 * checked against earlier ones, and a successful greeting arrives in adjustImage. offset and
 * dataList are shared state: each path that reloads from the top resets both first, because
 * showUserList only ever adds to dataList.
 */
package com.dranerix.miyi.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.mvp.BasePresenterFragment;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.ListDistinctUtils;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.home.adapter.UserAdapter;
import com.dranerix.miyi.home.presenter.HomeUserPresenter;
import com.dranerix.miyi.home.view.callback.HomeUserView;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.util.AliveCheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BasePresenterFragment<HomeUserView, HomeUserPresenter> implements HomeUserView {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int tagId;
    private UserAdapter adapter;
    /**
     * Every user received since the last reset, across pages; passed to ListDistinctUtils on
     * load-more and emptied by clearData.
     */
    private List<HomeUserListBean.Result> dataList;
    /**
     * Next page cursor as returned by the last response; 0 requests the first page and -1 means no
     * more pages.
     */
    private int offset = 0;

    /**
     * tagId goes into the arguments so initView can read it back, also after the system recreates
     * the fragment.
     */
    public static UserFragment newInstance(int tagId) {
        Bundle bundle = new Bundle();
        bundle.putInt("tagId", tagId);
        UserFragment fragment = new UserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected HomeUserPresenter createPresenter2() {
        return new HomeUserPresenter();
    }


    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId");
        }

        dataList = new ArrayList<>();
        adapter = new UserAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size lets RecyclerView skip a full relayout of itself when adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not hand its scroll on to a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

        // Empty view with the user icon above a "no recommendations yet" text, shown while the
        // adapter has no data.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView viewById = view.findViewById(R.id.emptyBg);
        DrawableUtils.setDrawableTop(viewById, R.mipmap.user_empty_icon, getContext());
        viewById.setText("暂无推荐哦～");
        adapter.setEmptyView(view);

        // Listeners are set while the view is built, so pull-to-refresh and load-more work from
        // the first display on.
        initRefresh();
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        this.adapter.setMeetChatListener(new UserAdapter.OnMeetChatClickListener() {
            @Override
            public void onMeetChatClick(ImageView iv, int voiceType, int uid, int position) {
                UmengEventUtil.onEvent(getContext(), "qingyou_shanchu");
                // When isIsMan() is true the action runs at once; otherwise it runs only inside
                // proceed(), once checkAliveAndProceed calls back.
                if(BaseApp.isIsMan()){
                    // voiceType 1 starts a P2P chat session with the uid; any other value sends a
                    // greeting through the presenter, which reports success to adjustImage with
                    // this same position.
                    if(1 == voiceType){
                        NimUIKit.startP2PSession(getContext(), uid+"");
                    }else{
                        presenter.sendSayHello(iv,voiceType, uid+"",position);
                    }
                }else{
                    // other users go through AliveCheckUtil first
                    AliveCheckUtil.checkAliveAndProceed(
                            getActivity(),
                            2,
                            null,
                            true,
                            new AliveCheckUtil.AliveCallback() {
                                @Override public void proceed() {
                                    if(1 == voiceType){
                                        NimUIKit.startP2PSession(getContext(), uid+"");
                                    }else{
                                        presenter.sendSayHello(iv,voiceType, uid+"",position);
                                    }
                                }
                            });
                }

            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengEventUtil.onEvent(AppContext.getInstance(),"shouye_djqy");
        // position indexes the adapter's rows, which hold the de-duplicated lists, not dataList.
        int uid = this.adapter.getData().get(position).getUid();
        PersonDetailsActivityNew.start(getContext(), uid, 4);
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        // dataList is not cleared here; it is empty on first load and again after onDestroyView.
        tryLazyLoad().loadUserList(tagId, offset, true);
    }

    /**
     * Empties only dataList; the rows in the adapter stay until the next reload replaces them.
     */
    private void clearData() {
        if (null != dataList) {
            dataList.clear();
        }
    }

    @Override
    public void showUserList(HomeUserListBean homeUserListBean, boolean reload) {
        hideLoading();
        // Stored first so the next load-more continues from it; e.g. a response carrying 20 makes
        // onLoadMore ask for offset 20.
        offset = homeUserListBean.getOffset();
        if (adapter != null) {
            if (reload) {
                // dataList gets the raw page, duplicates included, while the adapter gets the copy
                // from distinctBySet; callers empty dataList before a reload, so afterwards it
                // holds just this page.
                dataList.addAll(homeUserListBean.getResult());
                List<HomeUserListBean.Result> homeUserList = ListDistinctUtils.distinctBySet(homeUserListBean.getResult());
                adapter.setNewInstance(homeUserList);
                // refreshLayout is null once unbind has run, so a response arriving after the view
                // is gone skips these calls.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (offset == -1) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    }
                }
            } else {
                // setDataDeal receives everything loaded so far plus the new page, and only the
                // list it returns is appended to the adapter.
                List<HomeUserListBean.Result> addData = ListDistinctUtils.setDataDeal(dataList, homeUserListBean.getResult());
                adapter.addData(addData);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (offset == -1) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        }
    }

    @Override
    public void adjustImage(ImageView iv, int isVoice, int position) {
        // Success of a greeting sent from a row's button.
        ToastUtils.s(getContext(),"一键搭讪成功~");
        if(null != adapter){
            List<HomeUserListBean.Result> data = adapter.getData();
            // The flag is set in the adapter's own list, so it survives scrolling, and
            // notifyItemChanged redraws only that row.
            data.get(position).setSayHello(1);
            adapter.notifyItemChanged(position);
        }


    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        hideLoading();
        ToastUtils.s(getContext(), "" + errorMsg);
        // Same null guard as in showUserList, for errors that arrive after unbind.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initRefresh() {
        refreshLayout.setOnLoadMoreListener(rlayout -> onLoadMore(rlayout));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout rlayout) {
                // offset 0 and an emptied dataList make the next showUserList start a fresh
                // accumulation.
                offset = 0;
                //下拉刷新时，要清空全部数据
                clearData();
                tryLazyLoad().loadUserList(tagId, offset, true);
            }
        });
    }

    private void onLoadMore(RefreshLayout rlayout) {
        // reload=false: the response is appended after it is checked against dataList.
        tryLazyLoad().loadUserList(tagId, offset, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paging is reset, so a recreated view starts again at the first page with an empty
        // dataList.
        offset = 0;
        clearData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean jumpMessageBean) {
        // Runs on the main thread, and only for index 3. offset and dataList are reset first, so
        // the request asks for the first page with reload=true.
        if (jumpMessageBean.index == 3) {
            offset = 0;
            clearData();
            tryLazyLoad().loadUserList(tagId, offset, true);
        }
    }

    /**
     * Called when this tag's page is selected. The first call loads the list, at once or as soon
     * as the view exists; later calls keep the list as it is.
     */
    public void refreshData() {
        onUserVisible();
    }

    public void reloadData() {
        // Same reset as pull-to-refresh, plus the loading indicator, which showUserList or onError
        // hides.
        showLoading();
        offset = 0;
        clearData();
        tryLazyLoad().loadUserList(tagId, offset, true);
    }
}
