package com.dranerix.miyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.SP;
import com.dranerix.miyi.login.view.OneClickLoginActivity;
import com.dranerix.miyi.widget.WelcomeDialog;

/**
 * The launcher. On the first run it asks for agreement to the terms (WelcomeDialog); once agreed it
 * goes on to the main screen when a session is stored, else to the login.
 */
public class SplashActivity extends BaseSimpleActivity {

    public static SplashActivity instance;

    private WelcomeDialog welcomeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        if (welcomeDialog != null || isFinishing()) {
            return;
        }
        if (UserPrefs.isSplashPermissionSetting()) {
            showWelcome();
        } else {
            goOn();
        }
    }

    private void showWelcome() {
        welcomeDialog = new WelcomeDialog(this, R.style.loading_dialog);
        welcomeDialog.show();
        welcomeDialog.getTvAgreeUseful().setOnClickListener(v -> {
            UserPrefs.setSplashPermissionSetting(false);
            // One-tap login may start on its own from now on.
            SP.put("one_only_first", true);
            welcomeDialog.dismiss();
            goOn();
        });
        // The first refusal asks once more; the second closes the app.
        welcomeDialog.getTvNoAgreeUseful().setOnClickListener(v -> {
            if (welcomeDialog.getAgreeContentLL().getVisibility() == View.VISIBLE) {
                welcomeDialog.getAgreeContentLL().setVisibility(View.GONE);
                welcomeDialog.getAgreeUsefulLL().setVisibility(View.VISIBLE);
            } else {
                welcomeDialog.dismiss();
                finish();
            }
        });
    }

    private void goOn() {
        boolean loggedIn = !TextUtils.isEmpty(UserPrefs.getAccountYx()) && !TextUtils.isEmpty(UserPrefs.getTokenYx());
        startActivity(new Intent(this, loggedIn ? MainActivity.class : OneClickLoginActivity.class));
        finish();
    }

    @Override
    protected void initClickListener() {
    }

    @Override
    protected void loadData() {
    }
}
