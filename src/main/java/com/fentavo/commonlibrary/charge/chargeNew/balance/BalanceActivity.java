/*
 * Shows the user's balances and income as two lists fed by one BalancePresenter request. initView
 * creates both empty backing lists and the adapters over them, initClickListener then wires row
 * and button clicks, and loadData shows the loading state and calls loadBalance. The presenter
 * answers through showBalance or onError, and both hide loading. showBalance refills the same two
 * lists the adapters were built with. A tap on a balance row's cash button routes by the row's
 * name to the charge screen or a web page, and a tap on an income row opens that row's detail web
 * page.
 */
package com.fentavo.commonlibrary.charge.chargeNew.balance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.ColorItemAdapter;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.ThemeSelectAdapter;
import com.fentavo.commonlibrary.util.ActivityUtils;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends AbsBaseActivity implements BalanceView {
    private RecyclerView starRecyclerView;
    private RecyclerView moneyRecyclerView;
    private ThemeSelectAdapter starAdapter;
    private ColorItemAdapter moneyAdapter;
    private List<BalanceBean.MyThemeBean> balanceList;
    private List<BalanceBean.MyColorBean> incomeList;
    /**
     * Both start at -1, meaning no row picked; each click handler stores the tapped position and
     * passes it to its adapter to mark that row.
     */
    private int selectedStarIndex = -1, selectedMoneyIndex = -1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Toolbar and status-bar flags are set before calling super.onCreate so they are already
        // in place during the base class's setup.
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {
        setToolBarTitle("");
        balanceList = new ArrayList<>();
        incomeList = new ArrayList<>();
        //星钻
        starRecyclerView = (RecyclerView) findView(R.id.recyclerViewStar);
        //彩钻
        moneyRecyclerView = (RecyclerView) findView(R.id.recyclerViewMoney);

        // The adapters are created here, so this must run before initClickListener, which calls
        // methods on starAdapter and moneyAdapter.
        initStarList();
        initMoneyList();
    }

    @Override
    protected void initClickListener() {
        //星钻及其余额
        starAdapter.setOnItemClickListener(this::onStarItemClick);
        // Only tv_cash is registered as a clickable child in initStarList, so this listener is
        // reached for that view; the id check still filters it.
        starAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_cash) {
                    // Routes by row name: "金币" opens the charge screen with the saved theme and
                    // closes this activity, "钻石" opens the row's action titled "福利奖励", and "积分"
                    // opens it titled with the name plus button text, e.g. name "积分" and text "兑换"
                    // give "积分兑换". Other names do nothing, and a null name throws a
                    // NullPointerException from the string switch.
                    switch (balanceList.get(position).getName()) {
                        case "金币":
                            ThemeBean theme= SP.getTheme();
                            UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djqb_ljzf_zfcg");
                            ActivityUtils.launchChargeActivity(getContext(),theme);
                            // finish() closes the balance screen once the charge screen is
                            // started, so going back from it skips this screen.
                            finish();
                            break;
                        case "钻石":
                            WebViewActivity.startWithTitle(getContext(), balanceList.get(position).getAction(), "福利奖励");
                            break;
                        case "积分":
                            WebViewActivity.startWithTitle(getContext(), balanceList.get(position).getAction(), balanceList.get(position).getName() + balanceList.get(position).getBtnTxt());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        //收益
        moneyAdapter.setOnItemClickListener(this::onMoneyItemClick);
    }

    private void onStarItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedStarIndex = position;
        starAdapter.setSelectedPosition(position);
    }

    private void onMoneyItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedMoneyIndex = position;
        moneyAdapter.setSelectedPosition(position);
        UmengEventUtil.onEvent(BaseApp.getInstance(), "chongzhi_mingxi");
        // The page title is the income row's name followed by "明细", e.g. "收益" becomes "收益明细".
        WebViewActivity.startWithTitle(getContext(), incomeList.get(position).getAction(), incomeList.get(position).getName() + "明细");
    }

    @Override
    protected void loadData() {
        // The loading indicator shown here is hidden in showBalance or onError, whichever the
        // presenter calls.
        showLoading();
        ((BalancePresenter) getPresenter()).loadBalance();
    }

    /**
     * 初始化星钻及其余额
     */
    public void initStarList() {
        starAdapter = new ThemeSelectAdapter(R.layout.item_balance_star, balanceList);
        starRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        starRecyclerView.setAdapter(starAdapter);
        // Registers tv_cash so child clicks on it reach the listener set in initClickListener.
        starAdapter.addChildClickViewIds(R.id.tv_cash);
    }

    private void initMoneyList() {
        moneyAdapter = new ColorItemAdapter(R.layout.item_balance_money, incomeList);
        moneyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        moneyRecyclerView.setAdapter(moneyAdapter);
    }

    protected BalancePresenter newPresenter() {
        return new BalancePresenter();
    }

    @Override
    public void showBalance(BalanceBean balanceBean) {
        hideLoading();
        // A null result only hides loading and leaves both lists as they were.
        if (balanceBean != null) {
            try{
                if(balanceList.size()>0){
                    balanceList.clear();
                }
                if(incomeList.size()>0){
                    incomeList.clear();
                }
                // The same list objects stay behind both adapters; a null from getMyBalance or
                // getMyIncome makes addAll throw, and the catch below then redraws whatever the
                // lists hold at that point, which may be emptied.
                balanceList.addAll(balanceBean.getMyBalance());
                incomeList.addAll(balanceBean.getMyIncome());

                // setNewInstance is given the list the adapter already uses, and
                // notifyDataSetChanged then redraws every row.
                starAdapter.setNewInstance(balanceList);
                starAdapter.notifyDataSetChanged();

                moneyAdapter.setNewInstance(incomeList);
                moneyAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
                starAdapter.notifyDataSetChanged();
                moneyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself so the view interface and helper calls get an Activity
        // context.
        return this;
    }
}
