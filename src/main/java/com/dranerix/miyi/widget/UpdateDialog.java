/*
 * Shows a centered app-update dialog, as wide as the screen less 60dp, with a message and a button
 * that opens the download link in a browser. setUrl only stores the link, which is read when the
 * button is tapped, so it may be called at any point before that. setForce and setContent touch
 * views found in onCreate, so they must follow show().
 */
package com.dranerix.miyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.OpenLaunchUtil;
import com.dranerix.miyi.R;

/**
 * app版本更新弹框
 */

public class UpdateDialog extends Dialog {

    private ImageView ivUpdateClose;
    private TextView tvUpdateContent, tvUpdateConfig;

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Worked example: on a 1080px-wide screen at density 3, 60dp is 180px, giving a 900px-wide
        // window with 90px of margin on each side.
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(d);
        dialogWindow.setAttributes(lp);
        findIds();
        initClick();
        initContent();
    }

    private void initClick() {
        ivUpdateClose.setOnClickListener(v -> dismiss());
        tvUpdateConfig.setOnClickListener(v -> {
            // url is read at tap time, so the latest value passed to setUrl is the one opened.
            OpenLaunchUtil.openBrowserToDownLoadUrl(getContext(), url);
        });
    }

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    private boolean force; //是否强制更新

    public void setForce(boolean force) {
        this.force = force;
        // Forced mode blocks cancelling by back-press or outside tap and hides the close icon,
        // leaving the update button as the only control. The false branch only makes the icon
        // visible.
        if (force) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            ivUpdateClose.setVisibility(View.GONE);
        } else {
            ivUpdateClose.setVisibility(View.VISIBLE);
        }
    }

    private void findIds() {
        tvUpdateContent = findViewById(R.id.tvUpdateContent);
        tvUpdateConfig = findViewById(R.id.tvUpdateConfig);
        ivUpdateClose = findViewById(R.id.ivUpdateClose);
    }

    /**
     * 设置更新信息
     *
     * @param str 更新提示信息
     */
    public void setContent(String str) {
        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(str)) {
            tvUpdateContent.setText(str);
        }
    }

    private void initContent() {

    }
}
