package com.dranerix.miyi.story.contract.view;

import com.fentavo.commonlibrary.base.feature.StoryView;

/**
 * A dynamics feed (StoryView) whose rows can be liked and whose authors can be followed.
 */
public interface InteractionView extends StoryView {

    void onLikeResult(boolean like);

    void onCancelAttentionResult(boolean follow);
}
