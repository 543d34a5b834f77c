/*
 * Full-screen page with no toolbar and a black status bar, holding two actions: one opens
 * MatchDetailActivity with the argument 1, the other closes the page. View fields are bound by
 * ButterKnife and the clicks are set in initClickListener; initView and loadData do nothing.
 */
package com.dranerix.miyi.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.dranerix.miyi.R;

public class VideoMatchActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_close)
    LinearLayout ivClose;

    @BindView(R.id.openAdapterLL)
    LinearLayout openAdapterLL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Toolbar and status-bar settings are made before super.onCreate runs.
        setHasToolBar(false);
        setStatusBarFlag(false, ColorUtils.setColor(R.color.color_000000));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        openAdapterLL.setOnClickListener(view -> onOpenAdapterClick(view));
        ivClose.setOnClickListener(view -> onCloseClick(view));

    }


    private void onOpenAdapterClick(View view) {
        MatchDetailActivity.start(getContext(), 1);
    }

    private void onCloseClick(View view) {
        // Closes the page through the base class's toolbarFinish.
        toolbarFinish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_match_activity;
    }

}
