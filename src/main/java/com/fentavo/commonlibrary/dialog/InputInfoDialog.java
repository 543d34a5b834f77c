/*
 * Displays an HTML-formatted message with a caller-supplied target value highlighted in colour,
 * inside a centred window 60 dp narrower than the screen. The constructor stores the target and an
 * optional OnConfirmListener. onCreate then sizes the window, finds the views, binds the text and
 * wires two clicks. The confirm layout only dismisses the dialog. The exit text calls the listener
 * and does not dismiss on its own. Each show logs the same event name as FirstChargeDialog.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

public class InputInfoDialog extends Dialog {
    private Context context;
    private TextView titleText;
    private TextView contentText;
    private TextView confirmText;
    private TextView exitText;
    private LinearLayout confirmLayout;
    /**
     * May be null, in which case bindData replaces it with "*".
     */
    private String target;
    /**
     * Optional. A null listener makes the exit text do nothing when tapped.
     */
    private OnConfirmListener listener;

    public InputInfoDialog(Context context, String target, OnConfirmListener listener) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_input_info);

        Window wm = this.getWindow();
        WindowManager.LayoutParams layoutParams = wm.getAttributes();
        layoutParams.width = DisplayUtil.getScreenWidth(this.getContext()) - DisplayUtil.dip2px(this.getContext(), 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        wm.setAttributes(layoutParams);

        initViews();
        bindData();
        bindListeners();
    }

    private void initViews() {
        titleText = findViewById(R.id.inputInfoTitle);
        contentText = findViewById(R.id.inputInfoContent);
        confirmText = findViewById(R.id.btnInputInfoText);
        exitText = findViewById(R.id.tvExitInputInfo);
        confirmLayout = findViewById(R.id.btnInputInfoll);
    }

    public void bindData() {
        // A null target becomes "*", so the sentence still has a value to highlight. For example,
        // a target of "12" appears as a coloured 12 inside the fixed text.
        target = target == null ? "*" : target;
        // Html.fromHtml turns the font tag into a coloured span, so only the target value takes
        // the purple colour.
        contentText.setText(Html.fromHtml("系统为您匹配<font color=\"#8840F6\">" + target + "</font>位异性，完善个人信息后就可见哦~"));
    }

    public void bindListeners() {
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputInfoDialog.this.dismiss();
            }
        });
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the dialog be built without a listener.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        UmengEventUtil.onEvent(this.getContext(), "siliao_songliwu");
    }

    /**
     * Callback for the exit text. It takes no arguments, so callers must keep any state they need
     * themselves.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
