/*
 * Shows one user's posts in a paged list and lets the viewer like, pin, change visibility of, or
 * delete them. Every server call goes through MineDynamicPresenter, and each result returns
 * through a DynamicView callback. Loading starts in loadData, which fetches the theme first;
 * showTheme then decides whether level badges are hidden and asks for the first page. Paging rests
 * on offset, which each page response replaces and which -1 marks as exhausted. A refresh, pin,
 * visibility change or delete resets it to 0 and reloads, and row-specific results are matched
 * back to rows through likePosition and selectedPosition.
 */
package com.dranerix.miyi.mine.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.dialog.ContentDialog;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.bean.PermissionSettingBean;
import com.dranerix.miyi.mine.adapter.DynamicFeedAdapter;
import com.dranerix.miyi.mine.view.DynamicView;
import com.dranerix.miyi.mine.presenter.MineDynamicPresenter;
import com.dranerix.miyi.util.permission.PermissionPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own DynamicView, so the presenter's results land in the override methods
 * below on this instance.
 */
public class UserDynamicActivity extends AbsBaseActivity implements DynamicView {

    /**
     * Pull-to-refresh and footer load-more container; its listeners are attached in
     * bindRefreshListeners, not in initClickListener.
     */
    @BindView(R.id.refreshLayout)
      SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
      RecyclerView mRecyclerView;
    private DynamicFeedAdapter dynamicAdapter;

    /**
     * Handed to the adapter at construction; later code reads and changes rows through
     * dynamicAdapter.getData() instead of this field.
     */
    private List<UseDynamicBean.ResultBean> dataList = new ArrayList<>();

    /**
     * Owner of the listed posts, read from the key-uid extra; stays 0 when the extra is absent.
     */
    private int userId = 0;
    /**
     * Paging cursor returned by the server with each page. 0 requests the first page and -1 means
     * no more pages, which loadMore and showDynamics test for.
     */
    private int offset;

    /**
     * Lock for like requests. It is cleared when a request is sent and set again only by
     * onLikeResult or onError, so a failed like does not leave the button dead.
     */
    private boolean likeEnabled = true;
    /**
     * Row of the pending like request. The result callback carries no position, so this value
     * decides which row is updated; further taps are ignored until the result arrives.
     */
    private int likePosition = -1;
    /**
     * Both popups are created lazily on first use and then reused; their click listeners are
     * reassigned each time the more popup opens.
     */
    private PermissionPopup permissionPopup;
    private PermissionPopup morePopup;

    /**
     * Row whose visibility is being set. showPermissionPopup records it, and it is read later when
     * the PermissionSettingBean event arrives.
     */
    private int selectedPosition;

    /**
     * Visibility choice sent to the server; it starts at 1 and is replaced by the id carried in
     * each accepted PermissionSettingBean.
     */
    private int permissionId = 1;

    /**
     * Created at field init on the main thread, so it runs on the main looper. Both popups receive
     * it; a message with what 1 closes the more popup, and other codes are ignored.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (morePopup != null) {
                        morePopup.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Delegates to newPresenter, so the MineDynamicPresenter casts throughout this class hold only
     * while newPresenter returns that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Toolbar and status-bar flags are set before super.onCreate so they are in place while
        // the base class runs its own setup.
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    protected MineDynamicPresenter newPresenter() {
        return new MineDynamicPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dynamic_activity;
    }


    @Override
    protected void initView() {
        setToolBarTitle("");
        // Falls back to the current userId, 0, when the extra is missing.
        userId = getIntent().getIntExtra("key-uid", userId);

        // The adapter also receives userId, and dataList becomes its initial backing list.
        dynamicAdapter = new DynamicFeedAdapter(R.layout.item_user_dynamic, dataList, getContext(), userId);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.setAdapter(dynamicAdapter);

        // Shown by the adapter when the list has no rows, for example for a user with no posts.
        dynamicAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_dynamic, null));

        // Only taps on views registered here are delivered to onItemChildClick below.
        dynamicAdapter.addChildClickViewIds(R.id.ivLike);
        dynamicAdapter.addChildClickViewIds(R.id.ivGift);
        dynamicAdapter.addChildClickViewIds(R.id.ivReport);
        dynamicAdapter.addChildClickViewIds(R.id.imgForTalk);

        // Load-more fires by itself near the list end, even when the first page does not fill the
        // screen.
        dynamicAdapter.getLoadMoreModule().setAutoLoadMore(true);
        dynamicAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    @Override
    protected void initClickListener() {
        // Load-more can come from two sources, this adapter module and the refresh layout's
        // footer; both ask for the page at the current offset.
        dynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        dynamicAdapter.setShowContentListener(this::toggleContent);
        // position is the adapter position at tap time; every branch reads the row through
        // dynamicAdapter.getData().get(position).
        dynamicAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {//设置item里viewId的点击事件

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Opens the more popup for this row, or closes it if it is already showing, so
                    // a second tap toggles it.
                    case R.id.imgForTalk:
                        if (morePopup == null) {
                            morePopup = new PermissionPopup(getContext(), dismissHandler, R.layout.popwindow_utils, 1);
                        }
                        if (morePopup != null) {
                            if (!morePopup.isShowing()) {
                                morePopup.showAtLocation((View) findViewById(R.id.userDynamicll),
                                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                // isTop is captured when the popup opens, and the pin button sends
                                // the opposite of that state. 1 sends del with false; any other
                                // value sends add with true.
                                final int isTop = dynamicAdapter.getData().get(position).getIsTop();
                                if (1 == isTop) {
                                    morePopup.getTopImage().setSelected(true);
                                } else {
                                    morePopup.getTopImage().setSelected(false);
                                }
                                // The three listeners are set anew on each opening and capture
                                // this position, so they act on the row last tapped.
                                morePopup.getTopLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (1 == isTop) {
                                            showLoading();
                                            ((MineDynamicPresenter) getPresenter()).setDynamicTop("del", dynamicAdapter.getData().get(position).getId(), false);
                                        } else {
                                            showLoading();
                                            ((MineDynamicPresenter) getPresenter()).setDynamicTop("add", dynamicAdapter.getData().get(position).getId(), true);
                                        }
                                    }
                                });
                                morePopup.getPermissionLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPermissionPopup(adapter, view, position);
                                    }
                                });
                                morePopup.getDeleteLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UmengEventUtil.onEvent(AppContext.getInstance(), "gushi_shanchu");
                                        showDeleteDialog(dynamicAdapter.getData().get(position).getId());
                                    }
                                });
                            } else {
                                morePopup.dismiss();
                            }
                        }
                        break;
                    // Both ids open a one-to-one chat with the post's author, passing the numeric
                    // uid as a string.
                    case R.id.ivGift:
                    case R.id.tvForTalk://直接进行单聊
                        NimUIKit.startP2PSession(getContext(), dynamicAdapter.getData().get(position).getUid() + "");
                        break;
                    case R.id.ivLike:

                        // While a like request is pending, further taps on any row are dropped.
                        if (!likeEnabled) {
                            break;
                        }
                        likePosition = position;
                        likeEnabled = false;
                        // The request is the opposite of the row's current liked flag; the flag
                        // and the count change only in onLikeResult.
                        if (!dynamicAdapter.getData().get(position).isLiked()) {
                            ((MineDynamicPresenter) getPresenter()).likeDynamic("add", dynamicAdapter.getData().get(position).getId(), true);
                        } else {
                            ((MineDynamicPresenter) getPresenter()).likeDynamic("del", dynamicAdapter.getData().get(position).getId(), false);
                        }
                        break;
                }
            }

        });
    }

    /**
     * When the last page reported offset -1, this ends load-more at once instead of asking the
     * server again.
     */
    private void loadMore() {
        if (offset == -1) {
            dynamicAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            ((MineDynamicPresenter) getPresenter()).loadUserDynamic(userId, offset, false);
        }
    }

    /**
     * Flips the row's showContent flag and restyles its views. Expanded removes the ellipsis and
     * the single-line limit and labels the toggle 收起; collapsed truncates at six lines with an end
     * ellipsis and labels it 展开.
     */
    private void toggleContent(int position) {
        dynamicAdapter.getData().get(position).setShowContent(!dynamicAdapter.getData().get(position).isShowContent());
        final TextView textContent = (TextView) dynamicAdapter.getViewByPosition(position, R.id.tvContent);
        if (dynamicAdapter.getData().get(position).isShowContent()) {
            textContent.setEllipsize(null);
            textContent.setSingleLine(false);
            ((TextView) dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("收起");
        } else {
            textContent.setEllipsize(TextUtils.TruncateAt.END);
            textContent.setMaxLines(6);
            ((TextView) dynamicAdapter.getViewByPosition(position, R.id.tvExpand)).setText("展开");
        }
    }

    /**
     * Only the theme is requested here; the first page is requested from showTheme, so the list
     * loads after the theme answer arrives.
     */
    @Override
    protected void loadData() {
        bindRefreshListeners();
        ((MineDynamicPresenter) getPresenter()).loadAppTheme();
    }

    /**
     * Attaches the refresh layout's pull and footer listeners; a later call sets the same two
     * method references again.
     */
    private void bindRefreshListeners() {
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Requests the next page at the current offset without resetting it; refresh is false, so the
     * page is appended.
     */
    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        ((MineDynamicPresenter) getPresenter()).loadUserDynamic(userId, offset, false);
    }

    /**
     * Resets the cursor so the first page is fetched, and refresh true makes it replace the whole
     * list.
     */
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        offset = 0;
        ((MineDynamicPresenter) getPresenter()).loadUserDynamic(userId, offset, true);
    }

    /**
     * 权限设置弹窗
     */
    public void showPermissionPopup(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        selectedPosition = position;
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        if (permissionPopup == null) {
            permissionPopup = new PermissionPopup(getContext(), dismissHandler, R.layout.popwindow_permission_utils, 2);
        }
        if (permissionPopup != null) {
            permissionPopup.loadPermissions(dynamicAdapter.getData().get(position).getVisibleStr());
            if (!permissionPopup.isShowing()) {
                permissionPopup.showAtLocation((View) findViewById(R.id.userDynamicll),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                permissionPopup.dismiss();
            }
        }
    }

    /**
     * Stores the new cursor first, then replaces the list on refresh or appends on load-more and
     * closes the matching spinner; offset -1 also switches the layout to its no-more-data state.
     * For example, a refresh answered with offset 20 shows the first page, and the next load-more
     * requests offset 20.
     */
    @Override
    public void showDynamics(UseDynamicBean body, boolean refresh) {
        hideLoading();
        offset = body.getOffset();
        // The if without braces covers the whole refresh-or-append choice below, so nothing is
        // shown while the adapter does not exist.
        if (dynamicAdapter != null)
            if (refresh) {
                dynamicAdapter.setNewInstance(body.getResult());
                refreshLayout.finishRefresh();
                if (offset == -1) {
                    refreshLayout.finishRefreshWithNoMoreData();
                }
            } else {
                dynamicAdapter.addData(body.getResult());
                dynamicAdapter.getLoadMoreModule().loadMoreComplete();
                refreshLayout.finishLoadMore();
                if (offset == -1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
    }

    @Override
    public void onAttentionResult(boolean flag) {

    }

    /**
     * Reopens the like lock and applies the result to the row in likePosition. The data changes
     * even when the row is off screen and its views come back null. For example, a count of 3
     * becomes 4 on like, and on unlike a count of 0 stays 0 because of Math.max.
     */
    @Override
    public void onLikeResult(boolean isLike) {
        likeEnabled = true;
        ImageView ivLike = (ImageView) dynamicAdapter.getViewByPosition(likePosition, R.id.ivLike);
        TextView tvLike = (TextView) dynamicAdapter.getViewByPosition(likePosition, R.id.tvLike);
        int likeNum = dynamicAdapter.getData().get(likePosition).getLike();
        if (isLike) {
            if (ivLike != null) {
                ivLike.setImageResource(R.mipmap.story_like_checked);
            }
            dynamicAdapter.getData().get(likePosition).setLiked(true);
            dynamicAdapter.getData().get(likePosition).setLike(likeNum + 1);
        } else {
            if (ivLike != null) {
                ivLike.setImageResource(R.mipmap.story_like_icon);
            }
            dynamicAdapter.getData().get(likePosition).setLiked(false);
            dynamicAdapter.getData().get(likePosition).setLike(Math.max(likeNum - 1, 0));
        }
        if (tvLike != null) {
            tvLike.setText(dynamicAdapter.getData().get(likePosition).getLike() + "");
        }
    }

    /**
     * After a delete, the refresh listeners are set again and the list reloads from offset 0 with
     * refresh true, replacing all rows.
     */
    @Override
    public void onDeleteResult() {
        ToastUtils.s(getContext(), "删除成功！");
        bindRefreshListeners();
        offset = 0;
        ((MineDynamicPresenter) getPresenter()).loadUserDynamic(userId, offset, true);
    }

    /**
     * Closes the more popup, marks its pin icon with the new state, and reloads the first page
     * with refresh true.
     */
    @Override
    public void onTopResult(boolean isTop) {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        morePopup.getTopImage().setSelected(isTop);
        ToastUtils.s(getContext(), isTop ? "置顶成功！" : "取消置顶成功！");
        offset = 0;
        ((MineDynamicPresenter) getPresenter()).loadUserDynamic(userId, offset, true);
    }

    /**
     * Closes the permission popup and reloads the list from offset 0 so the rows show the new
     * visibility.
     */
    @Override
    public void onVisibilityResult(boolean success) {
        if (permissionPopup != null && permissionPopup.isShowing()) {
            permissionPopup.dismiss();
        }
        ToastUtils.s(getContext(), "设置成功！");
        offset = 0;

        ((MineDynamicPresenter) getPresenter()).loadUserDynamic(userId, offset, true);
    }


    /**
     * levelStyle 0, or no theme at all, keeps level badges shown; any other value hides them. The
     * list load that follows uses the current offset, which is 0 on first entry.
     */
    @Override
    public void showTheme(ThemeBean body) {
        if (body != null) {
            if (body.getLevelStyle() == 0) {
                dynamicAdapter.setLevelHidden(false);
            } else {
                dynamicAdapter.setLevelHidden(true);
            }
        } else {
            dynamicAdapter.setLevelHidden(false);
        }
        ((MineDynamicPresenter) getPresenter()).loadUserDynamic(userId, offset, true);
    }


    /**
     * Does nothing once the activity is destroyed. Confirming closes the more popup and the
     * dialog, then requests the delete, and onDeleteResult handles the reply.
     */
    public void showDeleteDialog(int id) {
        if (!isDestroyed()) {
            final ContentDialog dialog = new ContentDialog(getContext(), R.style.loading_dialog, 1);
            dialog.show();
            dialog.setTitle("");
            dialog.setContent("确定删除这条动态");

            dialog.getSureView().setOnClickListener(view -> {
                if (morePopup != null) {
                    morePopup.dismiss();
                }
                dialog.dismiss();
                ((MineDynamicPresenter) getPresenter()).deleteTimeline(id);

            });
        }
    }

    /**
     * Delivered on the main thread. Only events with flag false lead to a request, which sends the
     * chosen id for the row in selectedPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionSettingBean(PermissionSettingBean bean) {
        if (!bean.isFlag()) {
            permissionId = bean.getId();
            showLoading();
            ((MineDynamicPresenter) getPresenter()).setVisiblePermission(dynamicAdapter.getData().get(selectedPosition).getId(), permissionId, true);
        }
    }

    /**
     * Resets pending state so the screen stays usable: it hides loading, reopens the like lock,
     * ends refresh and footer load as failed, and marks the adapter's load-more as failed only
     * when one is running.
     */
    @Override
    public void onError(String msg, int code) {
        hideLoading();
        likeEnabled = true;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (dynamicAdapter.getLoadMoreModule().isLoading()) {
            dynamicAdapter.getLoadMoreModule().loadMoreFail();
        }
        ToastUtils.s(getContext(), "" + msg);
    }

    /**
     * The activity itself serves as the Context for the adapter, popups, dialogs and toasts.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
