/*
 * A centred notice with a check row tied to the "f_av" value, which is read and written through
 * SP, and a know row that dismisses the dialog. initViews reads the value once to pick the first
 * check image. Each tap on the check row then flips the value and the image together, so the two
 * stay in step. Unlike the other dialogs here, it leaves back and outside-tap cancelling at their
 * defaults.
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
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.SP;

public class MeKnowDialog extends Dialog {
    private ImageView checkImage;
    private LinearLayout knowLayout;
    private LinearLayout circleKnowLayout;
    private TextView goText;

    public MeKnowDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_me_know);

        Window wm = this.getWindow();
        WindowManager.LayoutParams layoutParams = wm.getAttributes();
        // The screen width less 60 dp, centred. For example, 1080 px less 180 px gives 900 px.
        layoutParams.width = DisplayUtil.getScreenWidth(this.getContext()) - DisplayUtil.dip2px(this.getContext(), 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        wm.setAttributes(layoutParams);

        initViews();
    }

    private void initViews() {
        checkImage = findViewById(R.id.ivKnow);
        goText = findViewById(R.id.tvGo);
        circleKnowLayout = findViewById(R.id.llCircleKnow);
        knowLayout=findViewById(R.id.knowLL);
        // The cast to boolean unboxes what SP.get returns, so the stored value has to be a
        // Boolean.
        checkImage.setImageResource((boolean) SP.get("f_av", Boolean.FALSE)
                ? R.drawable.me_know_checked : R.drawable.un_check);

        // This default close handler is replaced if setKnowClickListener is called.
        knowLayout.setOnClickListener(this::onCloseClicked);
        circleKnowLayout.setOnClickListener(this::onCheckClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    // Toggles the stored "f_av" flag and the check mark shown for it
    private void onCheckClicked(View view) {
        // A missing flag counts as false, as in AVChatAction, so the first tap stores true and
        // shows the checked mark.
        if (!(boolean) SP.get("f_av", Boolean.FALSE)) {
            SP.put("f_av", true);
            checkImage.setImageResource(R.drawable.me_know_checked);
        } else {
            SP.put("f_av", false);
            checkImage.setImageResource(R.drawable.un_check);
        }
    }

    /**
     * Must be called after onCreate, since knowLayout is null before that. The given listener
     * replaces the dismissal, so the dialog closes on that tap only if the listener dismisses it.
     */
    public void setKnowClickListener(View.OnClickListener listener) {
        knowLayout.setOnClickListener(listener);
    }

}
