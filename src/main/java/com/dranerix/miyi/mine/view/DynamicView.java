/*
 * Callbacks that MineDynamicPresenter drives; each boolean echoes the caller's request, and errors
 * arrive through the onError inherited from BaseView.
 */
package com.dranerix.miyi.mine.view;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;

public interface DynamicView extends BaseView {

    void showTheme(ThemeBean themeBean);

    void showDynamics(UseDynamicBean userDynamics, boolean isRefresh);

    void onLikeResult(boolean isLike);

    void onAttentionResult(boolean isAttention);

    void onTopResult(boolean isTop);

    void onVisibilityResult(boolean isVisible);

    void onDeleteResult();
}
