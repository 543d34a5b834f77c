/*
 * Extends the common library's HomeView with a single callback that delivers a RecomTalkForBean.
 */
package com.dranerix.miyi.home.view.callback;

import com.fentavo.commonlibrary.base.feature.HomeView;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;

public interface RecommendTalkView extends HomeView {
    void showRecommendTalk(RecomTalkForBean recomTalkForBean);
}
