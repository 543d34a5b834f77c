/*
 * Connects LoginFragment's view fields to the inflated layout and disconnects them. The
 * constructor finds each field's view by its id in the source view and assigns it with the
 * declared type. unbind sets each field back to null and clears the stored target.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has the wrong
   * class, and the field name string is used in that error message.
   */
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.tvColorClick = Utils.findRequiredViewAsType(source, R.id.tvColorClick, "field 'tvColorClick'", ColorClickTextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.ivOpend = Utils.findRequiredViewAsType(source, R.id.ivOpend, "field 'ivOpend'", ImageView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    target.loginPwdMathText = Utils.findRequiredViewAsType(source, R.id.loginPwdMathText, "field 'loginPwdMathText'", TextView.class);
    target.loginPwdDecs = Utils.findRequiredViewAsType(source, R.id.loginPwdDecs, "field 'loginPwdDecs'", TextView.class);
    target.loginPwdImg = Utils.findRequiredViewAsType(source, R.id.loginPwdImg, "field 'loginPwdImg'", ImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColorClick = null;
    target.tvRegister = null;
    target.etPhone = null;
    target.etPwd = null;
    target.tvLogin = null;
    target.ivOpend = null;
    target.tvForgetPwd = null;
    target.loginPwdMathText = null;
    target.loginPwdDecs = null;
    target.loginPwdImg = null;
    target.ivSelected = null;
  }
}
