// Stand-in for MobTech SecVerify: base of an app's custom auth page; gives it the built-in page's views.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginAdapter {
    private AuthPageActivity page;

    void attach(AuthPageActivity page) {
        this.page = page;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return page;
    }

    /** The page's root, a vertical LinearLayout holding the title and the body. */
    public ViewGroup getContainerView() {
        return page.container;
    }

    public RelativeLayout getTitlelayout() {
        return page.titleLayout;
    }

    public ViewGroup getBodyView() {
        return page.bodyView;
    }

    /** The built-in login button: a click (with the agreement checked) hands the token to the app. */
    public Button getLoginBtn() {
        return page.loginButton;
    }

    /** The masked number, e.g. 138****8000. */
    public TextView getSecurityPhoneText() {
        return page.phoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return page.agreementCheckbox;
    }

    /** CMCC, CUCC or CTCC. */
    public String getOperatorName() {
        return page.operator;
    }
}
