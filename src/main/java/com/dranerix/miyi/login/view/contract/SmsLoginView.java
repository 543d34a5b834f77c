/*
 * View callbacks for SMS login success, code sent, and the random-match result.
 */
package com.dranerix.miyi.login.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;

public interface SmsLoginView extends BaseView {
    void onSmsLoginSuccess(SmsLoginBean data);

    void onSmsCodeSent();

    void onRandMarrySuccess(RandMarryBean result);
}
