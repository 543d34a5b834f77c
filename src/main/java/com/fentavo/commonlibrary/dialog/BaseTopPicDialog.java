/*
 * Shared frame for centred card dialogs with a top picture, a title, a body area and one action
 * button. onCreate sizes the window, and then findIds looks up the frame's views and fills them
 * from the abstract hooks. findIds then inflates the subclass layout into llTemp and finally calls
 * initChildren. Because all of this runs in onCreate, the getters return null until the dialog has
 * been created, usually by its first show().
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;

public abstract class BaseTopPicDialog extends Dialog {
    protected View childView;

    private TextView tvOne, tvLevel;
    private LinearLayout llTemp;
    private TextView tvGo;
    private ImageView ivTopPic;
    private ImageView ivTopSmall;
    private ImageView ivClose;

    public TextView getTVGo() {
        return tvGo;
    }

    public TextView getTVLevel() {
        return tvLevel;
    }

    public TextView getTVTitle() {
        return tvOne;
    }

    public ImageView getIvTopPic() {
        return ivTopPic;
    }

    public ImageView getIvTopSmall() {
        return ivTopSmall;
    }

    public BaseTopPicDialog(Context context, int themeResId) {
        // The themeResId argument is not passed on; this constructor always uses
        // R.style.loading_dialog.
        super(context, R.style.loading_dialog);
    }

    protected BaseTopPicDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The card is the screen width less 60dp. If dip2px turns 60 into 180 pixels, a
        // 1080-pixel-wide screen gives a 900-pixel card.
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);

        findIds();
    }

    private void findIds() {
        tvOne = findViewById(R.id.tvTitle);
        llTemp = findViewById(R.id.llTemp);
        tvGo = findViewById(R.id.tvGo);
        ivTopPic = findViewById(R.id.ivTopPic);
        ivTopSmall = findViewById(R.id.ivTopSmall);
        ivClose = findViewById(R.id.ivClose);
        tvLevel = findViewById(R.id.tvLevel);
        ivClose.setOnClickListener(v->{
            dismiss();
        });

        tvGo.setText(getGoContent());
        tvOne.setText(getTitle());
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), ivTopPic);
        // Inflated with no parent, so the layout_ attributes on the child layout's root are
        // dropped when it is added to llTemp.
        childView = LayoutInflater.from(getContext()).inflate(setLayoutId(), null);
        llTemp.addView(childView);

        // initChildren runs last, so subclasses can read childView and can override what the hooks
        // already put into the frame's views.
        initChildren();
    }

    protected abstract void initChildren();

    protected abstract int getTopPicId();

    protected abstract int setLayoutId();

    protected abstract String getGoContent();

    protected abstract String getTitle();
}
