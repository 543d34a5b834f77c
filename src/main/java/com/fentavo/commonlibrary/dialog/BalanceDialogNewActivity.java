/*
 * Shows a balance notice whose content depends on a BalanceNewBean passed in the intent. A flag of
 * 1 shows the "insufficient balance" layout with a recharge button, and any other flag shows a
 * success layout with a claim button. Both layouts display the bean's cloud and rainbow counts.
 * The charge button decides what to do by reading the button text it was given, and the static
 * instance field lets other code reach the latest open dialog.
 */
package com.fentavo.commonlibrary.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ToastUtil;

public class BalanceDialogNewActivity extends BaseActivity {
    /**
     * Set on every initData, so it points at the latest instance. It is cleared when that instance is destroyed.
     */
    public static BalanceDialogNewActivity instance;
    private TextView titleView,descView;
    private ImageView icon;
    private LinearLayout btnCharge;
    private TextView btnText;
    private BalanceNewBean bean;
    private TextView cloudNumView;
    private TextView rainbowNumView;
    private ImageView closeButton;

    @Override
    protected int getLayoutResource() {
        return  R.layout.activity_banalce_new_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The identity check stops an older instance that is destroyed later from clearing a newer
        // one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        instance = this;
        // The bean is read from the "balance_new_bean" serializable extra, and every view setup
        // below depends on it.
        bean = (BalanceNewBean) getIntent().getSerializableExtra("balance_new_bean");
        titleView = findViewById(R.id.balanceNewTitle);
        descView = findViewById(R.id.balanceNewDesc);
        cloudNumView = findViewById(R.id.balanceNewCloudNum);
        rainbowNumView = findViewById(R.id.balanceNewRainbowNum);
        btnText = findViewById(R.id.balanceNewBtnText);
        icon = findViewById(R.id.balanceNewIcon);
        btnCharge = findViewById(R.id.btnChargell);

        closeButton = findViewById(R.id.ivBalanceNewClose);

        // All four choices are keyed on getFlag() == 1. For example, flag 1 gives the
        // balance_new_icon, "余额不足" and "去充值", while flag 2 or 0 gives the success icon, title and
        // "立即领取".
        ImageLoader.loadImage(this,
                bean.getFlag() == 1 ? R.drawable.balance_new_icon : R.drawable.balance_new_success_icon,
                icon);

        titleView.setText(bean.getFlag() == 1 ? "余额不足" : "充值成功");
        descView.setText(bean.getFlag() == 1 ? "首次充值任意金额可得豪礼" : "充值成功以下奖励会发放到您的账户");
        btnText.setText(bean.getFlag() ==1 ? "去充值" : "立即领取");
        // Appending "" turns the numeric counts into strings, so setText does not treat them as
        // resource ids.
        cloudNumView.setText(bean.getCloud() +"");
        rainbowNumView.setText(bean.getRainbow() +"");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text stands in for the flag: only flag 1 sets "去充值", and that case
                // opens the charge screen through ARouter.
                if (btnText.getText().toString().contentEquals("去充值")) {
                    ARouter.getInstance().build("/commonlibrary/charge/chargeNew/ChargeNewActivity").navigation();
                    finish();
                } else {
                    // The claim path only shows a toast and closes; it makes no request.
                    ToastUtil.s(BalanceDialogNewActivity.this,"领取成功~");
                    finish();
                }
            }
        });
    }

}
