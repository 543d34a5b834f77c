/*
 * Full-screen notice shown when the network is unavailable, with a tappable retry area. Each tap
 * checks connectivity through the base class's isNetConnect. If still offline, it shows the hint
 * text and a toast. Once a connection exists, it hides the hint, routes to the app's splash screen
 * through ARouter and finishes, so the app starts again from the splash flow.
 */
package com.fentavo.commonlibrary.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.ToastUtil;

public class NetworkCheckActivity extends BaseSimpleActivity {

    private LinearLayout networkLayout;
    private ImageView networkImage;
    private TextView networkContent;
    private int fromFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(false, ColorUtils.setColor(R.color.app_page_bg));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_network_show;
    }

    @Override
    protected void initView() {
        networkLayout = findViewById(R.id.networkLL);
        networkImage = findViewById(R.id.networkImg);
        networkContent = findViewById(R.id.networkContent);

        // Defaults to 1 when the caller passes no "activity_from_to_flag" extra.
        fromFlag = getIntent().getIntExtra("activity_from_to_flag",1);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        networkLayout.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        if (!isNetConnect()) {
            // The hint text stays visible after every failed retry, and each failure also shows a
            // toast.
            networkContent.setVisibility(View.VISIBLE);
            ToastUtil.s(getContext(), "网络连接失败，请检查你的网络设置");
        } else {
            networkContent.setVisibility(View.GONE);
            ARouter.getInstance().build("/app/SplashActivity").navigation();
            finish();
        }
    }
}
