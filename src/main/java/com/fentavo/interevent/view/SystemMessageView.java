package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.SystemMSgBean;

/**
 * Result of SystemMsgPresenter: one page of system messages.
 */
public interface SystemMessageView extends BaseView {
    /**
     * isDrag is the refresh flag given to loadSystemMsg: true replaces the list, false appends.
     */
    void onSystemMsgLoaded(SystemMSgBean msgBean, boolean isDrag);
}
