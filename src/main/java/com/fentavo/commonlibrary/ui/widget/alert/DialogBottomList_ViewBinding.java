/*
 * Binds DialogBottomList's view fields from an inflated layout and routes both button clicks to
 * its onViewClicked. The constructor looks up each ID in the source view and fails with an
 * exception naming the field when one is missing. It also keeps the two button views so unbind can
 * later detach their listeners. unbind clears the target's fields and listeners and can run only
 * once.
 */
package com.fentavo.commonlibrary.ui.widget.alert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.fentavo.commonlibrary.R;

public class DialogBottomList_ViewBinding implements Unbinder {
    private DialogBottomList target;

    private View btnLeftView;
    private View btnRightView;

    public DialogBottomList_ViewBinding(final DialogBottomList target, View source) {
        this.target = target;

        target.wheelview = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'wheelview'", WheelView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", TextView.class);
        btnLeftView = view;
        // The debouncing listener drops a second click that arrives right after the first, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", TextView.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
    }

    @Override
    public void unbind() {
        DialogBottomList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind call hit the exception above.
        this.target = null;

        target.wheelview = null;
        target.btnLeft = null;
        target.tvTitle = null;
        target.btnRight = null;

        // Removing the listeners stops the buttons from keeping a reference to the dialog through
        // them.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
