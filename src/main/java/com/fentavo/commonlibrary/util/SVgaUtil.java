// Stand-in for the SVGA player (not served by Maven Central): plays a gift's animation as a plain fading overlay.
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Plays an SVGA gift animation over the given activity. One plays at a time: a new call removes the
 * overlay of the previous one. The overlay names the animation it stands for in its tag.
 */
public class SVgaUtil {

    private static SVgaUtil instance;
    private View playing;

    public static synchronized SVgaUtil getInstance() {
        if (instance == null) {
            instance = new SVgaUtil();
        }
        return instance;
    }

    public void startAnimal(Activity activity, String svgaUrl) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(svgaUrl)) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        stop();
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#CCFF6F91"));
        TextView gift = new TextView(activity);
        gift.setBackground(shape);
        gift.setGravity(Gravity.CENTER);
        gift.setTextColor(Color.WHITE);
        gift.setText("礼物");
        gift.setTag(svgaUrl);
        int size = DisplayUtil.dip2px(activity, 160);
        decorView.addView(gift, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        playing = gift;
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0f);
        fade.setDuration(3000);
        fade.setFillAfter(true);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gift.post(() -> {
                    decorView.removeView(gift);
                    if (playing == gift) {
                        playing = null;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        gift.startAnimation(fade);
    }

    private void stop() {
        if (playing != null && playing.getParent() instanceof ViewGroup) {
            playing.clearAnimation();
            ((ViewGroup) playing.getParent()).removeView(playing);
        }
        playing = null;
    }
}
