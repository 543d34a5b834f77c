/*
 * View callbacks for the password-reset flow: code sent and password reset succeeded.
 */
package com.dranerix.miyi.login.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface ForgetPwdView extends BaseView {
    /**
     * 忘记密码验证码发送成功
     */
    void onForgetPwdCodeSent();
    
    /**
     * 密码重置成功
     */
    void onPasswordResetSuccess();
}
