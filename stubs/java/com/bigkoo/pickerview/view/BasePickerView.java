// Stand-in for Bigkoo Android-PickerView: a bottom panel (custom layout over a row of wheels) laid over a dimmed decor view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private final FrameLayout mRoot;
    private final LinearLayout mWheels;

    public BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x60000000);
        mRoot.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) dismiss();
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.bgColor);
        content.setClickable(true);
        mRoot.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // With no layout resource this stub adds no header, while the library shows its own bar
        // with cancel and confirm buttons.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
            content.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        }
        mWheels = new LinearLayout(context);
        content.addView(mWheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected WheelView addWheel() {
        PickerOptions o = mPickerOptions;
        WheelView wheel = new WheelView(o.context);
        wheel.setCyclic(o.cyclic);
        wheel.setTextSize(o.textSizeContent);
        wheel.setLineSpacingMultiplier(o.lineSpacingMultiplier);
        wheel.setItemsVisibleCount(o.itemsVisibleCount);
        wheel.setTextColorCenter(o.textColorCenter);
        wheel.setDividerColor(o.dividerColor);
        wheel.setDividerType(o.dividerType);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * The panel appears and leaves at once here, while the library slides it in and out with an
     * animation.
     */
    public void show() {
        if (isShowing()) return;
        ViewGroup decor = mPickerOptions.decorView;
        if (decor == null) decor = ((Activity) mPickerOptions.context).findViewById(android.R.id.content);
        decor.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mRoot.getParent() != null;
    }

    public void dismiss() {
        if (mRoot.getParent() instanceof ViewGroup) ((ViewGroup) mRoot.getParent()).removeView(mRoot);
    }
}
