/*
 * Binds the login fragment's view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is required and typed, so a missing id or a wrong view class
 * fails at bind time with the field name in the error.
 */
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
    /**
     * Kept only so unbind can null the fragment's fields; the first unbind sets it to null.
     */
    private LoginCodeFragment fragment;

    public LoginCodeFragment_ViewBinding(LoginCodeFragment loginCodeFragment, View view) {
        this.fragment = loginCodeFragment;
        loginCodeFragment.tvColorClick = Utils.findRequiredViewAsType(view, R.id.tvColorClick, "field 'tvColorClick'", ColorClickTextView.class);
        loginCodeFragment.tvLogin = Utils.findRequiredViewAsType(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        loginCodeFragment.etPhone = Utils.findRequiredViewAsType(view, R.id.etPhone, "field 'etPhone'", EditText.class);
        loginCodeFragment.etCode = Utils.findRequiredViewAsType(view, R.id.etCode, "field 'etCode'", EditText.class);
        loginCodeFragment.tvGetCode = Utils.findRequiredViewAsType(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        loginCodeFragment.loginCodeMathText = Utils.findRequiredViewAsType(view, R.id.loginCodeMathText, "field 'loginCodeMathText'", TextView.class);
        loginCodeFragment.loginCodeDecs = Utils.findRequiredViewAsType(view, R.id.loginCodeDecs, "field 'loginCodeDecs'", TextView.class);
        loginCodeFragment.loginCodeImg = Utils.findRequiredViewAsType(view, R.id.loginCodeImg, "field 'loginCodeImg'", ImageView.class);
        loginCodeFragment.ivSelected = Utils.findRequiredViewAsType(view, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    }
    @Override
    public void unbind() {
        LoginCodeFragment loginCodeFragment = this.fragment;
        // A second unbind finds the reference already null and throws instead of clearing the
        // fields again.
        if (loginCodeFragment != null) {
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
        throw new IllegalStateException("Bindings already cleared.");
    }
}
