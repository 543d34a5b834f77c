/*
 * Shows a feed of dynamic posts and, when the first page comes back empty, swaps in a list of
 * recommended users instead. initView wires both lists and asks the RecommendPresenter for the
 * first page of dynamics. The presenter answers through the FocusOnView callbacks showRecDynamics,
 * showRecommend, onLikeResult and onError. hasNoData decides which list a load-more gesture pages,
 * and each list keeps its own offset cursor from the last response. Likes go one at a time:
 * likeReady blocks new taps until onLikeResult or onError resets it, and likePosition names the
 * row to update.
 */
package com.dranerix.miyi.story.ui;

import android.content.Intent;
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
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.home.adapter.RecomTalkAdapter;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.story.adapter.StoryDynamicAdapter;
import com.dranerix.miyi.story.contract.view.FocusOnView;
import com.dranerix.miyi.story.presenter.RecommendPresenter;

import java.util.ArrayList;
import java.util.List;

public class FocusOnFragment extends LazyMvpFragment implements FocusOnView {
    @InjectView(value = R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(value = R.id.pullRefresh)
    SmartRefreshLayout pullRefresh;
    @InjectView(value = R.id.rvFor)
    RecyclerView rvFor;

    /**
     * Backed by dynamicList at first; setNewInstance in showRecDynamics later swaps in the
     * response list, so read rows through getData(), not dynamicList.
     */
    private StoryDynamicAdapter dynamicAdapter;
    private List<RecDynamicBean.ResultBean> dynamicList = new ArrayList<>();
    /**
     * Paging cursor copied from each dynamics response; -1 stops load-more for both lists in
     * onLoadMore.
     */
    private int dynamicOffset;
    /**
     * True once a refresh returned no dynamics, which routes load-more to the recommended-user
     * list instead.
     */
    private boolean hasNoData = false;

    /**
     * Gate so only one like request is in flight; cleared by onLikeResult and onError.
     */
    private boolean likeReady = true;
    /**
     * Adapter row of the pending like request, read back by onLikeResult; -1 until the first tap.
     */
    private int likePosition = -1;

    private RecomTalkAdapter talkAdapter;
    private List<RecomTalkForBean.ResultBean> talkList = new ArrayList<>();
    /**
     * Cursor for the recommended-user list, replaced by the offset in each showRecommend response.
     */
    private int talkOffset = 0;

    @Override
    protected BasePresenter newPresenter() {
        return createRecommendPresenter();
    }

    /**
     * Protected factory so a subclass can supply its own presenter; the casts in this class
     * require a RecommendPresenter.
     */
    protected RecommendPresenter createRecommendPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_focus_on;
    }

    @Override
    protected void initView() {
        // Must run first: the setup methods below dereference the injected views.
        ViewInjector.inject(this, rootView);
        setupTalkList();
        setupRecDynamic();
        // The loading indicator is hidden again in showRecDynamics or onError.
        showLoading();
        ((RecommendPresenter) getPresenter()).loadRecDynamics(1, dynamicOffset, true);
        setupRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    private void setupRecDynamic() {
        dynamicAdapter = new StoryDynamicAdapter(R.layout.item_recommend_dynamic, dynamicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAnimation(null);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(dynamicAdapter);
        // Registers the row views whose clicks go to the child-click listener below rather than
        // the whole-row click.
        dynamicAdapter.addChildClickViewIds(R.id.tvForTalk);
        dynamicAdapter.addChildClickViewIds(R.id.ivLike);
        dynamicAdapter.addChildClickViewIds(R.id.ivGift);
        dynamicAdapter.addChildClickViewIds(R.id.ivReport);
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                int uid = dynamicAdapter.getData().get(position).getUid();
                PersonDetailsActivityNew.start(getContext(), uid, 2);
            }
        });
        dynamicAdapter.setOnExpandListener(new StoryDynamicAdapter.OnExpandListener() {
            @Override
            public void onExpand(int position) {
                // Flips the stored expand state on the bean first, so the branch below and a later
                // rebind of the row see the same value.
                dynamicAdapter.getData().get(position).setShowContent(!dynamicAdapter.getData().get(position).isShowContent());
                TextView textView = (TextView) dynamicAdapter.getViewByPosition(position, R.id.tvContent);
                if (dynamicAdapter.getData().get(position).isShowContent()) {
                    // Expanded: no ellipsis and unlimited lines; collapsed: two lines ending in an
                    // ellipsis, with the toggle label text switched to match.
                    textView.setEllipsize(null);
                    textView.setSingleLine(false);
                    ((TextView) dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("收起");
                } else {
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMaxLines(2);
                    ((TextView) dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("展开");
                }
            }
        });
        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivLike:
                        // Ignores taps while an earlier like request is still pending.
                        if (!likeReady) break;
                        likePosition = position;
                        likeReady = false;
                        // Current liked state picks the action: an unliked post sends "add" with
                        // true, a liked one sends "del" with false.
                        if (!dynamicAdapter.getData().get(position).isLiked()) {
                            ((RecommendPresenter) getPresenter()).sendLike("add", dynamicAdapter.getData().get(position).getId(), true);
                        } else {
                            ((RecommendPresenter) getPresenter()).sendLike("del", dynamicAdapter.getData().get(position).getId(), false);
                        }
                        break;
                    case R.id.tvForTalk:
                    // Both the chat label and the gift icon open a one-to-one chat keyed by the
                    // poster's uid as a string.
                    case R.id.ivGift:
                        NimUIKit.startP2PSession(getContext(), dynamicAdapter.getData().get(position).getUid() + "");
                        break;
                    case R.id.ivReport:
                        // Opens the report screen with the poster's uid under the "userId" extra.
                        startActivity(new Intent(getContext(), ReportActivity.class).putExtra("userId", dynamicAdapter.getData().get(position).getUid() + ""));
                        break;
                }
            }
        });
    }

    private void setupTalkList() {
        talkAdapter = new RecomTalkAdapter(R.layout.adapter_item_user_list, talkList);
        rvFor.setAnimation(null);
        rvFor.setItemAnimator(null);
        rvFor.setLayoutManager(new LinearLayoutManager(getContext()));
        // A header row is inflated above the user list; it has no parent view at inflation time.
        talkAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.for_rv_header_layout, null));
        rvFor.setAdapter(talkAdapter);
        talkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                int uid = ((RecomTalkForBean.ResultBean) talkAdapter.getData().get(position)).getUid();
                PersonDetailsActivityNew.start(getContext(), uid, 2);
            }
        });
    }

    private void setupRefresh() {
        // Pull-to-refresh is off, so the list changes only through the first load and load-more.
        pullRefresh.setEnableRefresh(false);
        pullRefresh.setEnableLoadMore(true);
        pullRefresh.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Either cursor at -1 ends paging for the whole screen, e.g. dynamicOffset -1 stops
        // load-more even if talkOffset is still 20.
        if (dynamicOffset == -1 || talkOffset == -1) {
            pullRefresh.finishLoadMoreWithNoMoreData();
            return;
        }
        // After an empty dynamics refresh, load-more pages recommended users with the saved
        // talkOffset; otherwise it fetches the next dynamics page.
        if (hasNoData) {
            ((RecommendPresenter) getPresenter()).loadRecommend(talkOffset, false);
        } else {
            ((RecommendPresenter) getPresenter()).loadRecDynamics(1, dynamicOffset, false);
        }
        // Ends the load-more spinner after a fixed delay instead of waiting for the response.
        pullRefresh.finishLoadMore(RefreshLoadUtil.refresh_load_time);
    }

    @Override
    public void showRecDynamics(RecDynamicBean recDynamicBean, boolean isRefresh) {
        hideLoading();
        if (recDynamicBean == null) return;
        // The cursor is stored before the emptiness check, so an empty load-more page still
        // updates it.
        dynamicOffset = recDynamicBean.getOffset();
        if (recDynamicBean.getResult() != null && recDynamicBean.getResult().size() > 0) {
            hasNoData = false;
            // Non-empty results show the dynamics list, hide the user list and clear hasNoData; a
            // refresh replaces rows, a load-more appends them.
            rvFor.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                dynamicAdapter.setNewInstance(recDynamicBean.getResult());
            } else {
                dynamicAdapter.addData(recDynamicBean.getResult());
            }
        } else if (isRefresh) {
            hasNoData = true;
            rvFor.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ((RecommendPresenter) getPresenter()).loadRecommend(talkOffset, true);
        }
    }

    @Override
    public void onError(String error, int offset) {
        // Re-enables like taps so a failed like request does not lock the button.
        likeReady = true;
        hideLoading();
        ToastUtils.s(getContext(), "" + error);
    }

    @Override
    public void showRecommend(RecomTalkForBean recomTalkForBean, boolean isRefresh) {
        hideLoading();
        if (recomTalkForBean == null) {
            return;
        } else {
            // Stores the user-list cursor, then a refresh replaces the rows and a load-more
            // appends them.
            talkOffset = recomTalkForBean.getOffset();
            if (isRefresh) {
                talkAdapter.setNewInstance(recomTalkForBean.getResult());
            } else {
                talkAdapter.addData(recomTalkForBean.getResult());
            }
        }
    }

    @Override
    public void onLikeResult(boolean isAdd) {
        // Updates the stored row and, when that row is on screen, its icon and count; e.g. a count
        // of 5 becomes 6 on add and 4 on remove, and 0 stays 0 on remove.
        likeReady = true;
        int like = dynamicAdapter.getData().get(likePosition).getLike();
        ImageView ivLike = (ImageView) dynamicAdapter.getViewByPosition(likePosition, R.id.ivLike);
        TextView tvLike = (TextView) dynamicAdapter.getViewByPosition(likePosition, R.id.tvLike);
        if (isAdd) {
            if (ivLike != null) ivLike.setImageResource(R.mipmap.story_like_checked);
            dynamicAdapter.getData().get(likePosition).setLiked(true);
            dynamicAdapter.getData().get(likePosition).setLike(like + 1);
        } else {
            if (ivLike != null) ivLike.setImageResource(R.mipmap.story_like_icon);
            dynamicAdapter.getData().get(likePosition).setLiked(false);
            dynamicAdapter.getData().get(likePosition).setLike(Math.max(like - 1, 0));
        }
        if (tvLike != null) tvLike.setText("" + dynamicAdapter.getData().get(likePosition).getLike());
    }

    @Override
    public void showThemes(ThemeBean themeBean) {

    }
}
