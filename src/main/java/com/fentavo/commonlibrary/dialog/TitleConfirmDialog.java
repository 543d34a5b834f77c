/*
 * Centred confirmation dialog with only a title and two buttons: cancel closes it, and the caller
 * attaches the confirm action through getSureView. Views are looked up in onCreate, so before the
 * dialog is first created setTitle has no effect and getSureView returns null.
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
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;

public class TitleConfirmDialog extends Dialog {
    private TextView titleView, cancelView, sureView;
    private View lineView;

    public TitleConfirmDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The card is the screen width less 80dp and is centred, so 40dp of margin shows on each
        // side.
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tvTitle);
        cancelView = findViewById(R.id.tvCancel);
        sureView = findViewById(R.id.tvSure);
        lineView = findViewById(R.id.viewLine);
        cancelView.setOnClickListener(this::onCancelClick);
    }



    private void onCancelClick(View view) {
        dismiss();
    }

    public void setTitle(String title) {
        if(titleView != null) {
            // A null title is shown as the text "null".
            titleView.setText(""+title);
        }
    }

    public TextView getSureView() {
        return sureView;
    }
}
