/*
 * Shows an incoming match offer (avatar, name, description) with a countdown that ticks every
 * second and closes the dialog when time runs out. setData stores the partner uid and type and
 * starts the countdown once. dismiss stops the countdown and, unless fromFlag is true, sends a
 * rejectMatch request with that uid and type. The timer's onFinish sets fromFlag before
 * dismissing, so a timeout closes without a reject request; a caller that dismisses after
 * accepting must call setDismissData(true) first, or the offer is reported as rejected.
 */
package com.netease.nim.uikit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.ui.widget.discussionavatarview.AvatarImageLoader;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.utils.BlurUtil;

/**
* 匹配对话窗
*/
public class MatchDialog extends Dialog{

    private LinearLayout matchBgLL;
    private TextView matchDialogTimer;//时间
    private TextView matchDialogName;//名字
    private TextView matchDialogDesc;//描述
    private TextView matchDialogGiveUpBtn;//放弃
    private TextView matchDialogSaveBtn;//接受
    private NiceImageView matchDialogImg;//头像
    private AlphaAnimation alphaAnimation;
    private TimeCount mCountDownTimerUtils;
    private boolean fromFlag;
    private int uid;
    private int type;
    private BlurUtil blurUtil;

    /**
     * context must be an Activity, since it is cast for BlurUtil; any other Context throws
     * ClassCastException.
     */
    public MatchDialog(Context context, int themeId) {
        super(context, themeId);
        blurUtil = new BlurUtil((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qy_match);

        //获取Dialog的window对象
        Window window = getWindow();

        //获取Window的LayoutParams
        WindowManager.LayoutParams LayoutParams = window.getAttributes();

        LayoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 20);
        LayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutParams.gravity = Gravity.CENTER;

        //设置Window的背景
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(LayoutParams);
        findIds();
    }

    private void findIds(){
        matchBgLL = findViewById(R.id.matchBgLL);
        matchDialogTimer = findViewById(R.id.matchDialogTimer);
        matchDialogName = findViewById(R.id.matchDialogName);
        matchDialogDesc = findViewById(R.id.matchDialogDesc);
        matchDialogGiveUpBtn = findViewById(R.id.matchDialogGiveUpBtn);
        matchDialogSaveBtn = findViewById(R.id.matchDialogSaveBtn);
        matchDialogImg = findViewById(R.id.matchDialogImg);
    }

    /**
     * countDownInterval is passed as the timer's total length in milliseconds, so 15000 gives a
     * 15-second offer. setData must follow show(), because the views are bound in onCreate. A
     * repeat call updates uid, type and the texts but keeps the first timer running.
     */
    public void setData(int uid,int type,int countDownInterval,String headImage,String name, String matchDesc) {
        this.uid = uid;
        this.type = type;
        matchDialogName.setText(""+name);
        matchDialogDesc.setText(""+matchDesc);
        AvatarImageLoader.loadImage(headImage,matchDialogImg);
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new TimeCount(countDownInterval);
            mCountDownTimerUtils.start();
        }
    }

    public void setDismissData(boolean fromFlag) {
        this.fromFlag = fromFlag;
    }

    public TextView getSaveBtn() {
        return matchDialogSaveBtn;
    }

    public TextView getGiveUpBtn() {
        return matchDialogGiveUpBtn;
    }

    /**
     * Ticks every TICK_MILLIS and writes the remaining whole seconds to matchDialogTimer;
     * millisUntilFinished / 1000 floors, so 9600 ms shows 9s.
     */
    class TimeCount extends CountDownTimer {

        private static final int TICK_MILLIS = 1000;

        public TimeCount(long millisInFuture) {
            super(millisInFuture, TICK_MILLIS);
        }

        @Override
        public void onFinish() {
            matchDialogTimer.setText("");
            matchDialogTimer.setClickable(true);
            // Set before dismiss() so the timeout path skips the rejectMatch request.
            setDismissData(true);
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            matchDialogTimer.setClickable(false);
            matchDialogTimer.setText("剩余时间:" + millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here also covers a manual close, so onFinish cannot fire later on a dismissed
        // dialog.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        // fromFlag stays false unless setDismissData(true) or the timeout set it, so by default
        // closing the dialog reports a rejection of uid with type, both sent as strings.
        if (!fromFlag) {
            new ImApiRepository<BaseResult>()
                    .rejectMatch("" + uid, ""+type, new BaseModel.ResultCallback2<BaseResult>() {
                        @Override
                        public void successCallback(BaseResult response) {
                            if (response.isSuccess()) {
                            }
                        }

                        @Override
                        public void failureCallback(String msg, int code) {
                        }
                    });
        }
    }
}
