/*
 * Loads the user's backpack gifts through the presenter and lays them out as ViewPager pages of up
 * to eight gifts, each page a four-column grid. initView starts the load. onGiftsLoaded stores the
 * list and rebuilds every page along with a new pager adapter. Tapping a gift builds a
 * SendGiftBean from it and passes it to the listener the host set. refreshGifts reloads the list
 * while the fragment is attached.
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
import com.fentavo.commonlibrary.bean.BackPackListBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.view.IGiftView;
import com.fentavo.interevent.withdraw.BackpackPresenter;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerFragment extends MvpFragment implements IGiftView {
    private ViewPagerAdapter pagerAdapter;
    private List<View> pages;
    private List<BackPackListBean> gifts = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected BasePresenter createPresenter() {
        return createBackpackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_vp;
    }

    protected BackpackPresenter createBackpackPresenter() {
        return new BackpackPresenter();
    }


    @Override
    protected void initView() {
        ((BackpackPresenter) getPresenter()).loadBackpackList();
    }


    public interface OnGiftSelectedListener {
        void onSelected(SendGiftBean gift);
    }

    public void setListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Public and may be null; gift taps do nothing until a listener is set.
     */
    public OnGiftSelectedListener listener;

    protected void populatePages() {

        viewPager = (ViewPager) findView(R.id.viewPager_gift_vp);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        pages = new ArrayList<>();

        if (gifts != null && gifts.size() > 0) {
            // Takes the ceiling of size / 8. For example, 17 gifts give 17 / 8 + 1 = 3 pages,
            // while 16 gifts give exactly 2.
            int pageNum = gifts.size() % 8 == 0 ? gifts.size() / 8 : gifts.size() / 8 + 1; //决定要多少页
            //解析item项
            for (int i = 0; i < pageNum; i++) {
                View view = inflater.inflate(R.layout.gift_vp_gv, null);
                pages.add(view);
            }

            // Each page reads its chunk with lists.get(i), so this split into chunks of 8 has to
            // give one chunk per page.
            List<List<BackPackListBean>> lists = ListUtil.partition(gifts, 8);

            for (int i = 0; i < pages.size(); i++) {
                // Declared final so the click listener captures this page's chunk. Click positions
                // are therefore relative to the page, not the whole list.
                final List<BackPackListBean> pageGifts = lists.get(i);
                GiftItemAdapter adapter = new GiftItemAdapter(R.layout.item_gift,pageGifts);

                RecyclerView recyclerView = pages.get(i).findViewById(R.id.recyclerView);

                recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (listener != null) {
                            // Every field is built with + "", so a null value becomes the text
                            // "null". The title is the same fixed text for every gift.
                            SendGiftBean bean = new SendGiftBean();
                            bean.setGiftId(pageGifts.get(position).getId() + "");
                            bean.setContent(pageGifts.get(position).getName() + "");
                            bean.setTitle("送给蜜友的礼物");
                            bean.setImage(pageGifts.get(position).getIcon()+"");
                            bean.setPrice(pageGifts.get(position).getCoin()+"");
                            bean.setIdentifier(pageGifts.get(position).getIdentifier() + "");

                            listener.onSelected(bean);

                            if (!(pageGifts.get(position).getIdentifier() + "").equals("shipinquan")) {
                                boolean canSendNow = canSend;
                            }
                        }
                    }
                });
            }
        }

        // This runs even when there are no gifts, replacing the old adapter with one that has no
        // pages.
        pagerAdapter = new ViewPagerAdapter(pages, getContext());
        viewPager.setAdapter(pagerAdapter);
    }

    public static GiftPagerFragment newInstance(String tagId) {
        Bundle args = new Bundle();
        args.putString("tagId",tagId);
        GiftPagerFragment fragment = new GiftPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onGiftsLoaded(List<BackPackListBean> gifts) {

        hideLoading();
        // An empty list rebuilds the pager without pages, so no used-up gift stays on show.
        if (gifts != null) {
            this.gifts = gifts;
            // Replaces the stored list with the new one and rebuilds all pages from it.
            populatePages();
        }
    }

    @Override
    public void onError(String message, int code) {
        // Shows the presenter's error message as a toast.
        ToastUtil.s(getContext(),message+"");
    }

    private boolean canSend = true;

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    public void refreshGifts() {
        // The isAdded check keeps the presenter from being called after the fragment has left its
        // activity.
        if (isAdded()) {
            ((BackpackPresenter) getPresenter()).loadBackpackList();
        }
    }

}
