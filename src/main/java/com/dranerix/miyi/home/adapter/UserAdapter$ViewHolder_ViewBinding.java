/*
 * Connects every annotated view field of UserAdapter.ViewHolder to its view inside a row of the
 * user list, and later releases those references. The constructor does one lookup per field
 * against the source view. unbind is allowed once: it detaches the holder and sets each field back
 * to null, so the holder no longer references the row's views.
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

public class UserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserAdapter.ViewHolder target;

    public UserAdapter$ViewHolder_ViewBinding(UserAdapter.ViewHolder target, View source) {
        this.target = target;
        // These lookups are optional: an id absent from the inflated layout leaves the field null
        // instead of throwing. A view found under the id but of another class still throws.
        // bindUser dereferences these fields without null checks, so each id has to exist in
        // adapter_user_item.
        this.target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
        this.target.rlServerAvatar = Utils.findOptionalViewAsType(source, R.id.rl_server_avatar, "field 'rlServerAvatar'", RelativeLayout.class);
        this.target.tvNickname = Utils.findOptionalViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        this.target.ivCertLogo = Utils.findOptionalViewAsType(source, R.id.iv_cert_logo, "field 'ivCertLogo'", ImageView.class);
        this.target.tvUserLabel = Utils.findOptionalViewAsType(source, R.id.tv_user_label, "field 'tvUserLabel'", TextView.class);
        this.target.tvUserLabel2 = Utils.findOptionalViewAsType(source, R.id.tv_user_label2, "field 'tvUserLabel2'", TextView.class);
        this.target.tvSign = Utils.findOptionalViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        // meetChatText is bound as an ImageView; bindUser sets its selected state and visibility
        // and attaches the click listener to it.
        this.target.meetChatText = Utils.findOptionalViewAsType(source, R.id.meetChatText, "field 'meetChatText'", ImageView.class);
        this.target.lyServerInfo = Utils.findOptionalViewAsType(source, R.id.ly_server_info, "field 'lyServerInfo'", LinearLayout.class);
        this.target.ivLevelIcon = Utils.findOptionalViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
        // ivLevel is a TextView, not an image: bindUser writes the level into it with a "V"
        // prefix.
        this.target.ivLevel = Utils.findOptionalViewAsType(source, R.id.iv_level, "field 'ivLevel'", TextView.class);
        this.target.llLevelBg = Utils.findOptionalViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
        this.target.userLabelLL = Utils.findOptionalViewAsType(source, R.id.userLabelLL, "field 'userLabelLL'", LinearLayout.class);
        // The three flow_dynamic images inside flow_dynamic_ll are filled in order from photo
        // index 0, 1 and 2.
        this.target.flow_dynamic_ll = Utils.findOptionalViewAsType(source, R.id.flow_dynamic_ll, "field 'flow_dynamic_ll'", LinearLayout.class);
        this.target.flow_dynamic_img = Utils.findOptionalViewAsType(source, R.id.flow_dynamic_img, "field 'flow_dynamic_img'", ImageView.class);
        this.target.flow_dynamic_img2 = Utils.findOptionalViewAsType(source, R.id.flow_dynamic_img2, "field 'flow_dynamic_img2'", ImageView.class);
        this.target.flow_dynamic_img3 = Utils.findOptionalViewAsType(source, R.id.flow_dynamic_img3, "field 'flow_dynamic_img3'", ImageView.class);
        // tv_online_banner receives the login label text, while online_banner_ll is the container
        // that bindUser shows only for the online label.
        this.target.tv_online_banner = Utils.findOptionalViewAsType(source, R.id.tv_online_banner, "field 'tv_online_banner'", TextView.class);
        this.target.iv_online = Utils.findOptionalViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
        this.target.online_banner_ll = Utils.findOptionalViewAsType(source, R.id.online_banner_ll, "field 'online_banner_ll'", LinearLayout.class);
        this.target.tv_age = Utils.findOptionalViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        this.target.iv_gender_icon = Utils.findOptionalViewAsType(source, R.id.iv_gender_icon, "field 'iv_gender_icon'", ImageView.class);
        this.target.ll_gender_bg = Utils.findOptionalViewAsType(source, R.id.ll_gender_bg, "field 'll_gender_bg'", LinearLayout.class);
        this.target.iv_real = Utils.findOptionalViewAsType(source, R.id.iv_real, "field 'iv_real'", ImageView.class);
        this.target.realUserLL = Utils.findOptionalViewAsType(source, R.id.realUserLL, "field 'realUserLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserAdapter.ViewHolder target = this.target;
        // Nulling target before the field loop makes the binding one-shot; a repeated unbind
        // throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 25 fields are cleared in the same order they were bound.
        target.ivAvatar = null;
        target.rlServerAvatar = null;
        target.tvNickname = null;
        target.ivCertLogo = null;
        target.tvUserLabel = null;
        target.tvUserLabel2 = null;
        target.tvSign = null;
        target.meetChatText = null;
        target.lyServerInfo = null;
        target.ivLevelIcon = null;
        target.ivLevel = null;
        target.llLevelBg = null;
        target.userLabelLL = null;
        target.flow_dynamic_ll = null;
        target.flow_dynamic_img = null;
        target.flow_dynamic_img2 = null;
        target.flow_dynamic_img3 = null;
        target.tv_online_banner = null;
        target.iv_online = null;
        target.online_banner_ll = null;
        target.tv_age = null;
        target.iv_gender_icon = null;
        target.ll_gender_bg = null;
        target.iv_real = null;
        target.realUserLL = null;
    }
}
