/*
 * Shows an incoming-call banner as a separate PopupWindow held in topPopwindow, pinned to the top
 * of the activity's content view, with the caller's nickname, avatar and a voice or video
 * invitation line. showTips builds and shows that popup, wires the reject and accept buttons
 * through initListener, and gives the banner's TipRelativeLayout the status bar height and this
 * object as its animation-end callback. The banner closes either when a button is tapped, after
 * the CallWindowsFloatActivity has been told the choice, or when the layout's animation ends and
 * onAnimationEnd runs.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.UmengEventUtil;

import io.agora.openduo.activities.CallWindowsFloatActivity;

/**
 * Although this class extends PopupWindow, the banner the user sees is the inner topPopwindow, not
 * this PopupWindow itself.
 */
public class TopWindowUtil extends PopupWindow implements TipRelativeLayout.AnimationEndCallback {
    /**
     * Replaced on every showTips call; the button listeners and onAnimationEnd dismiss whichever
     * popup it holds at that moment.
     */
    public PopupWindow topPopwindow;

    private Activity activity;

    private ImageView iv_reject;
    private ImageView iv_accept;

    private WindowManager.LayoutParams lp;


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void showTips(final Activity activity, int type, String channel,
                         String nickname, String avatar, final CallWindowsFloatActivity callWindowsFloatActivity) {
        this.activity = activity;
        // At density 3.0, 78 dp gives 78 * 3.0 + 0.5 = 234.5, cast to 234 px; the width is the
        // screen width less 20 dp.
        int popWindowHeight = (int) dip2px(activity, 78);
        int popWindowWidth = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 20);
        // The first child of android.R.id.content serves as the anchor; showAtLocation uses it for
        // its window token, and Gravity.TOP with 0, 0 puts the banner at the top edge.
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        View parentView = viewGroup.getChildAt(0);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_video_windows, null);
        int statusBarHeight = getStatusBarHeight(activity);
        topPopwindow = new PopupWindow(view, popWindowWidth, popWindowHeight);
        topPopwindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
        TipRelativeLayout mTipRelativeLayout = (TipRelativeLayout) view.findViewById(R.id.floatWindowsRl);
        final TextView txtNickname = (TextView) view.findViewById(R.id.txtNickname);
        TextView txtToastMessage = (TextView) view.findViewById(R.id.txtToastMessage);
        this.iv_reject = (ImageView) view.findViewById(R.id.iv_reject);
        this.iv_accept = (ImageView) view.findViewById(R.id.iv_accept);
        final NiceImageView ivFloatWindowsImg = (NiceImageView) view.findViewById(R.id.ivFloatWindowsImg);
        txtNickname.setText(nickname);
        // TYPE_CHAT selects the voice invitation text; any other type shows the video one.
        txtToastMessage.setText(type == ImApiRepository.TYPE_CHAT ? "邀请与你语音聊天~" : "邀请与你视频聊天~");
        int chatType = ImApiRepository.TYPE_CHAT;
        ImageLoader.loadImage(activity, R.mipmap.call_accept, iv_accept);
        // A null or empty avatar falls back to the bundled default picture.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.loadImage(activity, avatar, ivFloatWindowsImg);
        } else {
            ImageLoader.loadImage(activity, R.drawable.man_avatar_normal, ivFloatWindowsImg);
        }
        // Listeners are attached after the popup is already showing, using the button fields
        // assigned just above.
        initListener(activity, callWindowsFloatActivity);
        topPopwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        topPopwindow.setOutsideTouchable(false);
        topPopwindow.setFocusable(false);
        // The status bar height reaches the layout before showTips starts its animation; when that
        // animation ends the layout calls onAnimationEnd on this object.
        mTipRelativeLayout.setTitleHeight(statusBarHeight);
        mTipRelativeLayout.setAnimationEnd(this);
        mTipRelativeLayout.showTips();
    }


    public int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimen, so the height then falls back
        // to 0 instead of failing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? context.getResources().
                getDimensionPixelSize(resourceId) : 0;
        return height;
    }

    private float dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the caller's int cast rounds to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.0, so 28 px rather than 27.
        return dipValue * scale + 0.5f;
    }


    /**
     * Each button records its own event key, stops ringing and the timer, reports the choice to
     * the activity, then closes topPopwindow.
     */
    public void initListener(final Activity activity,final CallWindowsFloatActivity callWindowsFloatActivity) {

        iv_reject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengEventUtil.onEvent(activity, "xiachen_guaduan");
                if (callWindowsFloatActivity != null) {
                    callWindowsFloatActivity.stopRinging();
                    callWindowsFloatActivity.stopTimer();
                }
                callWindowsFloatActivity.rejectWindowBtn();
                topPopwindow.dismiss();
            }
        });
        iv_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengEventUtil.onEvent(activity, "xiachen_jieting");
                if (callWindowsFloatActivity != null) {
                    callWindowsFloatActivity.stopRinging();
                    callWindowsFloatActivity.stopTimer();
                }
                callWindowsFloatActivity.acceptWindowBtn();
                topPopwindow.dismiss();
            }
        });
    }

    @Override
    public void onAnimationEnd() {
        // Called by TipRelativeLayout once its showTips animation finishes, so a banner nobody
        // answers closes on its own.
        topPopwindow.dismiss();
    }
}
