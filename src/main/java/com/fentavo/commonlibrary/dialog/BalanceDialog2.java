/*
 * Shows a full-width panel pinned to the bottom of the screen. The panel lists balance entries in
 * a RecyclerView and lets the user act on one. initViews creates the list, builds the adapter over
 * that list and then wires the item button, so the adapter exists before the listener is set on
 * it. Tapping an entry's tv_cash view picks an action by the entry's name: the first two names
 * open a web page, and the third opens the charge screen and closes the dialog.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BalanceBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.charge.Web.WebViewActivity;
import com.fentavo.commonlibrary.charge.chargeNew.adapter.ThemeStarAdapter;
import com.fentavo.commonlibrary.util.ActivityUtils;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import java.util.ArrayList;
import java.util.List;

//余额提示
public class BalanceDialog2 extends Dialog {
    private LinearLayout btnKnow;
    private Context context;
    private RecyclerView recyclerView;
    private ThemeStarAdapter adapter;
    private List<BalanceBean.MyThemeBean> items;

    /**
     * Shared instance built from the context passed in. It is rebuilt when getInstance is called
     * with a different context; otherwise the same dialog is returned.
     */
    public static BalanceDialog2 instance;

    /**
     * The context is compared by reference, so two different Activity objects get separate
     * dialogs. A repeat call with the same Activity returns the dialog in whatever state it was
     * left.
     */
    public static BalanceDialog2 getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new BalanceDialog2(context);
        }
        return instance;
    }

    public BalanceDialog2(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_balance_new_mode);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height, pinned to the bottom. The zero-color drawable set below
        // makes the window background transparent, so only the layout's own shapes show.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        initViews();
    }


    private void initViews() {

        recyclerView = findViewById(R.id.recyclerViewStar);
        btnKnow = findViewById(R.id.btnKnowll);

        items = new ArrayList<>();
        setupAdapter();

        // 点击充值
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_cash) {
                    // A Java string switch throws NullPointerException on a null name, and a name
                    // matching none of the three cases does nothing. position indexes the same
                    // items list the adapter was built on.
                    switch (items.get(position).getName()) {
                        case "积分":
                            // The page title is the entry's name followed by its button text.
                            WebViewActivity.startWithTitle(getContext(), items.get(position).getAction(), items.get(position).getName() + items.get(position).getBtnTxt());
                            break;
                        case "钻石":
                            // 福利点击
                            WebViewActivity.startWithTitle(getContext(), items.get(position).getAction(), "福利奖励");
                            break;
                        case "金币":
                            // 兑换金币
                            ThemeBean theme = SP.getTheme();
                            UmengEventUtil.onEvent(BaseApp.getInstance(), "wode_djqb_ljzf_zfcg");
                            ActivityUtils.launchChargeActivity(getContext(), theme);
                            // Only this branch closes the dialog; the two web-page branches leave
                            // it open behind the new screen.
                            dismiss();
                            break;
                    }
                }
            }
        });
        btnKnow.setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View view) {
        dismiss();
    }

    public void setupAdapter() {
        adapter = new ThemeStarAdapter(R.layout.item_balance_new_mode, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Child clicks reach the listener only for view ids registered here, so tv_cash must be
        // added or the recharge handler never fires.
        adapter.addChildClickViewIds(R.id.tv_cash);
    }

}
