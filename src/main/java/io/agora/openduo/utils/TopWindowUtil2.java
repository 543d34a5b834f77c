/*
 * Shows an incoming-call prompt as this PopupWindow itself, built and displayed at the top of the
 * activity as soon as the constructor runs. While it is shown, the activity window is dimmed to
 * 0.6 alpha by the overridden showAtLocation, and realDismiss restores it to 1 through the same
 * saved layout params lp. Touches on the prompt body are consumed, and the reject and accept
 * buttons report to the CallWindowsFloatActivity before closing. dismiss tells a back-key close
 * from other closes by looking at its caller, so a registered OnBackPressListener can take over
 * the back key instead of the popup closing.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import io.agora.openduo.activities.CallWindowsFloatActivity;

public class TopWindowUtil2 extends PopupWindow {
    private View popView;
    private ImageView iv_reject;
    private ImageView iv_accept;

    private Activity activity;
    private WindowManager.LayoutParams lp;
    /**
     * When set, it receives back-key presses in place of the default close; null means the back
     * key closes the popup.
     */
    private OnBackPressListener mOnBackPressListener;

    /**
     * 监听手机的物理返回键
     */
    public interface OnBackPressListener {
        public void onBack();
    }

    private LinearLayout floatWindowParentLL;
    public TopWindowUtil2(final Activity activity, int type, String channel,
                          String nickname, String avatar, final CallWindowsFloatActivity callWindowsFloatActivity) {

        // Must be assigned before showAtLocation below, because the override reads activity to dim
        // its window.
        this.activity = activity;

        // Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
        // layout params resolve against a parent type without attaching the view to it.
        popView = LayoutInflater.from(activity).inflate(R.layout.layout_video_windows2, new LinearLayout(activity), false);
        setContentView(popView);

        int windowWidth = DisplayUtil.getScreenWidth(activity);
        int marginHeight = DisplayUtil.dip2px(activity, 20);

        TipRelativeLayout mTipRelativeLayout = (TipRelativeLayout) popView.findViewById(R.id.floatWindowsRl);
        TextView txtNickname = (TextView) popView.findViewById(R.id.txtNickname);
        TextView txtToastMessage = (TextView) popView.findViewById(R.id.txtToastMessage);
        floatWindowParentLL = (LinearLayout) popView.findViewById(R.id.floatWindowParentLL);
        iv_reject = (ImageView) popView.findViewById(R.id.iv_reject);
        iv_accept = (ImageView) popView.findViewById(R.id.iv_accept);
        NiceImageView ivFloatWindowsImg = (NiceImageView) popView.findViewById(R.id.ivFloatWindowsImg);
        txtNickname.setText(nickname);
        // TYPE_CHAT picks the voice invitation text; any other type picks the video one.
        txtToastMessage.setText(type == ImApiRepository.TYPE_CHAT ? "邀请与你语音聊天~" : "邀请与你视频聊天~");
        int chatType = ImApiRepository.TYPE_CHAT;
        ImageLoader.loadImage(activity, R.mipmap.call_accept, iv_accept);

        // A null or empty avatar uses the bundled default picture.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.loadImage(activity, avatar, ivFloatWindowsImg);
        } else {
            ImageLoader.loadImage(activity, R.drawable.man_avatar_normal, ivFloatWindowsImg);
        }

        // 整个布局适应宽度，高度自己定义
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        // Being focusable lets the popup receive key events, which is how a back press reaches
        // dispatchKeyEvent and the caller check in dismiss.
        setFocusable(true);

        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        View parentView = viewGroup.getChildAt(0);
        // Shown from inside the constructor, so callers get a popup that is already visible;
        // listeners are attached only afterwards.
        showAtLocation(parentView, Gravity.TOP, 0, 0);
        initListener(activity, callWindowsFloatActivity);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        super.showAtLocation(parent, gravity, x, y);
        try {
            // The activity's own attributes object is kept in lp so realDismiss can reset it; if
            // the lookup fails before lp is assigned, lp stays null.
            lp = activity.getWindow().getAttributes();
            lp.alpha = 0.6f;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initListener(final Activity activity, final CallWindowsFloatActivity callWindowsFloatActivity) {
        // The body takes focus in touch mode and returns true for every touch, so a touch on it
        // stops there instead of being handled further up.
        floatWindowParentLL.setFocusableInTouchMode(true);
        floatWindowParentLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 强制消费事件
                return true;
            }
        });
        iv_reject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengEventUtil.onEvent(activity, "xiachen_guaduan");
                callWindowsFloatActivity.rejectWindowBtn();
                // This dismiss is called from onClick, not from dispatchKeyEvent, so it goes
                // straight to realDismiss.
                dismiss();
            }
        });
        iv_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengEventUtil.onEvent(activity, "xiachen_jieting");
                callWindowsFloatActivity.acceptWindowBtn();
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        // Index 0 of the trace is this dismiss itself and index 1 is its direct caller;
        // PopupWindow's own back-key handling calls dismiss from its decor view's
        // dispatchKeyEvent.
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        // Example: a click handler calling dismiss has onClick at index 1, so the popup closes at
        // once; a back press has dispatchKeyEvent there and goes on to the listener check.
        if (stackTraceElements.length < 2 || !"dispatchKeyEvent".equals(stackTraceElements[1].getMethodName())) {
            realDismiss();
            return;
        }
        if (null != mOnBackPressListener) {
            mOnBackPressListener.onBack();
        } else {
            realDismiss();
        }
    }

    /**
     * 真正的执行dismiss
     */
    private void realDismiss() {
        // The popup closes first, then the window alpha goes from 0.6 back to 1 on the same lp
        // object saved at show time.
        super.dismiss();

        // lp is null when showAtLocation never saved the attributes, and in that case there is no
        // dim to undo.
        if (null == lp)
            return;
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);


    }


    public OnBackPressListener getOnBackPressListener() {
        return mOnBackPressListener;
    }

    /**
     * Can be set, or cleared with null, at any time; dismiss reads it again on each back press.
     */
    public void setOnBackPressListener(OnBackPressListener onBackPressedListener) {
        this.mOnBackPressListener = onBackPressedListener;
    }
}
