/*
 * Builds its only child in code: a looping Lottie view centered in the header. The animation asset
 * is set through setAnimationViewJson. The refresh layout then calls onStartAnimator to play it
 * and onFinish to cancel it.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header that plays a Lottie animation (an asset) while refreshing.
 */
public class MyRefreshLottieHeader extends SimpleComponent implements RefreshHeader {

    private final LottieAnimationView animationView;

    public MyRefreshLottieHeader(Context context) {
        super(context, null, 0);
        animationView = new LottieAnimationView(context);
        // Loops until cancelled in onFinish.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        // 40dp in pixels, for example 120 at density 3; the minimum height is one and a half times
        // that, so 180.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(animationView, params);
        setGravity(Gravity.CENTER);
        setMinimumHeight(size * 3 / 2);
    }

    public void setAnimationViewJson(String assetName) {
        animationView.setAnimation(assetName);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animationView.cancelAnimation();
        // The refresh layout waits this many milliseconds before closing the header, so 0 closes
        // it at once.
        return 0;
    }
}
