/*
 * Binds the InputInfoActivity view fields to views in its layout and clears them again. The
 * constructor finds each id under source, casts the view to the field's type and assigns it.
 * Utils.findRequiredViewAsType throws if any listed view is missing or has another type, so each
 * id here must be present in the activity's layout.
 */
package com.dranerix.miyi.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.dranerix.miyi.R;

public class InputInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; its null value is what makes a repeated unbind throw.
     */
    private InputInfoActivity target;

    public InputInfoActivity_ViewBinding(InputInfoActivity target, View source) {
        this.target = target;

        target.ivPhotoImg = Utils.findRequiredViewAsType(source, R.id.ivPhotoImg, "field 'ivPhotoImg'", NiceImageView.class);
        target.edNickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'edNickname'", EditText.class);
        target.edInvite = Utils.findRequiredViewAsType(source, R.id.ed_invite, "field 'edInvite'", EditText.class);
        target.selectAge = Utils.findRequiredViewAsType(source, R.id.select_age, "field 'selectAge'", TextView.class);
        target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
        target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
        // Field and id names differ here: the iv_btn_LL view is stored in ivBtnNext and bound as a
        // LinearLayout.
        target.ivBtnNext = Utils.findRequiredViewAsType(source, R.id.iv_btn_LL, "field 'ivBtnNext'", LinearLayout.class);
        target.selectLL = Utils.findRequiredViewAsType(source, R.id.selectLL, "field 'selectLL'",LinearLayout.class);
        target.mainMyInfo = Utils.findRequiredViewAsType(source, R.id.main_myInfo, "field 'mainMyInfo'", RelativeLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        InputInfoActivity target = this.target;
        // target is nulled before the fields are cleared, so a second call finds null and throws
        // IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the activity's views be released once the binding is undone.
        target.ivPhotoImg = null;
        target.edNickname = null;
        target.edInvite = null;
        target.selectAge = null;
        target.tvMan = null;
        target.tvWoman = null;
        target.ivBtnNext = null;
        target.selectLL = null;
        target.mainMyInfo = null;
        target.backBtn = null;
    }
}
