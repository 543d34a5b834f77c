/*
 * Loads the gift catalogue through GiftPresenter and lays it out as swipeable pages of up to eight
 * gifts, each page a four-column grid. initView starts the load. onGiftListLoaded stores the
 * result and calls setupPages, which splits the list with ListUtil.partition, builds one grid per
 * chunk and attaches the inner ViewPager. A tap becomes a SendGiftBean passed to listener, the
 * page count goes to countListener, and page changes go to pageListener. GiftDialog sets all three
 * listeners right after creating the fragment.
 */
package com.fentavo.interevent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.MvpFragment;
import com.fentavo.commonlibrary.bean.GiftListBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.view.IGiftListView;
import com.fentavo.interevent.withdraw.GiftPresenter;

import java.util.ArrayList;
import java.util.List;

public class GiftPageFragment extends MvpFragment implements IGiftListView {
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private GiftListBean giftData;
    public OnGiftSelectedListener listener;
    public OnCountListener countListener;
    public OnPageSelectedListener pageListener;
    /**
     * Inflated page views, one per chunk of eight. setupPages replaces this list each time it
     * runs.
     */
    private List<View> pages;
    public GiftPageFragment() {
        this.pages = new ArrayList<>();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_vp;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPresenter8();
    }

    @Override
    protected void initView() {
        // The result of tryLazyLoad is cast to GiftPresenter, the type createPresenter8 returns.
        // The outcome arrives later in onGiftListLoaded or onError.
        GiftPresenter presenter = (GiftPresenter) tryLazyLoad();
        presenter.loadGiftList();
    }

    @Override
    protected void initData() {

    }

    protected GiftPresenter createPresenter8() {
        return new GiftPresenter();
    }

    protected void setupPages() {
        viewPager = (ViewPager)findView(R.id.viewPager_gift_vp);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        pages = new ArrayList<>();
        int nums = 0;
        List<GiftListBean.ImGiftBean> beanList = giftData.getIm_gift();
        // For a null or empty list no pages are built. An empty adapter is still attached and a
        // count of 0 is reported.
        if (beanList != null && beanList.size() > 0) {
            // Ceiling of size / 8: 17 gifts give 2 + 1 = 3 pages, while 16 give exactly 2.
            if (beanList.size() % 8 == 0) {
                nums = beanList.size() / 8;
            } else {
                nums = (beanList.size() / 8) + 1;
            }

            for (int i = 0; i < nums; i++) {
                View itemView = inflater.inflate(R.layout.gift_vp_gv,null);
                pages.add(itemView);
            }
            // partition returns as many chunks as nums, so data.get(i) lines up with pages.get(i).
            // Each chunk is a subList view of beanList.
            List<List<GiftListBean.ImGiftBean>> data = ListUtil.partition(beanList,8);
            for (int i = 0; i < pages.size(); i++) {
                List<GiftListBean.ImGiftBean> items = (List<GiftListBean.ImGiftBean>) data.get(i);
                GiftAdapter adapter = new GiftAdapter(R.layout.item_gift,items);
                RecyclerView recyclerView = pages.get(i).findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
                recyclerView.setAdapter(adapter);
                // The listener reads its own page's chunk, so position is local to that page:
                // position 2 on the second page is gift 10 of the whole list.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (GiftPageFragment.this.listener != null) {
                            // Copies the tapped gift's fields into a new bean. The quantity is
                            // added later by GiftDialog.
                            SendGiftBean giftBean = new SendGiftBean();
                            GiftListBean.ImGiftBean bean = items.get(position);
                            giftBean.setGiftId(bean.getId() + "");
                            giftBean.setContent(bean.getName() + "");
                            giftBean.setTitle("送给蜜友的礼物");
                            giftBean.setDialog(bean.isDialog());
                            giftBean.setImage(bean.getIcon() + "");
                            giftBean.setSwf(bean.getSwf() + "");
                            giftBean.setPrice(bean.getCoin() + "");
                            giftBean.setIdentifier(bean.getIdentifier() + "");
                            listener.onSelected(giftBean);
                        }
                    }
                });
            }
        }

        pagerAdapter = new ViewPagerAdapter(pages, getContext());
        viewPager.setAdapter(pagerAdapter);

        // Reported after the adapter is attached so GiftDialog can build one dot per page.
        if (countListener != null) {
            countListener.count(pages.size());
        }

        // Forwards the inner page index so GiftDialog can move its dot highlight.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (GiftPageFragment.this.pageListener != null) {
                    pageListener.onSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Stores tagId in the fragment's arguments bundle.
     */
    public static GiftPageFragment newInstance(String tagId) {
        Bundle args = new Bundle();
        args.putString("tagId", tagId);
        GiftPageFragment fragment = new GiftPageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A null result only hides the loading view; any existing pages stay as they were.
     */
    @Override
    public void onGiftListLoaded(GiftListBean list) {
        hideLoading();
        if (list != null) {
            this.giftData = list;
            setupPages();
        }
    }

    /**
     * The error is only shown as a toast and the load is not retried.
     */
    @Override
    public void onError(String error,int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + error);
    }

    public void setGiftListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    public void setPageListener(OnPageSelectedListener listener) {
        this.pageListener = listener;
    }


    public void setCountListener(OnCountListener listener) {
        this.countListener = listener;
    }


    public interface OnGiftSelectedListener {
        void onSelected(SendGiftBean giftBean);
    }

    public interface OnCountListener {
        void count(int nums);
    }

    public interface OnPageSelectedListener {
        void onSelected(int position);
    }
}
