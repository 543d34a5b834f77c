/*
 * Callbacks a quick-match page implements: the match result, the start and end of matching, and a
 * list of users to show.
 */
package com.fentavo.interevent.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;

import java.util.List;

/**
 * Results of QuickMatchPresenter.
 */
public interface QuickMatchView extends BaseView {
    void onQuickMatch(QuickMatchBean data);

    /**
     * Matching started (updateMatchType).
     */
    void onMatchStart();

    /**
     * Matching ended (changeMatchType).
     */
    void onMatchEnd();

    void showAboutUsers(List<AboutUserInfoBean> users);
}
