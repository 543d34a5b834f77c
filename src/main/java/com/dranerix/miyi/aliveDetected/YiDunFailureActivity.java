/*
 * Screen shown when liveness detection fails. A retry restarts detection with the stored identity
 * data and the same flow flags as before, and back just closes the screen.
 */
package com.dranerix.miyi.aliveDetected;

import android.os.Bundle;
import android.view.View;

import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.dranerix.miyi.R;
import com.dranerix.miyi.util.AliveCheckUtil;

/**
 * 活体检测未通过：可重新检测或返回
 */
public class YiDunFailureActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yidun_failure;
    }

    @Override
    protected void initView() {
        setToolBarTitle("真人认证");
    }

    @Override
    protected void initClickListener() {
        findViewById(R.id.tvRetry).setOnClickListener(this::onRetryClick);
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
    }

    /**
     * 重新检测：实名流程(1)带上保存的姓名和身份证号
     */
    private void onRetryClick(View view) {
        // Name and ID card number are read from UserPrefs under the same keys the bundle uses, so
        // a retry needs no fresh input.
        Bundle bundle = new Bundle();
        bundle.putString("yidun_alive_name", UserPrefs.getString("yidun_alive_name"));
        bundle.putString("yidun_alive_cardid", UserPrefs.getString("yidun_alive_cardid"));
        // Both flags come from this screen's own intent and default to 2 when missing, so the
        // retried detection runs with the type and origin that started the failed one.
        AliveCheckUtil.startAliveDetect(this, true, bundle, getIntent().getIntExtra("alive_type_flag", 2),
                getIntent().getIntExtra("activity_from_to_flag", 2));
    }

    @Override
    protected void loadData() {

    }
}
