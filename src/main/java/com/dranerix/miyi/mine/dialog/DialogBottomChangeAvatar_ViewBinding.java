/*
 * Fills DialogBottomChangeAvatar's view fields from the inflated layout and sends clicks on the
 * right-side text and the upload row to its onViewClicked. The two clickable views are kept in
 * fields so that unbind can detach their listeners and clear every field it set.
 */
package com.dranerix.miyi.mine.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

public class DialogBottomChangeAvatar_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private DialogBottomChangeAvatar target;

    private View tvRightJumpView;
    private View llUploadView;

    public DialogBottomChangeAvatar_ViewBinding(DialogBottomChangeAvatar target, View source) {
        this.target = target;

        // The findRequiredView calls throw if the layout lacks the id, so a layout that drops one
        // of these views fails as soon as it is bound.
        target.ivExample0 = Utils.findRequiredViewAsType(source, R.id.iv_example_0, "field 'ivExample0'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_right_jump, "field 'tvRightJump' and method 'onViewClicked'");
        target.tvRightJump = Utils.castView(view, R.id.tv_right_jump, "field 'tvRightJump'", TextView.class);
        tvRightJumpView = view;
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
        target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
        llUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogBottomChangeAvatar target = this.target;
        // Because target is cleared first, a repeated unbind stops here with a clear message
        // instead of failing on the null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivExample0 = null;
        target.tvRightJump = null;
        target.llUpload = null;

        // Removing the listeners releases the anonymous classes that hold a reference to target.
        tvRightJumpView.setOnClickListener(null);
        tvRightJumpView = null;
        llUploadView.setOnClickListener(null);
        llUploadView = null;
    }
}
