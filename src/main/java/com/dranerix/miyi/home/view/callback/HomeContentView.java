/*
 * Declares the callbacks, on top of BaseView, through which a home content screen receives its
 * theme, greeting list pages, user info, a luck dialog, private setting state, status results, a
 * chat message and several JSON objects. It also has signals for a finished refresh and an empty
 * result.
 */
package com.dranerix.miyi.home.view.callback;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;

import org.json.JSONObject;

public interface HomeContentView extends BaseView {

    void showTheme(ThemeBean themeBean);

    void showSayHelloList(SayHelloListBean sayHelloListBean, boolean isLoadMore);

    void showUserInfo(UserInfoBean userInfoBean);

    void showDialog(TodayLuckDialog luckDialog, boolean like);

    void onRefreshDone();

    void showPrivateSettingState(PrivateSettingBean privateSettingBean, boolean isOpen);

    void showStatusResult(String result, int status, boolean isCurrent);

    void showMessage(String chatId, String msgAddress);

    void showJsonResult(JSONObject data);

    void showEmpty();

    void handleJsonData(JSONObject data);

    void handleConfig(JSONObject config);

    void handleExtra(JSONObject extra);
}
