/*
 * Shows the incoming-call prompt as a system overlay window added through WindowManager with the
 * application context, so it can appear outside any activity. The shown view, the WindowManager
 * and the isShown flag are static, so all instances share one prompt: showPopupWindow does nothing
 * while isShown is true, and hidePopupWindow from any instance removes the shared view. setUpView
 * fills in the caller's details and makes the prompt hide on a touch outside its body or on a back
 * key. The reject and accept buttons are only exposed through getters, for callers to wire up.
 */
package io.agora.openduo.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;

public class WindowUtils {

    /**
     * Set to true only after addView returns and back to false only after removeView; it stops a
     * second overlay from being added.
     */
    public static Boolean isShown = false;

    private static View mView = null;
    private static WindowManager mWindowManager = null;
    /**
     * Replaced by the application context on the first showPopupWindow, so later inflation and
     * image loads do not use the constructing context.
     */
    private Context mContext = null;
    private static final String LOG_TAG = "~~~~~~";
    private ImageView iv_reject;
    private ImageView  iv_accept;

    public WindowUtils(Context context) {
        mContext = context;
    }

    // 显示弹出框
    public void showPopupWindow(int type, String channel,String nickname,String avatar) {
        if (isShown) {
            LogUtils.i(LOG_TAG, "WindowUtils return cause already shown");
            return;
        }
        LogUtils.i(LOG_TAG, "WindowUtils showPopupWindow");

        // 获取application的context
        mContext = mContext.getApplicationContext();
        // 获取WindowManager
        mWindowManager = (WindowManager) mContext
                .getSystemService( Context.WINDOW_SERVICE);
        mView = setUpView(type, channel,nickname,avatar);// 设置view

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // From API 26, apps must use TYPE_APPLICATION_OVERLAY, and older versions use
        // TYPE_PHONE. Both need the overlay permission, or addView throws.
        params.type = Build.VERSION.SDK_INT < 26 ?
                WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // With FLAG_NOT_FOCUSABLE absent the overlay can take focus, so its key listener can see
        // the back key; FLAG_ALT_FOCUSABLE_IM then marks it as a window that does not interact
        // with the input method.
        params.flags =  WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        // Screen width less 40 dp, so the prompt never spans the full width of the screen.
        params.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext,40) ;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;

        // isShown is set only after addView returns, so a failed add leaves it false and a later
        // call can try again.
        mWindowManager.addView(mView, params);// 添加view
        isShown = true;
        LogUtils.i(LOG_TAG, "WindowUtils add view");
    }

    // 隐藏弹出框
    public void hidePopupWindow() {
        // Exceptions from removeView are caught and printed, so callers never see a failure here;
        // isShown is cleared only after the removal succeeds.
        try {
            LogUtils.i(LOG_TAG, "hide " + isShown + ", " + mView);
            // Calling hide twice does nothing extra: the second call finds isShown false and skips
            // the removal.
            if (isShown && null != mView) {
                LogUtils.i(LOG_TAG, "hidePopupWindow");
                mWindowManager.removeView(mView);
                isShown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置自定义View配置
    private View setUpView(int type, String channel,String nickname,String avatar) {
        LogUtils.i(LOG_TAG, "setUp view");
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_video_windows, null);
        final LinearLayout floatWindowsLL = (LinearLayout) view.findViewById(R.id.floatWindowsLL);
        TextView txtNickname = (TextView) view.findViewById(R.id.txtNickname);
        TextView txtToastMessage = (TextView) view.findViewById(R.id.txtToastMessage);
        this.iv_reject = (ImageView) view.findViewById(R.id.iv_reject);
        this.iv_accept = (ImageView) view.findViewById(R.id.iv_accept);
        NiceImageView ivFloatWindowsImg = (NiceImageView) view.findViewById(R.id.ivFloatWindowsImg);
        txtNickname.setText(nickname);
        // TYPE_CHAT selects the voice invitation text; any other type selects the video one.
        txtToastMessage.setText(type == ImApiRepository.TYPE_CHAT ? "邀请与你语音聊天~" : "邀请与你视频聊天~");
        int chatType = ImApiRepository.TYPE_CHAT;
        ImageLoader.loadImage(mContext, R.mipmap.call_accept, iv_accept);

        if (!TextUtils.isEmpty(avatar) ) {
            ImageLoader.loadImage(mContext, avatar, ivFloatWindowsImg);
        } else {
            ImageLoader.loadImage(mContext, R.drawable.man_avatar_normal, ivFloatWindowsImg);
        }



        // 相应触屏监听
        floatWindowsLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.i(LOG_TAG, "onTouch");
                // x and y come from getX and getY, relative to floatWindowsLL, while rect from
                // getGlobalVisibleRect is in screen coordinates; the prompt hides when that point
                // falls outside the rect.
                int x = (int) event.getX();
                int y = (int) event.getY();

                Rect rect = new Rect();
                floatWindowsLL.getGlobalVisibleRect(rect);


                if (!rect.contains(x, y)) {
                    hidePopupWindow();
                }

                LogUtils.i(LOG_TAG, "onTouch : " + x + ", " + y + ", rect: " + rect );

                // The touch is left unconsumed whether or not the prompt was hidden.
                return false; // 透传
            }
        });

        // 相应keydown
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener fires for both key down and key up; the first back event hides the
                // prompt, and the second finds isShown false, so only one removal happens.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // 监听到返回按钮点击事件
                        hidePopupWindow();
                        return true; // 不在由framework传播
                    default:
                        break;
                }
                return false; // 仍在传播
            }

        });

        return view;
    }

    /**
     * These are instance fields set only when this instance ran setUpView; an instance whose
     * showPopupWindow returned early because a prompt was already shown returns null here.
     */
    public ImageView getIvReject() {
        return iv_reject;
    }

    public ImageView getIvAccept() {
        return iv_accept;
    }

}
