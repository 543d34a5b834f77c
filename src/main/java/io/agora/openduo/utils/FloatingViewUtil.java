package io.agora.openduo.utils;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.DisplayUtil;

/**
 * Puts the current activity into picture-in-picture mode. Before that it asks for the
 * draw-over-other-apps permission when the platform requires it. One instance keeps one
 * PictureInPictureParams builder and reuses it.
 */
public class FloatingViewUtil {
    private static final String TAG = "~~~~~" + " FloatingViewUtil";
    /**
     * Both show methods use this request code, and onActivityResult reacts only to this value.
     */
    private static final int CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE = 100;
    // PictureInPictureParams构造类
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * 刘海安全区域的extra键
     */
    public static final String EXTRA_CUTOUT_SAFE_AREA = "cutout_safe_area";

    public FloatingViewUtil() {
    }

    /**
     * The host activity must forward its onActivityResult here. The settings screen gives no
     * result code, so any return retries, and it retries the video variant with
     * isShowOverlayPermission false, so a still-missing permission cannot reopen settings again.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE) {
            showFloatingView(activity, false);
        }
    }

    /**
     * isShowOverlayPermission decides whether a missing overlay permission sends the user to the
     * settings screen. With false, the call does nothing while the permission is absent.
     */
    public void showFloatingView(Activity ctx, boolean isShowOverlayPermission) {
        // SYSTEM_ALERT_WINDOW permission not required for API 22 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startFloatingViewService(ctx);
            return;
        }

        // Check if the application has draw over other apps permission or not?
        // This permission is by default available for API<23. But for API >= 23
        // you have to ask for the permission at runtime.
        if (Settings.canDrawOverlays(ctx)) {
            // If the draw over permission is already granted
            // start the floating view
            startFloatingViewService(ctx);
            return;
        }
        Log.e(TAG, "isShowOverlayPermission:" + isShowOverlayPermission);
        if (isShowOverlayPermission) {
            // If permission is not given, open the overlay permission settings
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + ctx.getPackageName()));
            ctx.startActivityForResult(intent, CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * Same permission flow as showFloatingView, but it ends in startAudioFloatingViewService. A
     * granted result still comes back through onActivityResult, which starts the video variant.
     */
    public void showAudioFloatingView(Activity ctx, boolean isShowOverlayPermission) {
        // SYSTEM_ALERT_WINDOW permission not required for API 22 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startAudioFloatingViewService(ctx);
            return;
        }

        // Check if the application has draw over other apps permission or not?
        // This permission is by default available for API<23. But for API >= 23
        // you have to ask for the permission at runtime.
        if (Settings.canDrawOverlays(ctx)) {
            // If the draw over permission is already granted
            // start the floating view
            startAudioFloatingViewService(ctx);
            return;
        }
        Log.e(TAG, "isShowOverlayPermission:" + isShowOverlayPermission);
        if (isShowOverlayPermission) {
            // If permission is not given, open the overlay permission settings
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + ctx.getPackageName()));
            ctx.startActivityForResult(intent, CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Every exception here, including the deliberate cutout check below, is caught and only
     * printed. The caller never learns whether PiP was entered.
     */
    private void startFloatingViewService(Activity ctx) {
        try {
            //您可以通过 WindowManager.LayoutParams.layoutInDisplayCutoutMode 字段检测此属性是否生效。
            //LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER 代表刘海不可见，其他为刘海可见：
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = ctx.getWindow().getAttributes();
                // Throwing here skips enterPictureInPictureMode entirely. The catch below swallows
                // it, so the activity just stays full screen.
                if (attributes.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                    throw new RuntimeException("'windowLayoutInDisplayCutoutMode' do not be set to 'never'");
                }
            }
            //如果版本大于Android 8.0 实现小窗口
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The builder is created once and reused, so it keeps the last aspect ratio until
                // that is overwritten.
                if (null == mPictureInPictureParamsBuilder) {
                    mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                }
                //设置view的显示比例
                int screenWidth = DisplayUtil.getScreenWidth(ctx);
                int screenHeight = DisplayUtil.getScreenHeight(ctx);
                // The ratio is the full screen size, e.g. 1080x2340 reduces to 6:13. A ratio
                // outside the range the platform allows for PiP makes enterPictureInPictureMode
                // throw, and the catch below takes it.
                Rational rational = new Rational(screenWidth, screenHeight);
                mPictureInPictureParamsBuilder.setAspectRatio(rational);
                ctx.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAudioFloatingViewService(Activity ctx) {
        try {
            //刘海模式不能设置为never
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = ctx.getWindow().getAttributes();
                if (attributes.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                    throw new RuntimeException("'windowLayoutInDisplayCutoutMode' do not be set to 'never'");
                }
            }
            //如果版本大于Android 8.0 实现小窗口
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (null == mPictureInPictureParamsBuilder) {
                    mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                }
                FrameLayout frameLayout = new FrameLayout(ctx);
                TextView textView = new TextView(ctx);
                textView.setText("test PIP");
                textView.setTextSize(20);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                    , FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                frameLayout.addView(textView,layoutParams);
                //设置view的显示比例
                int screenWidth = DisplayUtil.getScreenWidth(ctx);
                int screenHeight = DisplayUtil.getScreenHeight(ctx);
                Rational rational = new Rational(screenWidth, screenHeight);
                mPictureInPictureParamsBuilder.setAspectRatio(rational);
                ctx.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
