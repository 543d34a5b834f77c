/*
 * Binds DialogNotification's four view fields from the inflated layout and routes both button
 * clicks to its onViewClicked, and unbind undoes all of it. The constructor looks each view up by
 * id, and ButterKnife throws if a required view is missing or has the wrong type. It keeps the two
 * button views so unbind can remove their listeners later. unbind works once, and a second call
 * throws IllegalStateException.
 */
package com.dranerix.miyi.msg.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

public class DialogNotification_ViewBinding implements Unbinder {
    private DialogNotification target;

    private View btnCloseView;
    private View btnGoSettingView;

    public DialogNotification_ViewBinding(final DialogNotification target, View source) {
        this.target = target;

        View view;
        // The quoted field description appears in the exception ButterKnife throws when the id is
        // not found in the source view.
        target.notifyPermItemImage = Utils.findRequiredViewAsType(source, R.id.notify_perm_item_image, "field 'notifyPermItemImage'", ImageView.class);
        target.notifyPermItemContent = Utils.findRequiredViewAsType(source, R.id.notify_perm_item_content, "field 'notifyPermItemContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
        btnCloseView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_setting, "field 'btnGoSetting' and method 'onViewClicked'");
        target.btnGoSetting = Utils.castView(view, R.id.btn_go_setting, "field 'btnGoSetting'", Button.class);
        btnGoSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogNotification target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.notifyPermItemImage = null;
        target.notifyPermItemContent = null;
        target.btnClose = null;
        target.btnGoSetting = null;

        // Removing the listeners stops the buttons from holding a reference to the dialog after
        // unbinding.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnGoSettingView.setOnClickListener(null);
        btnGoSettingView = null;
    }
}
