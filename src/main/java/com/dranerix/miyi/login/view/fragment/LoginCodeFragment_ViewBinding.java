package com.dranerix.miyi.login.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;
import com.dranerix.miyi.widget.ColorClickTextView;

public class LoginCodeFragment_ViewBinding implements Unbinder {
    private LoginCodeFragment fragment;

    public LoginCodeFragment_ViewBinding(LoginCodeFragment loginCodeFragment, View view) {
        this.fragment = loginCodeFragment;
        loginCodeFragment.tvColorClick = Utils.b(view, R.id.tvColorClick, "field 'tvColorClick'", ColorClickTextView.class);
        loginCodeFragment.tvLogin = Utils.b(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        loginCodeFragment.etPhone = Utils.b(view, R.id.etPhone, "field 'etPhone'", EditText.class);
        loginCodeFragment.etCode = Utils.b(view, R.id.etCode, "field 'etCode'", EditText.class);
        loginCodeFragment.tvGetCode = Utils.b(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        loginCodeFragment.loginCodeMathText = Utils.b(view, R.id.loginCodeMathText, "field 'loginCodeMathText'", TextView.class);
        loginCodeFragment.loginCodeDecs = Utils.b(view, R.id.loginCodeDecs, "field 'loginCodeDecs'", TextView.class);
        loginCodeFragment.loginCodeImg = Utils.b(view, R.id.loginCodeImg, "field 'loginCodeImg'", ImageView.class);
        loginCodeFragment.ivSelected = Utils.b(view, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    }
    @Override
    public void unbind() {
        LoginCodeFragment loginCodeFragment = this.fragment;
        if (loginCodeFragment != null) {
            // Clearing the reference first makes any later unbind call reach the exception below.
            this.fragment = null;
            loginCodeFragment.tvColorClick = null;
            loginCodeFragment.tvLogin = null;
            loginCodeFragment.etPhone = null;
            loginCodeFragment.etCode = null;
            loginCodeFragment.tvGetCode = null;
            loginCodeFragment.loginCodeMathText = null;
            loginCodeFragment.loginCodeDecs = null;
            loginCodeFragment.loginCodeImg = null;
            loginCodeFragment.ivSelected = null;
            return;
        }
        // Reached when a previous unbind has already cleared the bindings.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
