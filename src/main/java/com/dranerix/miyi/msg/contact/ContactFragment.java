/*
 * Shows a paged list of contacts for one tag in a pull-to-refresh list, with ContactPresenter
 * doing the network work. When the fragment first becomes visible, lazyLoad shows a loading state,
 * wires refresh and load-more, and asks for the app theme. onThemeLoaded then decides whether
 * level badges are hidden and requests the first page of contacts. Each page arrives in
 * showContacts, which stores the offset the server returned for the next load-more call, where -1
 * marks the end of the data. Any failure comes back through onError, which closes both the refresh
 * and the load-more states.
 */
package com.dranerix.miyi.msg.contact;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.util.MediaPlayUtil;
import com.fentavo.commonlibrary.util.RefreshLoadUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;
import com.dranerix.miyi.msg.ContactFriendView;
import com.dranerix.miyi.msg.adapter.SearchUserAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactFragment extends LazyMvpFragment<ContactFriendView, ContactPresenter> implements ContactFriendView {

    @InjectView(value = R.id.pullRefresh)
    SmartRefreshLayout refreshLayout;
    @InjectView(value = R.id.recyclerView)
    RecyclerView recyclerView;
    private SearchUserAdapter adapter;

    private List<ContactBean.ResultBean> contacts = new ArrayList<>();
    /**
     * Read from the "tagId" argument and sent with every contacts request; it stays 0 when the
     * fragment has no arguments.
     */
    private int tagId;
    /**
     * Paging cursor passed to loadContacts: 0 asks for the first page, later values come from the
     * server in showContacts, and -1 means there is nothing more to load.
     */
    private int offset = 0;

    /**
     * Released in onDestroyView.
     */
    private MediaPlayUtil mediaPlayer = new MediaPlayUtil();

    @Override
    protected ContactPresenter newPresenter() {
        return createPresenter();
    }

    protected ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    @Override
    protected void initView() {
        // Must run first: refreshLayout and recyclerView stay null until the injector fills them
        // from rootView.
        ViewInjector.inject(this, rootView);

        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId");
        }


        adapter = new SearchUserAdapter(R.layout.item_common_contact_sens, contacts);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        // Shown by the adapter whenever its data list is empty, for example when the first page
        // returns no contacts.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null));

    }

    @Override
    protected void initData() {
        // Only views whose ids are registered here deliver taps to the child click listener.
        adapter.addChildClickViewIds(R.id.llYin);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvFind) {
                    NimUIKit.startP2PSession(getContext(), contacts.get(position).getId() + "");
                }
            }
        });


        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the row from the adapter's current data, which setNewInstance and addData keep
            // in step with what is on screen.
            int uid = ((ContactBean.ResultBean) this.adapter.getData().get(position)).getUid();
            PersonDetailsActivityNew.start(getContext(), uid,  2);
        });

        // Replaces the child click listener registered above
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            view.getId();
        });

    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_common_contact_sens;
    }


    @Override
    protected void lazyLoad() {
        // Order matters: contacts are not requested here but only after the theme answers, in
        // onThemeLoaded or, on failure, by a later pull to refresh.
        showLoading();
        initRefresh();


        getPresenter().loadTheme();

    }


    private void initRefresh() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadMore(refreshLayout));
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> refresh(refreshLayout));
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // Uses whatever offset the last page returned, so a server offset of 20 makes the next
        // page start at 20.
        getPresenter().loadContacts(tagId, offset, false);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // Resetting to 0 makes the request fetch the first page again, and showContacts then
        // replaces the list instead of appending.
        offset = 0;
        getPresenter().loadContacts(tagId, offset, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null)
            mediaPlayer.onRelease();
    }

    @Override
    public void showContacts(ContactBean contactBean, boolean isRefresh) {
        hideLoading();
        // Stored before the branch, so both refresh and load-more leave the cursor ready for the
        // next load-more.
        offset = contactBean.getOffset();

        if (isRefresh) {
            refreshLayout.finishRefresh();
            // A refresh replaces the adapter's data, while the load-more branch below appends to
            // it.
            adapter.setNewInstance(contactBean.getResult());
            if (offset == -1)
                refreshLayout.finishRefreshWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore(RefreshLoadUtil.refresh_load_time);
            adapter.addData(contactBean.getResult());
            if (offset == -1)
                refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onThemeLoaded(ThemeBean theme) {
        // A levelStyle of 0 shows level badges and any other value hides them; a null theme also
        // shows them.
        if (theme != null && theme.getLevelStyle() == 0)
            adapter.setLevelHidden(false);
        else if (theme != null)
            adapter.setLevelHidden(true);
        else
            adapter.setLevelHidden(false);


        // offset is still 0 on this first call, so it fetches the first page as a refresh.
        getPresenter().loadContacts(tagId, offset, true);

    }

    @Override
    public void onError(String error, int code) {
        hideLoading();
        ToastUtils.s(getContext(), "" + error);
        // Both states are closed as failed because the error may come from the theme request, a
        // refresh or a load-more.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }


}
