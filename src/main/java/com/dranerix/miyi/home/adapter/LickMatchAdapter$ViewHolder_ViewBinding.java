/*
 * Wires each view field of a LickMatchAdapter.ViewHolder to its view inside an item layout, and
 * clears those fields again on unbind. The constructor looks up every id in the given source view
 * and fails if one is missing or has the wrong type. unbind may run once; after that the binding
 * refuses a second call.
 */
package com.dranerix.miyi.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.dranerix.miyi.R;

public class LickMatchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LickMatchAdapter.ViewHolder target;

    public LickMatchAdapter$ViewHolder_ViewBinding(LickMatchAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup here is required: a missing id or a view of another class throws at bind
        // time, with the quoted field name in the message, so bindItem never receives a null
        // field.
        this.target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", NiceImageView.class);
        this.target.tvGenderBg = Utils.findRequiredViewAsType(source, R.id.tv_gender_bg, "field 'tvGenderBg'", TextView.class);
        this.target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        this.target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        this.target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        this.target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        this.target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
        this.target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        this.target.tvUserLabel = Utils.findRequiredViewAsType(source, R.id.tv_user_label, "field 'tvUserLabel'", TextView.class);
        this.target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        LickMatchAdapter.ViewHolder target = this.target;
        // Clearing target first makes unbind single-use: a second call finds null and throws
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvGenderBg = null;
        target.tvContent = null;
        target.tvNickName = null;
        target.tvAge = null;
        target.tvSignature = null;
        target.rlAge = null;
        target.llInfo = null;
        target.tvUserLabel = null;
        target.ivRight = null;
    }
}
