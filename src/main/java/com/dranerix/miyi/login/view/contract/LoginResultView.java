/*
 * View callbacks delivering the SMS login result and the random-match result beans.
 */
package com.dranerix.miyi.login.view.contract;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.RandMarryBean;
import com.fentavo.commonlibrary.bean.SmsLoginBean;

public interface LoginResultView extends BaseView {
    void onSmsLoginResult(SmsLoginBean data);

    void onRandMarryResult(RandMarryBean data);
}
