/*
 * Shows a pull-to-refresh, paged list of user cards for one tag id read from the fragment
 * arguments. initView wires the RecyclerView and adapter, initData adds the item click that opens
 * a person's details, and lazyLoad attaches the refresh and load-more listeners and asks for the
 * first page. Every request goes through loadUserList(tagId, offset, reload) on the object
 * tryLazyLoad() returns, and the answer comes back in showUserList or onError. All of these share
 * the offset field: a response sets it, and a pull-to-refresh or a tag change resets it to 0.
 */
package com.dranerix.miyi.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.home.adapter.UserCardAdapter;
import com.dranerix.miyi.home.presenter.HomeUserPresenter;
import com.dranerix.miyi.home.view.callback.HomeUserView;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommonFriendFragment extends LazyMvpFragment<HomeUserView, HomeUserPresenter> implements HomeUserView {

    @InjectView(value = R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectView(value = R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent with every request; read from the arguments in initView and replaced by refreshByTag.
     */
    private int tagId;
    private UserCardAdapter adapter;
    /**
     * Handed to the adapter at construction; after a reload the adapter holds the response's list
     * instead of this one.
     */
    private List<HomeUserListBean.Result> dataList = new ArrayList<>();
    /**
     * Paging cursor for the next load-more: 0 asks for the first page, showUserList copies the
     * server's value in, and -1 marks the end.
     */
    private int offset = 0;

    /**
     * tagId is kept in the arguments Bundle so initView can read it back, also when the system
     * recreates the fragment.
     */
    public static CommonFriendFragment newInstance(int tagId) {
        Bundle bundle = new Bundle();
        bundle.putInt("tagId", tagId);
        CommonFriendFragment fragment = new CommonFriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected HomeUserPresenter newPresenter() {
        return new HomeUserPresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_common_friend;
    }

    @Override
    protected void initView() {
        // Injection must come first, since every later step touches recyclerView or refreshLayout.
        ViewInjector.inject(this, rootView);
        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId");
        }

        adapter = new UserCardAdapter(R.layout.adapter_item_user_list, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter shows this view whenever its data list is empty.
        adapter.setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.empty_no_data, null));
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initData() {
        adapter.addChildClickViewIds(R.id.llYin);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "shouy_qyougoxq");
        // position indexes the adapter's current data, which after a reload is the response list,
        // not dataList.
        int uid = this.adapter.getData().get(position).getUid();
        PersonDetailsActivityNew.start(getContext(), uid, 2);
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        // The refresh listeners are attached here rather than in initView, so they exist only
        // after lazyLoad runs. Each call to lazyLoad sets them again.
        initRefresh();
        tryLazyLoad().loadUserList(tagId, offset, true);
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(rlayout -> onLoadMore(rlayout));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout rlayout) {
                // Back to 0 so the refresh asks for the first page and showUserList replaces the
                // list.
                offset = 0;
                tryLazyLoad().loadUserList(tagId, offset, true);

            }
        });
    }

    private void onLoadMore(RefreshLayout rlayout) {
        // Uses the offset from the last response; reload=false makes showUserList append the page.
        tryLazyLoad().loadUserList(tagId, offset, false);
    }


    /**
     * 更新标签
     */
    public void refreshByTag(int tagId){
        // Switches to the new tag and starts again at offset 0; unlike lazyLoad, it does not show
        // the loading indicator.
        this.tagId = tagId;
        this.offset = 0;
        tryLazyLoad().loadUserList(tagId, offset, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showUserList(HomeUserListBean homeUserListBean, boolean reload) {
        hideLoading();
        // Stored before the branch so the next load-more continues from it; e.g. a response
        // carrying 20 makes onLoadMore request offset 20, and a response carrying -1 ends paging.
        offset = homeUserListBean.getOffset();
        if (adapter != null) {
            // A reload replaces the adapter data and ends the refresh; otherwise the page is
            // appended and the load-more is ended.
            if (reload) {
                refreshLayout.finishRefresh();
                adapter.setNewInstance(homeUserListBean.getResult());
                if (offset == -1) {
                    refreshLayout.finishRefreshWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore();
                adapter.addData(homeUserListBean.getResult());
                if (offset == -1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        hideLoading();
        ToastUtils.s(getContext(), "" + errorMsg);
        // Both are ended with success=false, because the failed request may have been either a
        // refresh or a load-more.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Required by HomeUserView; here it leaves the list unchanged.
     */
    @Override
    public void adjustImage(ImageView imageView, int isVoice, int position) {

    }

}
