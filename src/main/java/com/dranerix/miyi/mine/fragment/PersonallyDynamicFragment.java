/*
 * Shows one user's feed of posts in a paged, pull-to-refresh list and sends each item action
 * (chat, gift, like, follow, pin, visibility, delete) to a MineDynamicPresenter, whose results
 * come back through the DynamicView callbacks. initView builds the adapter from the userId
 * argument. lazyLoad binds the refresh listeners and requests the theme, and showTheme loads the
 * first page. The offset field drives paging: showDynamics stores the offset from each response,
 * -1 ends paging, and refreshes and action results reset it to 0 and reload with clean set.
 * clickedPosition and selectedPosition carry the tapped row from the click handler to the result
 * callbacks.
 */
package com.dranerix.miyi.mine.fragment;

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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.MvpFragment;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.dialog.ContentDialog;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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
 * 用户动态
 *
 */
public class PersonallyDynamicFragment extends MvpFragment implements DynamicView {

    /**
     * Backing list handed to the adapter in initView; later code reads rows through
     * adapter.getData(), since setNewInstance replaces the adapter's list.
     */
    private List<UseDynamicBean.ResultBean>   dynamicList   = new ArrayList<>();
    private DynamicFeedAdapter                adapter;
    private int userId;
    public  static  String USER_ID_KEY = "userId";
    /**
     * Guards against overlapping like requests: set false when a like or unlike is sent and back
     * to true in onLikeResult or onError, so taps made while a request is pending are ignored.
     */
    private boolean                           likeReady     = true;
    /**
     * Row of the last like or follow tap; onLikeResult and onAttentionResult update whichever row
     * this holds when they run.
     */
    private int clickedPosition = -1;
    /**
     * Row whose visibility picker was opened; onPermissionSettingBean reads it when the chosen
     * permission arrives.
     */
    private int selectedPosition;
    /**
     * moreMenuPopup is the per-row menu (pin, visibility, delete) and permissionPopup is the
     * visibility picker; each is created on first use and then reused.
     */
    private PermissionPopup permissionPopup,moreMenuPopup;
    /**
     * Last visibility id chosen in the picker; starts at 1 and is sent with setVisiblePermission.
     */
    private int permissionId = 1;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 接口返回，最后一个值请求参数
     */
    private int offset;


    /**
     * Stores the int userId in the arguments under USER_ID_KEY, where initView reads it back.
     */
    public static PersonallyDynamicFragment newInstance(String userIdNew, int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt(USER_ID_KEY,userId);
        PersonallyDynamicFragment fragment = new PersonallyDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createDynamicPresenter();
    }

    /**
     * Closes the row menu when a popup posts a message with what == 1; both popups are given this
     * handler.
     */
    private Handler dismissHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (moreMenuPopup != null) {
                    moreMenuPopup.dismiss();
                }
            }
        }
    };
    /**
     * Factory used by createPresenter to supply the fragment's presenter.
     */
    protected MineDynamicPresenter createDynamicPresenter() {

        return new MineDynamicPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dynamic_activity;
    }

    @Override
    protected void initView() {
        // Precondition: the fragment must be built through newInstance, because the arguments
        // bundle is used without a null check.
        Bundle bundle = getArguments();
        userId = bundle.getInt(USER_ID_KEY);
        adapter = new DynamicFeedAdapter(R.layout.item_user_dynamic,dynamicList,getContext(),userId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The adapter shows this view while the list is empty, for example before the first page
        // arrives or when the user has no posts.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_dynamic,null);
        adapter.setEmptyView(emptyView);
        // Only views with these registered ids reach the child-click listener set in initData.
        adapter.addChildClickViewIds(R.id.ivMessage);
        adapter.addChildClickViewIds(R.id.tvMessage);
        adapter.addChildClickViewIds(R.id.ivGift);
        adapter.addChildClickViewIds(R.id.tvGift);
        adapter.addChildClickViewIds(R.id.ivLike);
        adapter.addChildClickViewIds(R.id.tvLike);
        adapter.addChildClickViewIds(R.id.imgForTalk);
        adapter.addChildClickViewIds(R.id.ivCollect);
        // Auto load-more calls loadNextPage as the list end nears, even when the first page does
        // not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    @Override
    protected void initData() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        adapter.setShowContentListener(this::toggleExpand);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId())
                {
                    case R.id.ivMessage:
                    case R.id.tvMessage:
                        // The chat partner is the post author's uid converted to a string.
                        NimUIKit.startP2PSession(getContext(), PersonallyDynamicFragment.this.adapter.getData().get(position).getUid()+"");
                        break;
                    case R.id.ivGift:
                    case R.id.tvGift:
                        // A gift tap logs an analytics event and then opens the same chat as the
                        // message button.
                        UmengEventUtil.onEvent(AppContext.getInstance(), "gushi_djliwu");
                        NimUIKit.startP2PSession(getContext(), PersonallyDynamicFragment.this.adapter.getData().get(position).getUid()+"");
                        break;
                    case R.id.ivLike:
                    case R.id.tvLike:
                        // Drops the tap while an earlier like request is still pending.
                        if (!likeReady) {
                            break;
                        }
                        clickedPosition = position;
                        likeReady = false;
                        // Sends add when the post is not liked yet and del when it is; the boolean
                        // is the intended new state.
                        if (!PersonallyDynamicFragment.this.adapter.getData().get(position).isLiked()) {
                            ((MineDynamicPresenter) tryLazyLoad()).likeDynamic("add", PersonallyDynamicFragment.this.adapter.getData().get(position).getId(),true);
                        }else{
                            ((MineDynamicPresenter) tryLazyLoad()).likeDynamic("del", PersonallyDynamicFragment.this.adapter.getData().get(position).getId(),false);
                        }
                        break;
                    // Follow toggle on the author's uid, using the same add/del and boolean
                    // pattern; onAttentionResult updates the row at clickedPosition.
                    case R.id.ivCollect:
                        clickedPosition = position;
                        if (!PersonallyDynamicFragment.this.adapter.getData().get(position).isFollow()) {
                            ((MineDynamicPresenter) tryLazyLoad()).cancelAttention("add", PersonallyDynamicFragment.this.adapter.getData().get(position).getUid(),true);
                        }else{
                            ((MineDynamicPresenter) tryLazyLoad()).cancelAttention("del", PersonallyDynamicFragment.this.adapter.getData().get(position).getUid(),false);
                        }
                        break;
                    case R.id.imgForTalk:
                        // One row menu is built and reused for every row; its listeners are set
                        // again on each opening so they capture the current position.
                        if (moreMenuPopup == null) {
                            moreMenuPopup = new PermissionPopup(getContext(), dismissHandler,
                                    R.layout.popwindow_utils, 1);
                        }

                        if (moreMenuPopup != null) {
                            if (!moreMenuPopup.isShowing()) {

                                // Anchored to the host activity's userDynamicll view, so the
                                // hosting activity's layout must contain that id.
                                moreMenuPopup.showAtLocation((View) getActivity().findViewById(R.id.userDynamicll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                                // isTop == 1 marks a pinned post; it sets the pin icon state and
                                // decides whether the tap below sends del (unpin) or add (pin).
                                int isTop = PersonallyDynamicFragment.this.adapter.getData().get(position).getIsTop();
                                if (1 == isTop) {
                                    moreMenuPopup.getTopImage().setSelected(true);
                                } else {
                                    moreMenuPopup.getTopImage().setSelected(false);
                                }
                                moreMenuPopup.getTopLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (1 == isTop) {
                                            // The spinner stays up until onTopResult reloads the
                                            // list and showDynamics calls hideLoading.
                                            showLoading();
                                            ((MineDynamicPresenter) tryLazyLoad()).setDynamicTop("del",
                                                    PersonallyDynamicFragment.this.adapter.getData().get(position).getId(),false);
                                        } else {
                                            showLoading();
                                            ((MineDynamicPresenter) tryLazyLoad()).setDynamicTop("add",
                                                    PersonallyDynamicFragment.this.adapter.getData().get(position).getId(),true);
                                        }
                                    }
                                });
                                moreMenuPopup.getPermissionLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Here adapter and view are the listener's own parameters,
                                        // not the fragment's field.
                                        showPermissionPopup(adapter,view,position);

                                    }
                                });
                                moreMenuPopup.getDeleteLayout().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UmengEventUtil.onEvent(AppContext.getInstance(), "gushi_shanchu");
                                        // Deletion only goes ahead after confirmation in the
                                        // dialog.
                                        showDeleteDialog(PersonallyDynamicFragment.this.adapter.getData().get(position).getId());
                                    }
                                });
                            } else {
                                // Tapping the menu button while the menu is open only closes it.
                                moreMenuPopup.dismiss();
                            }
                        }
                        break;

                }
            }
        });
    }

    private void loadNextPage() {

        // An offset of -1 means the server has no more pages, so the adapter's load-more footer is
        // ended instead of sending a request.
        if (offset == -1) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            ((MineDynamicPresenter) tryLazyLoad()).loadUserDynamic(userId,offset, false);
        }

    }

    /**
     * to control showContent or not
     *
     * @param position
     */
    private void toggleExpand(int position) {
        // Flips the row's expanded flag, then restyles the views already bound for that row; the
        // expand label reads 收起 (collapse) when open and 展开 (expand) when closed.
        adapter.getData().get(position).setShowContent(!adapter.getData().get(position).isShowContent());
        TextView tv = (TextView) adapter.getViewByPosition(position, R.id.tvContent);
        if (adapter.getData().get(position).isShowContent()) {
            tv.setEllipsize(null);
            tv.setSingleLine(false);
            ((TextView) adapter.getViewByPosition(position, R.id.tvExpand)).setText("收起");
        } else {
            // The collapsed state clips the text to six lines with a trailing ellipsis; the
            // expanded state removes both limits.
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setMaxLines(6);
            ((TextView) adapter.getViewByPosition(position, R.id.tvExpand)).setText("展开");
        }
    }

    @Override
    protected void lazyLoad() {
        // Listeners are bound here and not in initView, so pull gestures only work after the first
        // lazy load.
        bindRefreshListeners();
        ((MineDynamicPresenter) tryLazyLoad()).loadAppTheme();
    }

    private void bindRefreshListeners() {

        // The refresh layout's load-more sends the current offset directly, without the -1 check
        // that loadNextPage makes.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            this.onLoadMore(refreshLayout);
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            this.onRefresh(refreshLayout);
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        ((MineDynamicPresenter) tryLazyLoad()).loadUserDynamic(userId,offset, false);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting offset to 0 and passing clean=true makes showDynamics replace the list instead
        // of appending to it.
        offset = 0;
        ((MineDynamicPresenter) tryLazyLoad()).loadUserDynamic(userId,offset, true);
    }

    public void showPermissionPopup(BaseQuickAdapter adapter,View view,int position) {

        // Saved for onPermissionSettingBean, which applies the chosen visibility to this row.
        selectedPosition = position;
        // Closes the row menu first so the two popups do not overlap.
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
        if (permissionPopup == null) {
            permissionPopup = new PermissionPopup(getContext(), dismissHandler,
                    R.layout.popwindow_permission_utils, 2);
        }
        if (permissionPopup != null ) {
            /** 加载权限数据*/
            permissionPopup.loadPermissions(((DynamicFeedAdapter) this.adapter).getData().get(position).getVisibleStr());

            if (!permissionPopup.isShowing()) {
                permissionPopup.showAtLocation((View) getActivity().findViewById(R.id.userDynamicll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                permissionPopup.dismiss();
            }
        }
    }

    @Override
    public void showDynamics(UseDynamicBean bean, boolean clean) {
        hideLoading();
        // The response offset drives the next page. Example: a refresh returns offset 20, so the
        // next load-more requests from 20. A later response with -1 marks no more data on the
        // refresh layout, and loadNextPage then ends the adapter's footer.
        offset = bean.getOffset();
        if (adapter != null) {
            // With clean set, the list is replaced and the refresh ends; otherwise the page is
            // appended and both load-more indicators are finished.
            if (clean) {
                adapter.setNewInstance(bean.getResult());
                refreshLayout.finishRefresh();
                if (offset == -1){
                    refreshLayout.finishRefreshWithNoMoreData();
                }
            } else {
                adapter.addData(bean.getResult());
                adapter.getLoadMoreModule().loadMoreComplete();
                refreshLayout.finishLoadMore();
                if (offset == -1){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    @Override
    public void onLikeResult(boolean like) {
        likeReady = true;
        // The views are null-checked because the row may not be bound, and the data is updated
        // either way so that a rebind shows the new state.
        ImageView imageView = (ImageView) adapter.getViewByPosition(clickedPosition,R.id.ivLike);
        TextView textView = (TextView) adapter.getViewByPosition(clickedPosition,R.id.tvLike);
        int likeCount = adapter.getData().get(clickedPosition).getLike();
        if (like) {
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.story_like_checked);
            }
            adapter.getData().get(clickedPosition).setLiked(true);
            adapter.getData().get(clickedPosition).setLike(likeCount + 1);
        } else {
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.story_like_icon);
            }
            adapter.getData().get(clickedPosition).setLiked(false);
            // The count never drops below zero: unliking at 0 stays at 0, while liking at 4 gives
            // 5.
            adapter.getData().get(clickedPosition).setLike(Math.max(likeCount-1,0));
        }
        if (textView != null) {
            textView.setText("" + adapter.getData().get(clickedPosition).getLike());
        }
    }

    @Override
    public void onAttentionResult(boolean fllow) {
        hideLoading();
        // Same pattern as likes: the icon changes only if the view is bound, and the row's follow
        // flag is always updated.
        ImageView collectImg = (ImageView) adapter.getViewByPosition(clickedPosition,R.id.ivCollect);
        if (fllow) {
            if (collectImg != null) {
                collectImg.setImageResource(R.mipmap.story_message_checked);
            }
            adapter.getData().get(clickedPosition).setFollow(true);
        } else {
            if (collectImg != null) {
                collectImg.setImageResource(R.mipmap.story_message_icon);
            }
            adapter.getData().get(clickedPosition).setFollow(false);
        }
    }

    @Override
    public void onDeleteResult() {
        ToastUtils.s(getContext(), "删除成功！");
        // Rebinds the refresh listeners and reloads from offset 0 so the deleted post leaves the
        // list.
        bindRefreshListeners();
        offset = 0;
        ((MineDynamicPresenter) tryLazyLoad()).loadUserDynamic(userId,offset, true);
    }

    @Override
    public void onTopResult(boolean isTop) {
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
        moreMenuPopup.getTopImage().setSelected(isTop);

        ToastUtils.s(getContext(), isTop ? "置顶成功！" : "取消置顶成功！");
        // Pinning changes the order, so the list is reloaded from the start.
        offset = 0;
        ((MineDynamicPresenter) tryLazyLoad()).loadUserDynamic(userId,offset, true);
    }

    @Override
    public void onVisibilityResult(boolean result) {
        if (permissionPopup != null && permissionPopup.isShowing()) {
            permissionPopup.dismiss();
        }
        ToastUtils.s(getContext(), "设置成功！");
        // The new visibility is shown by reloading from the first page.
        offset = 0;
        ((MineDynamicPresenter) tryLazyLoad()).loadUserDynamic(userId,offset, true);
    }

    @Override
    public void showTheme(ThemeBean bean) {
        // levelStyle 0, or no theme at all, shows the level; any other value hides it.
        if(bean!=null){
            if(bean.getLevelStyle()==0){
                adapter.setLevelHidden(false);
            }else{
                adapter.setLevelHidden(true);
            }
        }else{
            adapter.setLevelHidden(false);
        }
        ((MineDynamicPresenter) tryLazyLoad()).loadUserDynamic(userId,offset, true);
    }

    public void showDeleteDialog(int id) {
        // Skips the dialog once the host activity is destroyed; getContext returns that activity
        // here.
        if (!((Activity) getContext()).isDestroyed()) {
            ContentDialog deleteDialog = new ContentDialog(getContext(), R.style.loading_dialog,
                    1);
            deleteDialog.show();
            deleteDialog.setTitle("");
            deleteDialog.setContent("确定删除这条动态");
            // Only the confirm button is wired; the delete request goes out after the row menu and
            // the dialog close.
            deleteDialog.getSureView().setOnClickListener(view -> {
                /** 取消popup */
                if (moreMenuPopup != null) {
                    moreMenuPopup.dismiss();
                }
                deleteDialog.dismiss();
                ((MineDynamicPresenter) tryLazyLoad()).deleteTimeline(id);
            });
        }
    }

    /**
     * 选择可见权限后的回调
     *
     * @param beanNew
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionSettingBean(PermissionSettingBean beanNew) {
        // Events with the flag set are ignored; otherwise the chosen id is applied to the row
        // saved in selectedPosition.
        if (!beanNew.isFlag()) {
            permissionId = beanNew.getId();
            showLoading();
            ((MineDynamicPresenter) tryLazyLoad()).setVisiblePermission(adapter.getData().get(selectedPosition).getId(), permissionId,true);

        }
    }



    @Override
    public Context getContext() {

        // Returns the host activity, which showDeleteDialog casts to Activity; getActivity() gives
        // null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onError(String message, int code) {

        // Clears every pending state (spinner, like guard, both refresh indicators and any running
        // adapter load-more) so the next attempt can proceed.
        hideLoading();
        likeReady = true;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
        ToastUtils.s(getContext(),""+message);
    }
}
