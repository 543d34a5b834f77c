/*
 * Contract the home screen implements to receive a page of recommended talks together with the
 * refresh flag echoed from the request.
 */
package com.fentavo.commonlibrary.base.feature;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;

public interface HomeView extends BaseView {

    void showRecommendTalks(RecomTalkForBean recomTalks,boolean refresh);
}
