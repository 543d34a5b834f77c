/*
 * Offers two general-settings actions: clearing the app cache and checking for an app update.
 * initClickListener shows the current cache size and version text and wires both rows. Clearing
 * runs on a worker thread after confirmation, then resets the size label on the UI thread. An
 * update check goes to VersionPresenter, which answers with dismissUpdate when there is nothing
 * new, showVersion with version data, or onError. Each of these paths hides the loading view
 * first.
 */
package com.dranerix.miyi.setting.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.util.CacheUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.VersionUtils;
import com.dranerix.miyi.R;
import com.dranerix.miyi.bean.VersionBean;
import com.dranerix.miyi.home.presenter.VersionPresenter;
import com.dranerix.miyi.home.view.callback.VersionView;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.util.update.UpdateChecker;

/**
 * 通用设置
 */
public class CommonUseActivity extends AbsBaseActivity implements VersionView {

    @InjectView(value = R.id.rlClearCache)
    RelativeLayout clearCacheLayout;
    @InjectView(value = R.id.rlUpdate)
    RelativeLayout updateLayout;
    @InjectView(value = R.id.tvCacheSize)
    TextView cacheSizeText;
    @InjectView(value = R.id.tvUpdate)
    TextView versionText;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstance);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_user;
    }

    @Override
    protected void initView() {
        setToolBarTitle("通用");
        // initClickListener uses the injected views, so injection has to happen before it.
        ViewInjector.inject(this);
    }

    @Override
    protected void initClickListener() {
        // The empty-string prefix turns the returned cache size into text.
        cacheSizeText.setText("" + CacheUtil.getTotalCacheSize(this));
        versionText.setText("V " + VersionUtils.packageName(this));

        clearCacheLayout.setOnClickListener(this::onClearCacheClick);
        updateLayout.setOnClickListener(this::onUpdateClick);
    }

    @Override
    protected void loadData() {

    }

    private void onClearCacheClick(View view) {
        new AlertDialog.Builder(this)
                .setMessage("确定要清空缓存吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cache is cleared off the main thread, so the dialog click does not
                        // block the UI while files are removed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //清除缓存的操作
                                CacheUtil.clearCache(CommonUseActivity.this);
                                // View updates must run on the main thread, so the label change is
                                // posted back with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The label is set to a fixed zero value instead of
                                        // measuring the cache again.
                                        cacheSizeText.setText("0KB");
                                    }
                                });
                            }
                        }).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create()
                .show();
    }

    private void onUpdateClick(View view) {
        // The loading view stays up until dismissUpdate, showVersion or onError hides it.
        showLoading();
        ((VersionPresenter) getPresenter()).checkVersion();
    }

    @Override
    public void dismissUpdate() {
        hideLoading();
        Toast.makeText(this.getContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showVersion(VersionBean bean) {
        hideLoading();
        try {
            String data;
            VersionBean.Data2 version2 = bean.data.data;
            // Packs version, url, content and force, in that order, into one comma-separated
            // string for UpdateChecker.
            data = version2.version + ","
                    + version2.url + ","
                    + version2.content + ","
                    + version2.force;

            String url = ApiConfig.getApiUrl();
            // UpdateChecker gets the API base URL, the packed string and this activity, and
            // checkUpdate is called with false.
            new UpdateChecker(url, data, CommonUseActivity.this).checkUpdate(false);
        } catch (Exception e) {
            // Any exception, such as a null bean.data, is printed and no update check starts.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    protected VersionPresenter newPresenter() {
        return new VersionPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
