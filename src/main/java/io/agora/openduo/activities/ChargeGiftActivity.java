/*
 * Shows a wallet screen with a fixed toolbar title. The toolbar flag and status-bar flag are set
 * before super.onCreate, so the base activity sees them while it builds the layout; loadData and
 * initClickListener do nothing.
 */
package io.agora.openduo.activities;

import android.os.Bundle;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;

public class ChargeGiftActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_gift;
    }

    @Override
    protected void initView() {
        this.setToolBarTitle("我的钱包");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {

    }
}
