/*
 * Shows one user's posts as a paged list with like, gift/chat and report actions. initView binds
 * the views, builds the adapter and requests the first page. The presenter answers through
 * showDynamics, and the offset returned with each page is sent with the next load-more request; an
 * offset of -1 ends paging. Likes are handled one at a time: likeEnabled blocks new taps until
 * onLikeResult or onError arrives, and likePosition remembers which row to update.
 */
package com.dranerix.miyi.mine.ui;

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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.adapter.DynamicFeedAdapter;
import com.dranerix.miyi.mine.view.DynamicView;
import com.dranerix.miyi.mine.presenter.MineDynamicPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicFragment extends LazyMvpFragment<DynamicView, MineDynamicPresenter> implements DynamicView {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DynamicFeedAdapter dynamicAdapter;
    /**
     * userId comes from setUserId. offset is the paging cursor taken from the last non-empty page,
     * where -1 means no more pages.
     */
    private int userId, offset;
    private List<UseDynamicBean.ResultBean> dynamicList = new ArrayList<>();
    private boolean likeEnabled = true;
    /**
     * Row whose like request is in flight; onLikeResult reads it to update that row.
     */
    private int likePosition = -1;

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_user_dynamic;
    }

    @Override
    protected MineDynamicPresenter newPresenter() {
        return new MineDynamicPresenter();
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this, rootView);
        initAdapter();
        showLoading();
        // setUserId must be called before this point, because both the adapter and this first
        // request use userId.
        getPresenter().loadUserDynamic(userId, offset, true);
    }

    @Override
    protected void initData() {

    }

    /**
     * Has to be called before initView; changing it later does not reach the adapter that was
     * already built.
     */
    public void setUserId(int uId) {
        this.userId = uId;
    }

    private void initAdapter() {
        dynamicAdapter = new DynamicFeedAdapter(R.layout.item_user_dynamic, dynamicList, getContext(), userId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dynamicAdapter);
        //点赞
        dynamicAdapter.addChildClickViewIds(R.id.ivLike);
        //礼物
        dynamicAdapter.addChildClickViewIds(R.id.ivGift);
        //举报
        dynamicAdapter.addChildClickViewIds(R.id.ivReport);
        dynamicAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_dynamic, null));
        // Auto load-more also fires when the first page does not fill the screen, so a short page
        // immediately asks for the next one.
        dynamicAdapter.getLoadMoreModule().setAutoLoadMore(true);
        dynamicAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        dynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The server has signalled the last page, so load-more is ended without a request.
                if (offset == -1) {
                    dynamicAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    getPresenter().loadUserDynamic(userId, offset, false);
                }
            }
        });
        //显示或收起内容
        dynamicAdapter.setShowContentListener(new DynamicFeedAdapter.OnShowContentListener() {
            @Override
            public void onItemShowContentCLick(int position) {
                //切换内容的展开状态
                dynamicAdapter.getData().get(position).setShowContent(!dynamicAdapter.getData().get(position).isShowContent());
                TextView mContentText = (TextView) dynamicAdapter.getViewByPosition(position, R.id.tvContent);
                if (dynamicAdapter.getData().get(position).isShowContent()) {
                    mContentText.setEllipsize(null);
                    mContentText.setSingleLine(false);
                    ((TextView) dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("收起");
                } else {
                    mContentText.setEllipsize(TextUtils.TruncateAt.END);
                    mContentText.setMaxLines(6);
                    ((TextView) dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("展开");
                }
            }
        });
        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //点赞
                    case R.id.ivLike:
                        // A second tap before the result arrives is ignored.
                        if (!likeEnabled) {
                            break;
                        }
                        // Locks out further taps and records the row. The request is "add" when
                        // the item is not liked yet and "del" otherwise.
                        likePosition = position;
                        likeEnabled = false;
                        if (!dynamicAdapter.getData().get(position).isLiked()) {
                            getPresenter().likeDynamic("add", dynamicAdapter.getData().get(position).getId(), true);
                        } else {
                            getPresenter().likeDynamic("del", dynamicAdapter.getData().get(position).getId(), false);
                        }
                        break;
                    //礼物
                    case R.id.ivGift:
                    case R.id.tvForTalk:
                        // Opens a one-to-one chat session with the post's author, using the author
                        // uid as a string account.
                        NimUIKit.startP2PSession(getContext(), "" + dynamicAdapter.getData().get(position).getUid());
                        break;
                    //举报
                    case R.id.ivReport:
                        // Opens the report screen and passes the author uid as the string extra
                        // "userId".
                        startActivity(new Intent(getContext(), ReportActivity.class).putExtra("userId", "" + dynamicAdapter.getData().get(position).getUid()));
                        break;
                }
            }
        });
    }


    /**
     * 显示动态
     *
     * @param bean
     * @param isRefresh
     */
    @Override
    public void showDynamics(UseDynamicBean bean, boolean isRefresh) {
        hideLoading();
        // An empty or null page ends load-more only when the call was a load-more. A refresh with
        // no results leaves the current list and offset as they are.
        if (bean == null || bean.getResult() == null || bean.getResult().size() <= 0) {
            if (!isRefresh) {
                dynamicAdapter.getLoadMoreModule().loadMoreEnd();
            }
            return;
        }
        dynamicList = bean.getResult();
        // offset is updated only from non-empty pages; it is the cursor the next load-more sends.
        offset = bean.getOffset();
        if (isRefresh) {
            // A refresh replaces the adapter's data; a load-more appends and marks the loading
            // footer complete.
            dynamicAdapter.setNewInstance(bean.getResult());
        } else {
            dynamicAdapter.addData(bean.getResult());
            dynamicAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void showTheme(ThemeBean themeBean) {

    }


    @Override
    public void onLikeResult(boolean success) {
        // Unlocks liking, then applies the result to the row saved in likePosition. true marks the
        // item liked and adds 1; false marks it unliked and subtracts 1 but never goes below 0, so
        // a count of 0 stays 0. Icon and count views are updated only when the row is on screen.
        likeEnabled = true;
        ImageView ivLike = (ImageView) dynamicAdapter.getViewByPosition(likePosition, R.id.ivLike);
        TextView mLikeText = (TextView) dynamicAdapter.getViewByPosition(likePosition, R.id.tvLike);
        int like = dynamicAdapter.getData().get(likePosition).getLike();
        if (success) {
            if (ivLike != null) {
                ivLike.setImageResource(R.mipmap.story_like_checked);
            }
            dynamicAdapter.getData().get(likePosition).setLiked(true);
            dynamicAdapter.getData().get(likePosition).setLike(like + 1);

        } else {
            if (ivLike != null) {
                ivLike.setImageResource(R.mipmap.story_like_icon);
            }
            dynamicAdapter.getData().get(likePosition).setLiked(false);
            dynamicAdapter.getData().get(likePosition).setLike(Math.max(like - 1, 0));
        }
        if (mLikeText != null) {
            mLikeText.setText(dynamicAdapter.getData().get(likePosition).getLike() + "");
        }

    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // A failure also unlocks liking. An in-progress load-more is marked failed so it can be
        // retried, and the message is shown as a toast.
        likeEnabled = true;
        if (dynamicAdapter.getLoadMoreModule().isLoading()) {
            dynamicAdapter.getLoadMoreModule().loadMoreFail();
        }
        ToastUtils.s(getContext(), "" + msg);
    }


    @Override
    public void onDeleteResult() {
    }

    @Override
    public void onAttentionResult(boolean attentionSuccess) {

    }

    @Override
    public void onTopResult(boolean success) {

    }

    @Override
    public void onVisibilityResult(boolean success) {

    }


    @Override
    protected void lazyLoad() {

    }

    /**
     * Resets the cursor to the first page; the refresh flag makes showDynamics replace the list
     * instead of appending to it.
     */
    public void reloadFirstPage() {
        offset = 0;
        getPresenter().loadUserDynamic(userId, offset, true);
    }

}
