/*
 * Plays a full-window gift effect over an activity. A row holding the gift image and a count image
 * is added to the window's decor view. The images rise from the bottom edge (startAnimal) or fall
 * from the top (incomAnim) with a bounce, then pulse smaller while the whole row fades over four
 * seconds and removes itself. Each entry point keeps its row in a static field so a later call can
 * take down the earlier row and clear() can remove what is still attached. Images load through
 * Glide with the application context, and GiftNumsUtil supplies the count image.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.BaseApp;

import java.lang.ref.WeakReference;

public class GiftAnimalUtil {

    /**
     * These static references are how the next call or clear() finds the overlay still on screen.
     * clear() resets them to null after removal.
     */
    private static LinearLayout linearLayout,incomlinearLayout;
    private static ViewGroup decorView;
    /**
     * Used only for centring: every position below is (screen size - 650) / 2, so a
     * 1080-pixel-wide screen gives a horizontal position of 215 and a 1920-pixel-tall one a
     * vertical position of 635.
     */
    private static int giftWidth = 650;

    /**
     * giftgif is any source Glide accepts and num goes to GiftNumsUtil; the whole body sits in one
     * try block, so any failure, including a null num, is printed rather than thrown.
     */
    public static void startAnimal(final Activity mActivity, String giftgif, String num) {
        try {
            final WeakReference<Activity> weakActivity = new WeakReference<>(mActivity);
            decorView = (ViewGroup) weakActivity.get().getWindow().getDecorView();
            // A row from an earlier call that is still referenced is stopped and detached first,
            // so only one startAnimal overlay shows at a time.
            if (linearLayout != null) {
                linearLayout.clearAnimation();
                linearLayout.getChildAt(0).clearAnimation();
                linearLayout.getChildAt(1).clearAnimation();
                decorView.removeView(linearLayout);
            }
            final ImageView giftView = new ImageView(weakActivity.get());
            giftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ImageView numsView = new ImageView(weakActivity.get());
            numsView.setScaleType(ImageView.ScaleType.FIT_XY);
            linearLayout = new LinearLayout(weakActivity.get());
            // Final local copy for the listener, so the fade starts on this call's row even if a
            // later call has replaced the static field by then.
            final LinearLayout row = linearLayout;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(giftView);
            linearLayout.addView(numsView);
            decorView.addView(linearLayout);
            Glide.with(BaseApp.getInstance()).load(giftgif).into(giftView);
            GiftNumsUtil.startNumnsAnim(BaseApp.getInstance(),numsView,num);
            // A new ImageView has no layout params until it is added, which is why the sizes are
            // set only after addView: gift 450 by 450, count 200 by 150, side by side.
            ViewGroup.LayoutParams layoutParams1 = giftView.getLayoutParams();
            layoutParams1.width = 450;
            layoutParams1.height = 450;
            ViewGroup.LayoutParams layoutParams2 = numsView.getLayoutParams();
            layoutParams2.width = 200;
            layoutParams2.height = 150;
            final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setDuration(4000);
            alphaAnimation.setFillAfter(true);
            // X stays at (width - 650) / 2 throughout, while Y runs from the full screen height,
            // just below the visible area, up to (height - 650) / 2; both images share this one
            // instance, so they move in step for one second.
            final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                    (DisplayUtil.getScreenWidth(weakActivity.get()) - giftWidth) / 2, Animation.ABSOLUTE, (DisplayUtil.getScreenWidth(weakActivity.get()) - giftWidth) / 2,
                    Animation.ABSOLUTE, DisplayUtil.getScreenHeight(mActivity), Animation.ABSOLUTE, (DisplayUtil.getScreenHeight(weakActivity.get()) - giftWidth) / 2);
            translateAnimation.setDuration(1000);
            translateAnimation.setInterpolator(new BounceInterpolator());
            translateAnimation.setRepeatCount(0);
            translateAnimation.setFillAfter(true);
            giftView.startAnimation(translateAnimation);
            numsView.startAnimation(translateAnimation);

            // Shrinks each image to half size about its own centre; REVERSE with two repeats plays
            // shrink, grow, shrink over three seconds, and fillAfter leaves it at half size.
            Animation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1000);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(2);
            scaleAnimation.setFillAfter(true);

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Starting a new animation on a view drops the filled-after translate, so the
                    // views are first moved by the same offsets to where the drop left them;
                    // without this they would jump back to the top-left before pulsing.
                    giftView.offsetTopAndBottom((DisplayUtil.getScreenHeight(weakActivity.get()) - giftWidth) / 2);
                    giftView.offsetLeftAndRight((DisplayUtil.getScreenWidth(weakActivity.get()) - giftWidth) / 2);
                    numsView.offsetTopAndBottom((DisplayUtil.getScreenHeight(weakActivity.get()) - giftWidth) / 2);
                    numsView.offsetLeftAndRight((DisplayUtil.getScreenWidth(weakActivity.get()) - giftWidth) / 2);
                    giftView.startAnimation(scaleAnimation);
                    numsView.startAnimation(scaleAnimation);
                    // The three-second pulse and the four-second fade run together, so the images
                    // finish fading at half size.
                    row.startAnimation(alphaAnimation);
                }
            });
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes whatever row the static field holds when the fade ends, from the
                    // stored decor view; any error is printed.
                    try {
                        giftView.clearAnimation();
                        numsView.clearAnimation();
                        linearLayout.clearAnimation();
                        decorView.removeView(linearLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as startAnimal, except that the images fall from the top edge and the row
     * keeps LinearLayout's default horizontal orientation. There is no surrounding try block, so
     * exceptions, such as a null num, reach the caller.
     */
    public static void incomAnim(Activity mActivity, String url, String num) {
        final WeakReference<Activity> weakActivity = new WeakReference<>(mActivity);
        final ViewGroup decorView = (ViewGroup) weakActivity.get().getWindow().getDecorView();
        // A startAnimal row is detached here only when an earlier incomAnim row is still
        // referenced; with none referenced, neither is touched.
        if (incomlinearLayout != null){
            if (linearLayout !=null){
                linearLayout.clearAnimation();
                linearLayout.getChildAt(0).clearAnimation();
                decorView.removeView(linearLayout);
            }
            incomlinearLayout.clearAnimation();
            incomlinearLayout.getChildAt(0).clearAnimation();
            decorView.removeView(incomlinearLayout);
        }
        final ImageView giftView = new ImageView(weakActivity.get());
        giftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final ImageView numsView = new ImageView(weakActivity.get());
        numsView.setScaleType(ImageView.ScaleType.FIT_XY);
        incomlinearLayout = new LinearLayout(weakActivity.get());
        final LinearLayout row = incomlinearLayout;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        incomlinearLayout.setLayoutParams(layoutParams);
        incomlinearLayout.addView(giftView);
        incomlinearLayout.addView(numsView);
        decorView.addView(incomlinearLayout);
        GiftNumsUtil.startNumnsAnim(BaseApp.getInstance(),numsView,num);
        Glide.with(BaseApp.getInstance()).load(url).into(giftView);
        ViewGroup.LayoutParams layoutParams1 = giftView.getLayoutParams();
        layoutParams1.width = 450;
        layoutParams1.height = 450;
        ViewGroup.LayoutParams layoutParams2 = numsView.getLayoutParams();
        layoutParams2.width = 200;
        layoutParams2.height = 150;
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(4000);
        alphaAnimation.setFillAfter(true);
        final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                (DisplayUtil.getScreenWidth(weakActivity.get()) - giftWidth) / 2, Animation.ABSOLUTE, (DisplayUtil.getScreenWidth(weakActivity.get()) - giftWidth) / 2,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, (DisplayUtil.getScreenHeight(weakActivity.get()) - giftWidth) / 2);
        translateAnimation.setDuration(1000);
        translateAnimation.setInterpolator(new BounceInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(true);
        giftView.startAnimation(translateAnimation);
        numsView.startAnimation(translateAnimation);

        final Animation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(2);
        scaleAnimation.setFillAfter(true);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftView.offsetTopAndBottom((DisplayUtil.getScreenHeight(weakActivity.get()) - giftWidth) / 2);
                giftView.offsetLeftAndRight((DisplayUtil.getScreenWidth(weakActivity.get()) - giftWidth) / 2);
                numsView.offsetTopAndBottom((DisplayUtil.getScreenHeight(weakActivity.get()) - giftWidth) / 2);
                numsView.offsetLeftAndRight((DisplayUtil.getScreenWidth(weakActivity.get()) - giftWidth) / 2);
                giftView.startAnimation(scaleAnimation);
                numsView.startAnimation(scaleAnimation);
                row.startAnimation(alphaAnimation);
            }
        });
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses the captured row and the local decor view, so it removes exactly the row
                // this call added; the static field still points at it until the next call or
                // clear().
                giftView.clearAnimation();
                numsView.clearAnimation();
                row.clearAnimation();
                decorView.removeView(row);
            }
        });
    }

    /**
     * Removes both overlays. decorView is the one stored by startAnimal; the incomAnim overlay is
     * removed from its own parent. Any exception is caught and printed.
     */
    public static void clear(){
        try {
            if (linearLayout != null){
                linearLayout.clearAnimation();
                linearLayout.getChildAt(0).clearAnimation();
                linearLayout.getChildAt(1).clearAnimation();
                decorView.removeView(linearLayout);
            }
            if (incomlinearLayout !=null){
                incomlinearLayout.clearAnimation();
                incomlinearLayout.getChildAt(0).clearAnimation();
                incomlinearLayout.getChildAt(1).clearAnimation();
                // After the fade has already detached the row, its parent is null, so this check
                // skips the removal.
                if (incomlinearLayout.getParent() != null) {
                    ((ViewGroup) incomlinearLayout.getParent()).removeView(incomlinearLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            linearLayout = null;
            incomlinearLayout = null;
            decorView = null;
        }
    }

}
