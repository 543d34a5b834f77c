/*
 * Dialog-style activity without a toolbar that offers to open the recharge screen or close. The go
 * button routes through ARouter to the charge activity and then finishes, so pressing back from
 * recharge does not return to this dialog. The close button finishes through the base class's
 * toolbarFinish.
 */
package com.fentavo.commonlibrary.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;

public class BalanceDialogActivity extends BaseSimpleActivity {

    private TextView goView;
    private ImageView closeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so the base class has them by the time its own
        // onCreate runs.
        setHasToolBar(false);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banalce_dialog;
    }

    @Override
    protected void initView() {
        setToolBarTitle("");

        goView = findViewById(R.id.tvGo);
        closeView = findViewById(R.id.ivClose);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        goView.setOnClickListener(this::onGoClick);
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onGoClick(View view) {
        ARouter.getInstance().build("/commonlibrary/charge/chargeNew/ChargeNewActivity").navigation();
        finish();
    }

    private void onCloseClick(View view) {
        toolbarFinish();
    }
}
