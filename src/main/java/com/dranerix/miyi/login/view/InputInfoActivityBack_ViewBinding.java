/*
 * Binds the InputInfoActivityBack view fields to views in its layout and releases them again. The
 * constructor looks up each id under source, casts the view to the field's type and stores it.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type, so every id listed
 * here must exist in the layout.
 */
package com.dranerix.miyi.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.dranerix.miyi.R;

public class InputInfoActivityBack_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind, and also the marker for whether unbind has already run.
     */
    private InputInfoActivityBack target;

    public InputInfoActivityBack_ViewBinding(InputInfoActivityBack target, View source) {
        this.target = target;

        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.llman = Utils.findRequiredViewAsType(source, R.id.llman, "field 'llman'", LinearLayout.class);
        target.llwoman = Utils.findRequiredViewAsType(source, R.id.llwoman, "field 'llwoman'", LinearLayout.class);
        target.tvMan2 = Utils.findRequiredViewAsType(source, R.id.tvMan2, "field 'tvMan2'", TextView.class);
        target.tvWoman2 = Utils.findRequiredViewAsType(source, R.id.tvwoman2, "field 'tvWoman2'", TextView.class);
        target.llBirthday = Utils.findRequiredViewAsType(source, R.id.llBirthday, "field 'llBirthday'",LinearLayout.class);
        target.ivPhotoImg = Utils.findRequiredViewAsType(source, R.id.ivPhotoImg, "field 'ivPhotoImg'", NiceImageView.class);
        target.ivPersonCard = Utils.findRequiredViewAsType(source, R.id.ivPersonCard, "field 'ivPersonCard'", ImageView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
        // The tv_nickname id feeds the etNickName field that onNextClick reads; it is bound as a
        // plain TextView.
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'etNickName'", TextView.class);
    }


    @Override
    public void unbind() {
        InputInfoActivityBack target = this.target;
        // A second unbind call throws instead of clearing again. target is nulled before the
        // fields, so afterwards the binding holds no reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling each field lets the activity drop its views once it is unbound.
        target.tvBirthday = null;
        target.llman = null;
        target.llwoman = null;
        target.tvMan2 = null;
        target.tvWoman2 = null;
        target.llBirthday = null;
        target.ivPhotoImg = null;
        target.ivPersonCard = null;
        target.tvNext = null;
        target.etNickName = null;

    }
}
