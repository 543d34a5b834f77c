/*
 * Base for dialog fragments: a subclass supplies a layout and view setup, and the base applies the
 * style, the window feature, the cancel rules and the window size. The fragment lifecycle drives
 * it. onCreate sets the no-title style with themeResId. onCreateView requests the window feature,
 * applies cancelability, inflates getLayoutId and hands the view to initViews. onStart, after
 * super.onStart has shown the dialog, writes the dim, width, height and gravity from the
 * overridable getters. showDialog shows it under getDialogTag.
 */
package com.fentavo.commonlibrary.ui.widget.alert;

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

public abstract class BaseAlertDialogFragment extends DialogFragment {
    /**
     * Built from this base class, so every subclass shares this tag unless it overrides
     * getDialogTag.
     */
    protected static final String TAG        = BaseAlertDialogFragment.class.getSimpleName();
    /**
     * Theme passed to setStyle in initStyle; a subclass has to change it before onCreate runs for
     * it to take effect.
     */
    protected int themeResId = R.style.Theme_MP_PopupActivity;
    protected int styleResId = R.style.CustomUIStyle_SimpleCustomDialog;

    public BaseAlertDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, which happens
        // only after this method returns the view.
        getDialog().getWindow().requestFeature(getFeature());
        getDialog().setCanceledOnTouchOutside(isDialogCancelable());
        getDialog().setCancelable(isDialogCancelable());
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        // Only positive sizes and MATCH_PARENT (-1) pass through; anything else, including
        // WRAP_CONTENT (-2), becomes MATCH_PARENT, so the width can't wrap.
        if (getWidth() > 0 || getWidth() == -1) {
            params.width = getWidth();
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (getHeight() > 0 || getHeight() == -1) {
            params.height = getHeight();
            //如果是MATCH_PARENT  需要计算statusBar高度
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                int statusBarHeight = 0;//状态栏高度
                int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
                }
                // Example: if AppUtils.getHeight gives 2000 and the status bar is 72 px, the
                // dialog is 1928 px tall; when the dimen isn't found, resourceId is 0 and nothing
                // is subtracted.
                params.height = AppUtils.getHeight(getContext()) - statusBarHeight;
            }
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    protected void initStyle() {
        setStyle(STYLE_NO_TITLE, themeResId);
    }

    /**
     * 获取当前Dialog的布局
     */
    public abstract int getLayoutId();

    protected int getFeature() {
        return Window.FEATURE_NO_TITLE;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    protected boolean isDialogCancelable() {
        return true;
    }

    protected String getDialogTag() {
        return TAG;
    }

    /**
     * 初始化View
     */
    public abstract void initViews(View view);

    public void showDialog(FragmentManager manager) {
        show(manager, getDialogTag());
    }
}
