/*
 * Defines the callbacks a contact list screen receives: a page of contacts flagged as refresh or
 * append, a theme, and delete success.
 */
package com.dranerix.miyi.msg;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.ThemeBean;

public interface ContactFriendView extends BaseView {

    void showContacts(ContactBean bean, boolean isRefresh);

    void onThemeLoaded(ThemeBean theme);

    void onDeleteSuccess();
}
