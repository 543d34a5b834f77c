/*
 * Base for dialog fragments whose subclasses supply a layout id and set up the inflated views. The
 * style is applied in onCreate, the window feature and cancel flags in onCreateView, and the dim,
 * size and gravity in onStart. Each comes from an overridable hook, with defaults of centred, full
 * size, half dim and cancelable. showDialog shows the fragment under the tag from getDialogTag.
 */
package com.fentavo.commonlibrary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.AppUtils;

/**
 * 自定义Dialog
 */

public abstract class BaseDialogFragment extends DialogFragment {
    //AlertDialog样式
    protected int themeStyle = R.style.Theme_MP_PopupActivity;
    //自定义UI样式
    protected int dialogStyle = R.style.CustomUIStyle_SimpleCustomDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so it runs here rather than later
        // in the lifecycle.
        applyStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to come before the window's content is set, which is why it runs
        // before the inflated view is handed back.
        getDialog().getWindow().requestFeature(getWindowFeature());
        // The same hook controls both cancel by touching outside and cancel by the back key.
        getDialog().setCanceledOnTouchOutside(isDialogCancelable());
        getDialog().setCancelable(isDialogCancelable());
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    /**
     * 返回弹窗的LayoutId
     */
    public abstract int getLayoutId();

    /**
     * 在这里初始化控件与数据
     */
    public abstract void initViews(View view);

    protected void applyStyle() {
        setStyle(STYLE_NO_TITLE, themeStyle);
    }

    protected int getWindowFeature() {
        return Window.FEATURE_NO_TITLE;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    //弹窗宽
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    //弹窗高
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    //弹窗背景阴影的敏感度 0 -  1
    protected float getDimAmount() {
        return 0.5f;
    }


    //设置弹窗是否可以关闭
    protected boolean isDialogCancelable() {
        return true;
    }

    //设置弹窗的tag
    protected String getDialogTag() {
        return "base_dialog";
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = getDimAmount();
        // A positive pixel width or MATCH_PARENT is used as given, and any other value, such as
        // WRAP_CONTENT, falls back to MATCH_PARENT. The height check below maps those other values
        // to WRAP_CONTENT instead.
        if (getWidth() > 0 || getWidth() == WindowManager.LayoutParams.MATCH_PARENT) {
            lp.width = getWidth();
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (getHeight() > 0 || getHeight() == WindowManager.LayoutParams.MATCH_PARENT) {
            lp.height = getHeight();

            

            // 如果高度是MATCH_PARENT，减去状态栏高度
            if (lp.height == WindowManager.LayoutParams.MATCH_PARENT) {
                int statusBarHeight = 0;
                int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
                }
                // If AppUtils.getHeight returns 2400 and the status bar is 96 pixels, the dialog
                // is 2304 pixels tall. When the status_bar_height resource is not found, nothing
                // is subtracted.
                lp.height = AppUtils.getHeight(getContext()) - statusBarHeight;
            }
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        lp.gravity = getGravity();
        window.setAttributes(lp);
    }



    public void showDialog(FragmentManager manager) {
        show(manager, getDialogTag());
    }
}
