/*
 * Shows a paged contact list whose kind is picked by the tagId argument: tags 2 and 0 use
 * CommonContactAdapter, and any other tag uses SearchUserAdapter, each with its own empty view.
 * lazyLoad sets up pull-to-refresh, logs an analytics event and asks ContactPresenter for the
 * first page. The presenter answers through showContacts, onDeleteSuccess or onError, and the
 * offset field carries the paging position between those calls. Taps open a profile and the find
 * button opens a chat. With tag 2, a long press offers deletion, and a successful delete reloads
 * the list from offset 0.
 */
package com.dranerix.miyi.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.MvpFragment;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.MediaPlayUtil;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.msg.adapter.CommonContactAdapter;
import com.dranerix.miyi.msg.adapter.SearchUserAdapter;
import com.dranerix.miyi.msg.contact.ContactPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用的联系人列表Fragment
 */
public class ContactFriendFragment extends MvpFragment implements ContactFriendView {

    /**
     * Filled by ViewInjector.inject in initView, so it is null until then.
     */
    @InjectView(value = R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;

    @InjectView(value = R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Used for tags 2 and 0; it also receives the theme's checkable setting in lazyLoad.
     */
    private CommonContactAdapter contactAdapter;
    private SearchUserAdapter sensitiveAdapter;
    /**
     * Handed to sensitiveAdapter at construction and empty at first; setNewInstance in
     * showContacts switches the adapter to the response list.
     */
    private List<ContactBean.ResultBean> contacts = new ArrayList<>();
    /**
     * Read from the arguments in initView; it stays 0 when there are no arguments, and 0 selects
     * the friend adapter.
     */
    private int tagId;
    private ThemeBean theme;
    /**
     * Overwritten by every response, and -1 marks the last page. For example, if the first page
     * returns 20, the next load-more asks from 20; a response carrying -1 stops further loading.
     */
    private int offset = 0;//分页偏移量
    private MediaPlayUtil mediaPlayer  = new MediaPlayUtil();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can supply its own ContactPresenter; the rest of the class casts
     * getPresenter() to this type.
     */
    protected ContactPresenter newPresenter() {
        return new ContactPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_contact_friend;
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this, rootView);
        if (getArguments() != null) {
            // getInt yields 0 when the key is missing.
            tagId = getArguments().getInt("tagId");
        }
        contactAdapter = new CommonContactAdapter();
        // The button inside a friend row opens the same profile screen as tapping the row itself.
        contactAdapter.setListener(new CommonContactAdapter.OnMeetChatClickListener() {
            @Override
            public void onMeetChatClick(ImageView imageInvite, ContactBean.ResultBean resultBean ) {
                int id = resultBean.getUid();
                PersonDetailsActivityNew.start(getContext(), id,2);
            }
        });
        // Shares the contacts field as its initial backing list.
        sensitiveAdapter = new SearchUserAdapter(R.layout.item_common_contact_sens, contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same tag test picks the adapter in showContacts, so the two checks must stay in step
        // or pages would go to an adapter that is not on screen.
        if (2 == tagId || tagId == 0) {
            recyclerView.setAdapter(contactAdapter);
            // Inflated without a parent, then given to the adapter as its empty view. The image
            // and text are the same in both branches.
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
            TextView emptyBg = (TextView) emptyView.findViewById(R.id.emptyBg);
            DrawableUtils.setDrawableTop(emptyBg, R.mipmap.contact_no_data_icon, getContext());
            emptyBg.setText("暂无好友哦～");
            contactAdapter.setEmptyView(emptyView);
        } else {
            recyclerView.setAdapter(sensitiveAdapter);
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
            TextView emptyBg = (TextView) emptyView.findViewById(R.id.emptyBg);
            DrawableUtils.setDrawableTop(emptyBg, R.mipmap.contact_no_data_icon, getContext());
            emptyBg.setText("暂无好友哦～");
            sensitiveAdapter.setEmptyView(emptyView);

        }

        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initData() {
        // Relies on both adapters already being created in initView. Clicks on the llYin child
        // view are routed to onContactChildClick.
        contactAdapter.addChildClickViewIds(R.id.llYin);
        contactAdapter.setOnItemClickListener(this::onContactItemClick);
        // The handler's switch has only a default branch, so child clicks currently do nothing.
        contactAdapter.setOnItemChildClickListener(ContactFriendFragment::onContactChildClick);
        contactAdapter.setOnItemLongClickListener(this::onContactItemLongClick);

        // Only the tvFind child click is routed to the listener below.
        sensitiveAdapter.addChildClickViewIds(R.id.tvFind);
        sensitiveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvFind) {
                    // The chat is keyed by the user id, the same one the profile clicks use.
                    NimUIKit.startP2PSession(getContext(), ""+sensitiveAdapter.getData().get(position).getUid());
                }
            }
        });
        sensitiveAdapter.setOnItemClickListener(this::onStrangerItemClick);
    }

    /**
     * Looks the row up in contactAdapter's current data by position and opens that user's profile.
     */
    private void onContactItemClick(BaseQuickAdapter adapter, View view, int position) {
        int id = contactAdapter.getData().get(position).getUid();
        PersonDetailsActivityNew.start(getContext(), id,2);
    }

    private static void onContactChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Shows the delete dialog and returns true only for tag 2, which consumes the long press.
     * Other tags return false so the press is not handled here.
     */
    private boolean onContactItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (2 == tagId) {
            showDeleteDialog(contactAdapter.getData().get(position).getNickName(), contactAdapter.getData().get(position).getUid(),
                    position, true);
        }
        return 2 == tagId;
    }

    /**
     * Same profile jump as a friend row, but reads the uid from sensitiveAdapter's data.
     */
    private void onStrangerItemClick(BaseQuickAdapter adapter, View view, int position) {
        int id = sensitiveAdapter.getData().get(position).getUid();
        PersonDetailsActivityNew.start(getContext(), id,2);
    }

    @Override
    protected void lazyLoad() {
        // The loading indicator shown here is hidden by showContacts or onError.
        showLoading();
        initRefresh();
        // Each tag value logs a different analytics event; every tag other than 2 and 0 shares the
        // last one.
        if (2 == tagId) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "wode_djqy_xzqy");
        } else if (tagId == 0) {
            UmengEventUtil.onEvent(AppContext.getInstance(), "wode_djgz_xzgzr");
        } else {
            UmengEventUtil.onEvent(AppContext.getInstance(), "wode_djfs_xzfs");
        }
        this.theme = SP.getTheme();
        // A missing theme or a level style of 0 turns off checkable mode; any other style turns it
        // on.
        if (theme != null) {
            if (theme.getLevelStyle() == 0) {
                contactAdapter.setCheckable(false);
            } else {
                contactAdapter.setCheckable(true);
            }
        } else {
            contactAdapter.setCheckable(false);
        }

        ((ContactPresenter) getPresenter()).loadContacts(tagId, offset, true);
    }

    /**
     * Must run before the first load so that refresh and load-more gestures reach onRefresh and
     * onLoadMore.
     */
    private void initRefresh() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * Passes the offset from the last response with refresh set to false, so showContacts appends
     * the page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((ContactPresenter) getPresenter()).loadContacts(tagId, offset, false);
    }

    /**
     * Resets offset first so the request starts again from the first page, and showContacts
     * replaces the list.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        offset = 0;
        ((ContactPresenter) getPresenter()).loadContacts(tagId, offset, true);
    }

    /**
     * Stores tagId in the arguments so that initView can read it back.
     */
    public static ContactFriendFragment newInstance(int tagId) {
        Bundle args = new Bundle();
        args.putInt("tagId", tagId);
        ContactFriendFragment fragment = new ContactFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player held by this fragment when its view is torn down.
        if (mediaPlayer != null) {
            mediaPlayer.onRelease();
        }
    }


    @Override
    public void showContacts(ContactBean bean, boolean isRefresh) {
        hideLoading();
        // Taken from every response before the branch, so the -1 checks below see the new value.
        offset = bean.getOffset();
        if (isRefresh) {
            refreshLayout.finishRefresh();
            // Same adapter choice as in initView: tags 2 and 0 go to the friend adapter.
            if (2 == tagId | 0 == tagId) {
                // Replaces the whole list on refresh.
                contactAdapter.setNewInstance(bean.getResult());
            } else {
                sensitiveAdapter.setNewInstance(bean.getResult());
            }
            // -1 means this was the last page, so the footer shows no more data and further
            // load-more is blocked.
            if (offset == -1) {
                refreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            // Finishes the load-more with the shared delay from RefreshLoadUtil.
            refreshLayout.finishLoadMore(RefreshLoadUtil.refresh_load_time);
            if (2 == tagId | 0 == tagId) {
                // Appends the page to the rows already shown.
                contactAdapter.addData(bean.getResult());
            } else {
                sensitiveAdapter.addData(bean.getResult());
            }
            if (offset == -1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    @Override
    public void onThemeLoaded(ThemeBean bean) {
    }

    /**
     * Requests a fresh first page; showContacts then hides the loading started by deleteContact,
     * replaces the list and overwrites offset. It also posts JumpMessageBean(2) on the default
     * EventBus.
     */
    @Override
    public void onDeleteSuccess() {
        ((ContactPresenter) getPresenter()).loadContacts(tagId, 0, true);
        ToastUtils.s(getContext(), "删除成功~");
        EventBus.getDefault().post(new JumpMessageBean(2));
    }

    @Override
    public void onError(String msg, int code) {
        // Used for failed loads and failed deletes. Both finish calls pass false, so whichever
        // spinner is running stops, whether the failed call was a refresh or a load-more.
        hideLoading();
        ToastUtils.s(getContext(), "" + msg);
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Builds a dialog titled with the nickname and a single delete item that calls deleteContact
     * with the uid.
     */
    private void showDeleteDialog(String nickName, int innerCode, int position, boolean isMine) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
        alertDialog.setTitle(nickName);
        alertDialog.addItem(getString(R.string.contact_delete), () -> deleteContact(innerCode));
        alertDialog.show();
    }


    private void deleteContact(int id) {
        // The loading indicator stays visible until the reload after onDeleteSuccess reaches
        // showContacts, or until onError.
        showLoading();
        UmengEventUtil.onEvent(getContext(), "shouye_dashan");
        ((ContactPresenter) getPresenter()).deleteSweetLog(id);
    }
}
