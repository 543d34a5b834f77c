/*
 * Centred message dialog with a title, a body text and cancel and confirm buttons. The cancel
 * button closes it, and the caller wires the confirm button through getSureView. Views are looked
 * up in onCreate, so before the dialog is first created the setters do nothing and the getters
 * return null.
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

public class ContentDialog extends Dialog {
    private TextView titleView, contentView, cancelView, sureView;
    private View lineView;

    /**
     * This constructor leaves dialogType at 0, so neither branch in initViews runs, and the title
     * and text alignment stay as the layout defines them.
     */
    public ContentDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    private int dialogType; // 弹窗类型

    public ContentDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.dialogType = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_show);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Card width is the screen width less 80dp, centred, leaving 40dp on each side.
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        cancelView = findViewById(R.id.tvCancel);
        sureView = findViewById(R.id.tvSure);
        lineView = findViewById(R.id.viewLine);
        
        // 根据弹窗类型设置不同的UI样式
        if (dialogType == 1) {
            // 隐藏标题
            titleView.setVisibility(View.GONE);
            contentView.setGravity(Gravity.CENTER); // 文本居中显示
        } else if (dialogType == 2) {
            // 显示标题
            titleView.setVisibility(View.VISIBLE);
            contentView.setGravity(Gravity.LEFT); // 文本左对齐显示
        }
        
        cancelView.setOnClickListener(this::onCancelClick);
    }



    private void onCancelClick(View view) {
        dismiss();
    }

    public void setTitle(String title) {
        if(titleView != null) {
            titleView.setText(""+title);
        }
    }

    public void setContent(String content) {
        if(contentView != null) {
            // A null content becomes the text "null" through the concatenation.
            contentView.setText(""+content);
        }
    }

    /**
     * color is a color resource id resolved through the given context, not a packed ARGB value.
     */
    public void setContentColor(Context context, int color) {
        if (contentView != null) {
            contentView.setTextColor(context.getResources().getColor(color));
        }
    }

    /**
     * Null until onCreate. This class sets no action on the confirm button, so the caller attaches
     * one here.
     */
    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
