/*
 * Shows a centred card with the title, cloud and description from a FirstChargeBean, and closes it
 * from either a close icon or an award button. The constructor only stores the bean and Context.
 * onCreate sizes the window, then finds the views, fills them and wires the clicks, in that order,
 * because bindData and bindListeners use the fields that initViews sets. Every call to show also
 * logs an analytics event through UmengEventUtil.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.FirstChargeBean;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;

public class FirstChargeDialog extends Dialog {
    private Context context;
    private ImageView closeImage;
    private TextView titleText;
    private TextView cloudText;
    private TextView descText;
    private LinearLayout awardLayout;
    /**
     * Must be non-null by the time onCreate runs, because bindData calls its getters without a
     * check.
     */
    private FirstChargeBean chargeBean;

    public FirstChargeDialog(Context context, FirstChargeBean chargeBean) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.chargeBean = chargeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_first_charge);

        Window wm = this.getWindow();
        WindowManager.LayoutParams layoutParams = wm.getAttributes();
        // The width is the screen width less 60 dp, which leaves 30 dp on each side once centred.
        // For example, a 1080-pixel screen where dip2px turns 60 dp into 180 px gives a 900-pixel
        // window.
        layoutParams.width = DisplayUtil.getScreenWidth(this.getContext()) - DisplayUtil.dip2px(this.getContext(), 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // A transparent window background keeps the default dialog frame from showing behind the
        // layout.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not close the dialog, but back still cancels it, because setCancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);

        // The edited attributes take effect only once they are written back to the window here.
        wm.setAttributes(layoutParams);

        initViews();
        bindData();
        bindListeners();
    }

    private void initViews() {
        closeImage = findViewById(R.id.ivFirstChargeClose);
        titleText = findViewById(R.id.firstChargeText);
        cloudText = findViewById(R.id.firstChargeCloud);
        descText = findViewById(R.id.firstChargeDesc);
        awardLayout = findViewById(R.id.btnAwardll);
    }

    /**
     * Public, but it only works after onCreate, since the TextViews stay null until initViews
     * runs. A null getter shows an empty string. Any other value is joined to "" and so becomes
     * its text.
     */
    public void bindData() {
        titleText.setText(chargeBean.getTitle() != null ? "" + chargeBean.getTitle() : "");
        cloudText.setText(chargeBean.getCloud() != null ? "" + chargeBean.getCloud() : "");
        descText.setText(chargeBean.getDesc() != null ? "" + chargeBean.getDesc() : "");
    }

    public void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirstChargeDialog.this.dismiss();
            }
        });
        awardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a fixed toast with the constructor's Context, then closes the dialog.
                ToastUtil.s(context, "领取成功~");
                FirstChargeDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Logged after super.show(), so it fires on every show call, including repeat calls on the
        // same instance.
        UmengEventUtil.onEvent(this.getContext(), "siliao_songliwu");
    }
}
