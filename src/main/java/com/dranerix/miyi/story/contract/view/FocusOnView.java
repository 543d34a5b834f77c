package com.dranerix.miyi.story.contract.view;

import com.fentavo.commonlibrary.base.feature.StoryView;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;

/**
 * The following feed: dynamics (StoryView), the recommended talk list shown when the feed is empty,
 * and the outcome of a like.
 */
public interface FocusOnView extends StoryView {

    void showRecommend(RecomTalkForBean recommend, boolean isRefresh);

    void onLikeResult(boolean isAdd);
}
