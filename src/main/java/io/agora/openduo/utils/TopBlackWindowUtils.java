/*
 * Shows an incoming-call banner as a PopupWindow at the top of the current activity, with the
 * caller's nickname, avatar, and accept and reject buttons that drive a CallWindowsFloatActivity.
 * The constructor inflates and fills the layout and sizes the window. It then either shows the
 * banner and wires the buttons, or, for any fromFlag other than engineFromFlag, wires the buttons
 * without showing it and accepts at once through acceptClick. Accepting calls acceptWindowBtn
 * directly when BaseApp.isIsMan() is true; otherwise it starts
 * ActivityUtils.startYiDunActivityInterface and accepts only from its aliveSuccess callback.
 */
package io.agora.openduo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.CallState;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.luck.picture.lib.tools.ScreenUtils;

import io.agora.openduo.activities.CallWindowsFloatActivity;

public class TopBlackWindowUtils extends PopupWindow {
    private Activity activity;
    private View popView;
    private LinearLayout floatWindowParentLL;
    private ImageView iv_reject;
    private ImageView iv_accept;

    public TopBlackWindowUtils(Activity activity, int type, String userId, String nickname, String imgUrl
            ,CallWindowsFloatActivity callWindowsFloat,int fromFlag) {
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating against a throwaway LinearLayout with attach set to false lets the root's
        // layout params resolve without adding the view anywhere.
        popView = inflater.inflate(R.layout.layout_black_video_windows, new LinearLayout(activity), false);
        setContentView(popView);
        // Screen width minus 20 dp, which leaves a margin beside the banner.
        int screenWidth = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 20);
        ScreenUtils.dip2px(activity, 86);
        // First child of the activity's content frame, used only as the anchor view for
        // showAtLocation.
        View viewGroup = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView txtNickname = (TextView) popView.findViewById(R.id.txtNickname);
        TextView txtToastMessage = (TextView) popView.findViewById(R.id.txtToastMessage);
        floatWindowParentLL = (LinearLayout)popView.findViewById(R.id.floatWindowParentLL);
        iv_reject = (ImageView) popView.findViewById(R.id.iv_reject);
        iv_accept = (ImageView) popView.findViewById(R.id.iv_accept);
        txtNickname.setText(nickname);
        txtToastMessage.setText((type == ImApiRepository.TYPE_VIDEO ? "邀请与你语音聊天~" : "邀请与你视频聊天~"));
        NiceImageView ivFloatWindowsImg = (NiceImageView) popView.findViewById(R.id.ivFloatWindowsImg);
        ImageLoader.loadImage(activity, R.drawable.call_accept, iv_accept);
        // An empty or null imgUrl falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadImage(activity, imgUrl, ivFloatWindowsImg);
        } else {
            ImageLoader.loadImage(activity, R.drawable.man_avatar_normal, ivFloatWindowsImg);
        }

        setWidth(screenWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touches and focus both off, touches outside the banner reach the activity
        // below, and the banner takes no input focus.
        setOutsideTouchable(false);
        setFocusable(false);
        // Only engineFromFlag shows the banner, at Gravity.TOP with no offset; any other flag
        // accepts immediately without showing it.
        if (TopBlackWindowFlag.engineFromFlag == fromFlag) {
            showAtLocation(viewGroup, Gravity.TOP, 0, 0);
            initListener(activity,callWindowsFloat);
        }else{
            initListener(activity,callWindowsFloat);
            acceptClick(callWindowsFloat);
        }
    }

    /**
     * When a target is given, both listeners stop the ringing and the timer first, and each
     * dismisses the banner after handing off the call.
     */
    public void initListener(Activity activity,CallWindowsFloatActivity callWindowsFloatActivity){
        iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengEventUtil.onEvent(activity, "xiachen_guaduan");
                if (null != callWindowsFloatActivity){
                    callWindowsFloatActivity.stopRinging();
                    callWindowsFloatActivity.stopTimer();
                }
                callWindowsFloatActivity.rejectWindowBtn();
                dismiss();
            }
        });
        iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengEventUtil.onEvent(activity, "xiachen_jieting");
                if (null != callWindowsFloatActivity) {
                    callWindowsFloatActivity.stopRinging();
                    callWindowsFloatActivity.stopTimer();
                }
                // dismiss runs as soon as the check is started, so on the aliveSuccess path the
                // banner is already gone when acceptWindowBtn is called.
                if (BaseApp.isIsMan()){
                    callWindowsFloatActivity.acceptWindowBtn();
                }else{
                    ActivityUtils.startYiDunActivityInterface(activity, 2, false, new ActivityUtils.YiDunAliveSuccess() {
                        @Override
                        public void aliveSuccess() {
                            callWindowsFloatActivity.acceptWindowBtn();
                        }
                    });
                }
                dismiss();
            }
        });
    }

    public void acceptClick(CallWindowsFloatActivity callWindowsFloatActivity) {
        if (null != iv_accept) {
            // Unlike the button listener, this path also clears the shared ringing flag in
            // CallState before accepting, and it does not dismiss the window.
            CallState.getInstance().setRinging(false);
            UmengEventUtil.onEvent(activity, "xiachen_jieting");
            if (null != callWindowsFloatActivity) {
                callWindowsFloatActivity.stopRinging();
                callWindowsFloatActivity.stopTimer();
            }
            if (BaseApp.isIsMan()){
                callWindowsFloatActivity.acceptWindowBtn();
            }else{
                ActivityUtils.startYiDunActivityInterface(activity, 2, false, new ActivityUtils.YiDunAliveSuccess() {
                    @Override
                    public void aliveSuccess() {
                        callWindowsFloatActivity.acceptWindowBtn();
                    }
                });
            }
        }
    }

    /**
     * Members of an annotation type are implicitly public static final, so these act as plain int
     * constants compared against fromFlag.
     */
    public @interface TopBlackWindowFlag {
        int engineFromFlag = 1; //来自引擎的请求
        int videoAndAudioFromFlag = 2; //来自音视频活动的请求
    }
}
