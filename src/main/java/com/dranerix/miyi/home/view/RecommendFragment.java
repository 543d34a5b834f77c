/*
 * Shows the recommend tab: two three-column grids of users, filled by showRecommendTalk and
 * showRecommendTalks through a RecomTalkPresenter. Both loads start in lazyLoad and again on every
 * onResume. Each response or error hides the loading state that initView shows. Tapping a grid
 * item opens that user's detail page, the two text links post a JumpMainBean or open
 * RecForActivity, and onPause logs the seconds since the last resume.
 */
package com.dranerix.miyi.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.home.adapter.HomeGridAdapter;
import com.dranerix.miyi.home.presenter.RecomTalkPresenter;
import com.dranerix.miyi.home.view.callback.RecommendTalkView;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.ui.PersonDetailsActivityNew;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends LazyMvpFragment implements RecommendTalkView {

    @InjectView(value = R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(value = R.id.recyclerViewFor)
    RecyclerView forRecyclerView;
    @InjectView(value = R.id.tvJumpMsg)
    TextView jumpMsgView;
    @InjectView(value = R.id.tvRecFor)
    TextView recForMoreView;

    private HomeGridAdapter adapter;
    private HomeGridAdapter forAdapter;
    /**
     * Initial backing list for adapter; later responses replace it through setNewInstance.
     */
    private List<RecomTalkForBean.ResultBean> talkList = new ArrayList<>();
    /**
     * Initial backing list for forAdapter, replaced the same way by showRecommendTalks.
     */
    private List<RecomTalkForBean.ResultBean> forTalkList = new ArrayList<>();

    /**
     * Stores url under the "url" argument key; HomeFragment2 creates this page this way.
     */
    public static RecommendFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    protected RecomTalkPresenter createPresenter() {
        return new RecomTalkPresenter();
    }

    @Override
    protected void initView() {
        // Views are bound before the grid setup uses recyclerView and forRecyclerView.
        ViewInjector.inject(this, rootView);
        showLoading();
        setupForTalkList();
        setupTalkList();
    }

    @Override
    protected void initData() {
        jumpMsgView.setOnClickListener(v ->
                onJumpMsgClick(v));
        recForMoreView.setOnClickListener(v -> onMoreClick(v));
    }

    /**
     * Posts JumpMainBean(2) on EventBus for whichever subscriber handles it, then logs an
     * analytics event; it uses no fragment state.
     */
    private static void onJumpMsgClick(View v) {
        EventBus.getDefault().post(new JumpMainBean(2));
        UmengEventUtil.onEvent(AppContext.getInstance(),"tuijtab_lguoqyou");
    }

    private void onMoreClick(View v) {
        startActivity(new Intent(getContext(), RecForActivity.class));
        UmengEventUtil.onEvent(AppContext.getInstance(),"tuijtab_tuijmore");
    }

    @Override
    protected void lazyLoad() {
        ((RecomTalkPresenter) tryLazyLoad()).loadRecomTalk(0);
        ((RecomTalkPresenter) tryLazyLoad()).loadRecommendTalks(0, true);
    }

    /**
     * Grid for the list filled by showRecommendTalk. The inflated empty view's text shows while
     * the adapter has no data.
     */
    private void setupTalkList() {
        adapter = new HomeGridAdapter(R.layout.recom_talk_for, talkList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_qy, null);
        TextView empty = emptyView.findViewById(R.id.tvContent);
        empty.setText("暂无聊过的,快去交友吧~");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UmengEventUtil.onEvent(AppContext.getInstance(),"shouy_tuijgoxq");
                // RecommendFragment.this is needed because the listener's adapter parameter hides
                // the field. The uid is read from the field's current data at the tapped position.
                int uid = RecommendFragment.this.adapter.getData().get(position).getUid();
                PersonDetailsActivityNew.start(getContext(), uid, 2);
            }
        });
    }

    /**
     * Grid for the list filled by showRecommendTalks, set up the same way with its own empty text.
     */
    private void setupForTalkList() {
        forAdapter = new HomeGridAdapter(R.layout.recom_talk_for, forTalkList);
        forRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        forRecyclerView.setAdapter(forAdapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_qy, null);
        TextView empty = emptyView.findViewById(R.id.tvContent);
        empty.setText("空空如也,快去交友吧~");
        forAdapter.setEmptyView(emptyView);
        forAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UmengEventUtil.onEvent(AppContext.getInstance(),"shouy_tuijgoxq");
                // Here the item comes from the callback's adapter, and a null item skips the
                // navigation.
                RecomTalkForBean.ResultBean bean = (RecomTalkForBean.ResultBean) adapter.getItem(position);
                if (bean != null) {
                    int uid = bean.getUid();
                    PersonDetailsActivityNew.start(getContext(), uid, 2);
                }
            }
        });
    }

    @Override
    public void showRecommendTalk(RecomTalkForBean recomTalkForBean) {
        hideLoading();
        // A null or empty result returns after hideLoading, keeping what the grid showed before,
        // so an empty response never clears older data.
        if (recomTalkForBean == null || recomTalkForBean.getResult() == null || recomTalkForBean.getResult().size() <= 0)
            return;
        // setNewInstance swaps in the response list, and notifyDataSetChanged then redraws the
        // grid.
        adapter.setNewInstance(recomTalkForBean.getResult());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecommendTalks(RecomTalkForBean recomTalkForBean,boolean bp) {
        hideLoading();
        if (recomTalkForBean == null || recomTalkForBean.getResult() == null || recomTalkForBean.getResult().size() <= 0)
            return;
        forAdapter.setNewInstance(recomTalkForBean.getResult());
        forAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message, int code) {
        hideLoading();
        // A null message is shown as the text "null" because of the "" concatenation.
        ToastUtils.s(getContext(), "" + message);
    }

    private long resumeTime = 0;
    private long pauseTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visible period. The two reloads that follow refresh both grids
        // each time the fragment resumes.
        resumeTime = System.currentTimeMillis();
        ((RecomTalkPresenter) tryLazyLoad()).loadRecomTalk(0);
        ((RecomTalkPresenter) tryLazyLoad()).loadRecommendTalks(0, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Whole seconds between resume and pause. Example: 5000 ms to 20999 ms gives 15, which is
        // passed through sectionTime and logged as shouy_tuij.time.
        long time = (pauseTime - resumeTime) / 1000;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("time", "" + UmengEventUtil.sectionTime(time));
        UmengEventUtil.onEvent(AppContext.getInstance(), "shouy_tuij.time", hashMap);
    }
}
