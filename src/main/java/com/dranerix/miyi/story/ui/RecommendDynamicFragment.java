/*
 * Shows a paged, pull-to-refresh list of recommended dynamics and sends row taps to a profile
 * screen, chat sessions, or like and follow requests on the InteractionPresenter. The presenter
 * answers through the InteractionView callbacks. showRecDynamics replaces or appends rows and
 * keeps the server's offset for the next page. onLikeResult and onCancelAttentionResult update the
 * bean and the visible views of the row that was remembered when the request was sent. Like
 * requests are limited to one at a time by the likeReady flag, which both the result callback and
 * the error callback reset, and a main-thread EventBus subscriber can restart the list from the
 * first page.
 */
package com.dranerix.miyi.story.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.story.adapter.RecommendDynamicAdapter;
import com.dranerix.miyi.story.presenter.InteractionPresenter;
import com.dranerix.miyi.story.contract.view.InteractionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feed of recommended dynamics. lazyLoad fetches themes first, and only showThemes requests the
 * first page, so the level setting is applied before any rows bind.
 */
public class RecommendDynamicFragment extends LazyMvpFragment implements InteractionView {

    @InjectView(R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecommendDynamicAdapter adapter;
    /**
     * Paging cursor sent with each list request. showRecDynamics copies it from every response,
     * refreshData resets it to 0, and a value of -1 from the server marks the last page.
     */
    private int offset;
    /**
     * Cleared when a like request is sent and set back in onLikeResult or onError.
     */
    private boolean likeReady = true;
    /**
     * Row of the last follow tap, -1 before any tap. The follow result callback writes to this
     * row.
     */
    private int selectedPosition = -1;
    /**
     * Row of the last like tap, -1 before any tap. The like result callback writes to this row.
     */
    private int likePosition = -1;
    /**
     * Delegates to createStoryPresenter so a subclass can supply its own InteractionPresenter;
     * every cast of getPresenter() in this class relies on the result being one.
     */
    @Override
    protected BasePresenter newPresenter() {
        return createStoryPresenter();
    }
    protected InteractionPresenter createStoryPresenter() {
        return new InteractionPresenter();
    }
    @Override
    protected void initView() {
        // Injection must run first, because refreshLayout and recyclerView stay null until it
        // fills them from rootView.
        ViewInjector.inject(this, rootView);
        adapter = new RecommendDynamicAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The empty view is inflated without a parent because the adapter attaches it itself, and
        // it is shown in place of rows while the data list is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView tvEmptyBg = emptyView.findViewById(R.id.emptyBg);
        DrawableUtils.setDrawableTop(tvEmptyBg, R.mipmap.txl_dongtai_icon, getContext());
        tvEmptyBg.setText("暂无动态哦～");
        adapter.setEmptyView(emptyView);
        // Only views registered here reach the onItemChildClick switch below; for follow, only the
        // image ivCollect is registered.
        adapter.addChildClickViewIds(R.id.ivMessage);
        adapter.addChildClickViewIds(R.id.tvMessage);
        adapter.addChildClickViewIds(R.id.ivGift);
        adapter.addChildClickViewIds(R.id.tvGift);
        adapter.addChildClickViewIds(R.id.ivLike);
        adapter.addChildClickViewIds(R.id.tvLike);
        adapter.addChildClickViewIds(R.id.ivCollect);
    }

    @Override
    protected void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more reuses the stored offset, while pull-to-refresh first resets it to 0 and then
        // replaces the list.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadMoreData(refreshLayout));
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> refreshData(refreshLayout));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UmengEventUtil.onEvent(AppContext.getInstance(), "gushi_djtouxiang");
                // A tap anywhere else on a row opens the profile of that row's author, looked up
                // by uid.
                int uid = RecommendDynamicFragment.this.adapter.getData().get(position).getUid();
                PersonDetailsActivityNew.start(getContext(), uid, 2);
            }
        });
        //列表item子View点击监听
        adapter.setListener(new RecommendDynamicAdapter.OnItemActionListener() {
            // Flips the bean's showContent flag and then restyles the already bound tvContent and
            // tvExpand views directly instead of rebinding the row. Expanded means no ellipsis and
            // no line limit; collapsed means at most six lines ending in an ellipsis.
            @Override
            public void onExpandClick(int position) {
                //展开内容控制
                RecommendDynamicFragment.this.adapter.getData().get(position).setShowContent(!RecommendDynamicFragment.this.adapter.getData().get(position).isShowContent());
                TextView textView = (TextView) RecommendDynamicFragment.this.adapter.getViewByPosition(position, R.id.tvContent);
                if (RecommendDynamicFragment.this.adapter.getData().get(position).isShowContent()) {
                    textView.setEllipsize(null);
                    textView.setSingleLine(false);
                    ((TextView) RecommendDynamicFragment.this.adapter.getViewByPosition(position, R.id.tvExpand)).setText("收起");
                } else {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMaxLines(6);
                    ((TextView) RecommendDynamicFragment.this.adapter.getViewByPosition(position, R.id.tvExpand)).setText("展开");
                }
            }

            @Override
            public void onImageClick(String path, String url, int index, ArrayList<String> previewList) {
                // Opens the image viewer at the given index within previewList, passing on the
                // path and url that the adapter supplied.
                ShowActivity.start(RecommendDynamicFragment.this.getContext(), path, url, index, previewList);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Message and gift taps both open a chat session keyed by the author's uid as a
                // string; the gift tap also logs an analytics event.
                switch (view.getId()) {
                    case R.id.ivMessage:
                    case R.id.tvMessage:
                        NimUIKit.startP2PSession(getContext(), RecommendDynamicFragment.this.adapter.getData().get(position).getUid() + "");
                        break;
                    case R.id.ivGift:
                    case R.id.tvGift:
                        UmengEventUtil.onEvent(AppContext.getInstance(), "gushi_djliwu");
                        NimUIKit.startP2PSession(getContext(), RecommendDynamicFragment.this.adapter.getData().get(position).getUid() + "");
                        break;
                    case R.id.ivLike:
                    case R.id.tvLike:
                        // A tap that arrives while a like request is still pending is dropped, so
                        // likePosition cannot be overwritten before its result comes back.
                        if (!likeReady) break;
                        likePosition = position;
                        likeReady = false;
                        // The current liked flag chooses the request: a liked row sends del with
                        // false, otherwise add with true. The row bean itself changes only in
                        // onLikeResult.
                        boolean liked = RecommendDynamicFragment.this.adapter.getData().get(position).isLiked();
                        if (liked) {
                            ((InteractionPresenter) getPresenter()).like("del", RecommendDynamicFragment.this.adapter.getData().get(position).getId(), false);
                        } else {
                            ((InteractionPresenter) getPresenter()).like("add", RecommendDynamicFragment.this.adapter.getData().get(position).getId(), true);
                        }
                        break;
                    case R.id.ivCollect:
                        selectedPosition = position;
                        // Follow state works the same way but uses the author's uid: a row that is
                        // not followed sends add with true, a followed row sends del with false,
                        // and onCancelAttentionResult then updates the row at selectedPosition.
                        boolean follow = RecommendDynamicFragment.this.adapter.getData().get(position).isFollow();
                        if (!follow)
                            ((InteractionPresenter) getPresenter()).cancelAttention("add", RecommendDynamicFragment.this.adapter.getData().get(position).getUid(), true);
                        else
                            ((InteractionPresenter) getPresenter()).cancelAttention("del", RecommendDynamicFragment.this.adapter.getData().get(position).getUid(), false);
                        break;
                }
            }
        });
    }

    //加载更多回调监听
    private void loadMoreData(RefreshLayout refreshLayout) {
        ((InteractionPresenter) getPresenter()).loadRecDynamics(0, offset, false);
    }

    private void refreshData(RefreshLayout refreshLayout) {
        // Resetting the offset before the request makes a refresh start from the first page,
        // however far load-more had gone.
        offset = 0;
        ((InteractionPresenter) getPresenter()).loadRecDynamics(0, offset, true);
    }

    /**
     * The list itself is requested from showThemes, not here.
     */
    @Override
    protected void lazyLoad() {
        // The loading indicator shown here is hidden by showRecDynamics, or by onError if the
        // request fails.
        showLoading();
        ((InteractionPresenter) getPresenter()).loadThemes();
    }


    /**
     * Stores the given url in the fragment arguments under the key url.
     */
    public static RecommendDynamicFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        RecommendDynamicFragment fragment = new RecommendDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showRecDynamics(RecDynamicBean recDynamicBean, boolean isRefresh) {
        // A null response is ignored entirely.
        if (recDynamicBean == null) {
            return;
        }
        try {
            // The next page's cursor comes from the response. For example, a response with offset
            // 20 makes the next load-more request send 20, and -1 means the server has no further
            // pages.
            offset = recDynamicBean.getOffset();
            List<RecDynamicBean.ResultBean> result = recDynamicBean.getResult();
            if (adapter != null) {
                // A refresh replaces all rows and closes the refresh header, while a load-more
                // appends rows and closes the footer. In both cases an offset of -1 also puts the
                // layout into its no-more-data state.
                if (isRefresh) {
                    adapter.setNewInstance(result);
                    refreshLayout.finishRefresh();
                    if (offset == -1) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    }
                } else {
                    adapter.addData(result);
                    refreshLayout.finishLoadMore();
                    if (offset == -1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
            // hideLoading is also called in the catch, so the indicator clears even if updating
            // the list throws.
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    @Override
    public void showThemes(ThemeBean bean) {
        if (bean != null) {
            // A level style of 0, or no theme at all, shows user levels in rows; any other value
            // hides them. The first page is then requested with the current offset, which is 0 on
            // first load because the field starts at 0.
            if (bean.getLevelStyle() == 0) {
                adapter.setHideLevel(false); //现在属于显示等级
            } else {
                adapter.setHideLevel(true);
            }
        } else {
            adapter.setHideLevel(false);
        }
        ((InteractionPresenter) getPresenter()).loadRecDynamics(0, offset, true);
    }

    @Override
    public void onError(String s, int code) {
        // Any failure releases the like lock, hides the loading indicator and stops both the
        // refresh and load-more animations, so the screen is not left busy after an error. The
        // message is then shown as a toast.
        likeReady = true;
        hideLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.s(getContext(), s + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean jumpMessageBean) {
        // Only events whose index is 9 reload the list from the first page; all other indexes are
        // ignored.
        if (jumpMessageBean.index == 9) {
            refreshData(refreshLayout);
        }
    }

    @Override
    public void onLikeResult(boolean like) {
        likeReady = true;
        // Result is applied to likePosition, the row of the last like tap.
        int selectedPosition = likePosition;
        // getViewByPosition can return null, for example when the row is scrolled out of view. The
        // views are therefore null-checked, while the bean is always updated.
        ImageView ivLike = (ImageView) adapter.getViewByPosition(selectedPosition, R.id.ivLike);
        TextView tvLike = (TextView) adapter.getViewByPosition(selectedPosition, R.id.tvLike);
        // The count is adjusted locally instead of being fetched again. A like turns 5 into 6; an
        // unlike turns 5 into 4 and keeps 0 at 0 instead of going to -1.
        int likeNum = adapter.getData().get(selectedPosition).getLike();
        if (like) {
            if (ivLike != null) ivLike.setImageResource(R.mipmap.story_like_checked);
            adapter.getData().get(selectedPosition).setLiked(true);
            adapter.getData().get(selectedPosition).setLike(likeNum + 1);
        } else {
            if (ivLike != null) ivLike.setImageResource(R.mipmap.story_like_icon);
            adapter.getData().get(selectedPosition).setLiked(false);
            adapter.getData().get(selectedPosition).setLike(Math.max(likeNum - 1, 0));
        }
        if (tvLike != null) tvLike.setText(adapter.getData().get(selectedPosition).getLike() + "");
    }

    @Override
    public void onCancelAttentionResult(boolean follow) {
        hideLoading();
        // Uses selectedPosition from the last follow tap. The icon is swapped only when that row's
        // view is available, but the bean's follow flag is always set, so the next tap sends the
        // opposite request.
        ImageView ivCollect = (ImageView) adapter.getViewByPosition(selectedPosition, R.id.ivCollect);
        if (follow) {
            if (ivCollect != null) ivCollect.setImageResource(R.mipmap.story_message_checked);
            adapter.getData().get(selectedPosition).setFollow(true);
        } else {
            if (ivCollect != null) ivCollect.setImageResource(R.mipmap.story_message_icon);
            adapter.getData().get(selectedPosition).setFollow(false);
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_recommend_dynamic;
    }

}
