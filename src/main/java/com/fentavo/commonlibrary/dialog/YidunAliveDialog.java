/*
 * A centered face-recognition prompt dialog whose description depends on an integer type. Type 3
 * warns that withdrawals will be blocked; any other type warns that chat and withdrawals will be
 * blocked. getInstance keeps one static dialog per Context. When it reuses that dialog, it updates
 * the type and refreshes the text if the views already exist. onCreate binds the views, sets the
 * text and makes the close button dismiss the dialog. Every show logs an analytics event, and the
 * action and service layouts are exposed so callers can attach their own handling.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

/**
 * 易盾活体检测弹框 
 */
public class YidunAliveDialog extends Dialog
{
    
    private LinearLayout buttonLayout, serviceLayout;
    private TextView buttonText, titleText, descText;
    private ImageView closeButton;
    public static YidunAliveDialog instance;
    private Context context;
    /**
     * Only the value 3 is told apart by updateDescription; every other value gets the same text.
     */
    private int type;

    public static YidunAliveDialog getInstance(Context context,int type) {
        if (instance == null || instance.context != context) {
            instance = new YidunAliveDialog(context,type);
        } else {
            instance.type = type;
            // descText is null before onCreate; in that case the new type is stored and onCreate
            // applies it later through updateDescription.
            if (instance.descText != null) {
                instance.updateDescription();
            }
        }
        return instance;
    }

    public YidunAliveDialog(Context context,int type) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.type = type;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yidun_alive);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.getScreenWidth(getContext())- DisplayUtil.dip2px(getContext(),60);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Lets a tap outside the window dismiss the dialog as well as the close button.
        setCanceledOnTouchOutside(true);
        window.setAttributes(params);

        initViews();
        updateDescription();
        setCloseListener();
    }

    private void initViews() {


        titleText = findViewById(R.id.yidunAliveTitle);
        descText = findViewById(R.id.yidunAliveDesc);
        buttonText = findViewById(R.id.yiDunAliveBtnText);
        buttonLayout = findViewById(R.id.btnYiDunAlivell);
        serviceLayout = findViewById(R.id.yiDunAliveKefull);
        closeButton = findViewById(R.id.ivYiDunAliveClose);


    }

    /**
     * Needs descText to be bound, so it is only safe to call during or after onCreate.
     */
    public void updateDescription() {
        if(type==3){
            descText.setText("系统检测到您的账号需要进一步完善信息，请您配合完成人脸识别，未通过或拒绝验证，该账号将无法进行提现操作。");

        }else {

            descText.setText("系统检测到您的账号需要进一步完善信息，请您配合完成人脸识别，未通过或拒绝验证，该账号将无法进行聊天，提现等操作。");

        }

    }



    public void setCloseListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹框
                dismiss();
            }
        });
    }

    @Override
    public void show()
    {
        super.show();

        // Logged after super.show, and again on every show of a reused instance.
        UmengEventUtil.onEvent(getContext(), "yidun_alive");

    }
    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    public LinearLayout getButtonLayout() {
        return buttonLayout;
    }


    public LinearLayout getServiceLayout() {
        return serviceLayout;
    }
}
