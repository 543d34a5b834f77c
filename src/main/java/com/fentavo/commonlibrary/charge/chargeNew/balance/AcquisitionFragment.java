/*
 * Shows the "获得" page of a balance tab: a label with the tab title passed in through its
 * arguments, above a vertical list of income rows. initView finds both views, writes the title and
 * then calls initData2, which builds a fixed list of five rows, binds it to an AcquisitionAdapter
 * and sets an empty view. The BalancePresenter it creates is never asked to load anything by this
 * fragment, so showBalance stays empty and only onError reports anything.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.MvpFragment;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.bean.BalanceNewMoneyBean;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.AcquisitionAdapter;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得
 */
public class AcquisitionFragment extends MvpFragment implements BalanceView {
    private TextView textView;
    private RecyclerView recyclerView;
    private AcquisitionAdapter adapter;
    private static final String EXTRA_ACQUISITION_TEXT = "extra_acquisition_text";
    private List<BalanceNewMoneyBean> dataList;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected BalancePresenter newPresenter() {
        return new BalancePresenter();
    }

    /**
     * The tabKey argument is not stored; only the title goes into the arguments bundle, under
     * EXTRA_ACQUISITION_TEXT, which initView reads back.
     */
    public static AcquisitionFragment newInstance(String tabKey, String title) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACQUISITION_TEXT, title);
        AcquisitionFragment fragment = new AcquisitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.balance_acquisition_fragment;
    }

    @Override
    protected void initView() {
        textView = (TextView) findView(R.id.text_view);
        //彩钻
        recyclerView = (RecyclerView) findView(R.id.recyclerViewMoney);

        // Requires the fragment to have been built through newInstance; without arguments
        // getArguments() returns null here.
        String title = getArguments().getString(EXTRA_ACQUISITION_TEXT);
        // String concatenation turns a missing title into the text "null" instead of passing null
        // to setText.
        textView.setText("" + title);
        initData2();
    }

    public void initData2() {
        dataList = new ArrayList<>();
        dataList.add(new BalanceNewMoneyBean("充值", "2021年12月16日 23:12:56", "+3000000金币"));
        dataList.add(new BalanceNewMoneyBean("充值", "2021年12月16日 23:12:56", "+3000000金币"));
        dataList.add(new BalanceNewMoneyBean("充值", "2021年12月16日 23:12:56", "+3000000金币"));
        dataList.add(new BalanceNewMoneyBean("充值", "2021年12月16日 23:12:56", "+3000000金币"));
        dataList.add(new BalanceNewMoneyBean("充值", "2021年12月16日 23:12:56", "+3000000金币"));
        adapter = new AcquisitionAdapter(R.layout.item_balance_new_money, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells RecyclerView that item changes do not change its own size; nested
        // scrolling stays on so the list can scroll inside a scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);

        // Inflated with no parent because the adapter places the view itself; it is shown only
        // while the adapter has no rows.
        View mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView emptyGIF = (TextView) mEmptyView.findViewById(R.id.emptyBg);
        DrawableUtils.setDrawableTop(emptyGIF, R.mipmap.user_empty_icon, getContext());
        emptyGIF.setText("暂无数据哦～");
        adapter.setEmptyView(mEmptyView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // "" + msg makes a null message show as "null" rather than reaching the toast as null.
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public void showBalance(BalanceBean balanceBean) {

    }
}
