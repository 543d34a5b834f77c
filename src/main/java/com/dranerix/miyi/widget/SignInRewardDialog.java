/*
 * Shows a full-width, bottom-anchored dialog with one line of reward text, where the close icon
 * and the action button both only dismiss it. setGoContent writes to a view found in onCreate, so
 * it must be called after show().
 */
package com.dranerix.miyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.DisplayUtil;
import com.dranerix.miyi.R;

/*签到奖励的弹框*/
public class SignInRewardDialog extends Dialog {

    private ImageView ivClose, ivType;
    private TextView tvContent, tvGo;

    public SignInRewardDialog(Context context) {
        super(context);
    }

    public SignInRewardDialog(Context context, int themeResId) {
        // The theme argument is not passed on; this constructor always uses the loading_dialog
        // style.
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sinin_reawrd);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(getContext());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // The transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(d);
        dialogWindow.setAttributes(lp);
        findIds();
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        tvGo.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void findIds() {
        ivClose = findViewById(R.id.ivClose);
        ivType = findViewById(R.id.ivType);
        tvContent = findViewById(R.id.tvContent);
        tvGo = findViewById(R.id.tvGo);
    }

    public void setGoContent(String briber, String count) {
        tvContent.setText(briber);
    }
}
