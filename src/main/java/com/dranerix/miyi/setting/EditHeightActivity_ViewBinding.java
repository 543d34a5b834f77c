/*
 * Fills EditHeightActivity's two view fields from a source view and routes clicks on ll_height to
 * onHeightClicked; unbind clears the fields and detaches the listener.
 */
package com.dranerix.miyi.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

/**
 * 编辑身高
 */
public class EditHeightActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private EditHeightActivity target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View llHeightView;

    public EditHeightActivity_ViewBinding(final EditHeightActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        // One lookup supplies both the field and the listener. A required lookup fails with the
        // given description if the id is absent.
        view = Utils.findRequiredView(source, R.id.ll_height, "field 'llHeight' and method 'onHeightClicked'");
        target.llHeight = Utils.castView(view, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
        llHeightView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so the dialog is not opened twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeightClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditHeightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeight = null;
        target.llHeight = null;

        // Removing the listener drops the view's reference to the activity.
        llHeightView.setOnClickListener(null);
        llHeightView = null;
    }
}
