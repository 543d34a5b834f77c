/*
 * Declares callbacks, on top of BaseView, that give a home screen its banners, a greeting list
 * page, count statistics, the private setting, a notice with a type and a handling flag, and home
 * tags. It shares its simple name with the common library's HomeView, which the other interfaces
 * here extend instead.
 */
package com.dranerix.miyi.home.view.callback;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.BannerBean;
import com.fentavo.commonlibrary.bean.CountStatInfo;
import com.fentavo.commonlibrary.bean.HomeTagBean;
import com.fentavo.commonlibrary.bean.SayHelloListBean;
import com.dranerix.miyi.setting.bean.PrivateSettingBean;

import java.util.List;

public interface HomeView extends BaseView {
    void showBanners(List<BannerBean> bannerBeans);

    void showSayHelloList(SayHelloListBean sayHelloListBean, boolean isLoadMore);

    void showCountStat(CountStatInfo countStatInfo);

    void showPrivateSetting(PrivateSettingBean bean);

    void showNotice(String notice, int type, boolean isNeedHandle);

    void showHomeTags(List<HomeTagBean> homeTagBeens);
}
