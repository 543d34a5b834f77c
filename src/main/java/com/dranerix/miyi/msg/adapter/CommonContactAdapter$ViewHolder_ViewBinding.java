/*
 * Fills the ViewHolder's view fields by looking up each resource id in the row view, and clears
 * them again on unbind. The constructor does every lookup once. After that, the target reference
 * is the only state kept. When unbind runs, it drops that reference and nulls each field, so a
 * second unbind fails instead of silently doing nothing.
 */
package com.dranerix.miyi.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.dranerix.miyi.R;

public class CommonContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to tell whether the
   * bindings were already cleared.
   */
  private CommonContactAdapter.ViewHolder target;

  /**
   * Each lookup is optional, so an id missing from the inflated layout leaves that field null
   * rather than failing. The quoted field description is used in ButterKnife's error message if a
   * found view cannot be cast to the requested class.
   */
  public CommonContactAdapter$ViewHolder_ViewBinding(CommonContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
    target.rlServerAvatar = Utils.findOptionalViewAsType(source, R.id.rl_server_avatar, "field 'rlServerAvatar'", RelativeLayout.class);
    target.tvNickname = Utils.findOptionalViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivCertLogo = Utils.findOptionalViewAsType(source, R.id.iv_cert_logo, "field 'ivCertLogo'", ImageView.class);
    target.tvUserLabel = Utils.findOptionalViewAsType(source, R.id.tv_user_label, "field 'tvUserLabel'", TextView.class);
    target.tvUserLabel2 = Utils.findOptionalViewAsType(source, R.id.tv_user_label2, "field 'tvUserLabel2'", TextView.class);
    target.tvSign = Utils.findOptionalViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.meetChatText = Utils.findOptionalViewAsType(source, R.id.meetChatText, "field 'meetChatText'", ImageView.class);
    target.lyServerInfo = Utils.findOptionalViewAsType(source, R.id.ly_server_info, "field 'lyServerInfo'", LinearLayout.class);
    target.ivLevelIcon = Utils.findOptionalViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
    // ivLevel is looked up as a TextView, matching its declared type in the ViewHolder; it holds
    // level text, not an image.
    target.ivLevel = Utils.findOptionalViewAsType(source, R.id.iv_level, "field 'ivLevel'", TextView.class);
    target.llLevelBg = Utils.findOptionalViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
    target.userLabelLL = Utils.findOptionalViewAsType(source, R.id.userLabelLL, "field 'userLabelLL'", LinearLayout.class);
    target.flow_dynamic_ll = Utils.findOptionalViewAsType(source, R.id.flow_dynamic_ll, "field 'flow_dynamic_ll'", LinearLayout.class);
    target.tv_online_banner = Utils.findOptionalViewAsType(source, R.id.tv_online_banner, "field 'tv_online_banner'", TextView.class);
    target.iv_online = Utils.findOptionalViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    target.tv_age = Utils.findOptionalViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.online_banner_ll = Utils.findOptionalViewAsType(source, R.id.online_banner_ll, "field 'online_banner_ll'", LinearLayout.class);
    target.iv_real = Utils.findOptionalViewAsType(source, R.id.iv_real, "field 'iv_real'", ImageView.class);
    target.realUserLL = Utils.findOptionalViewAsType(source, R.id.realUserLL, "field 'realUserLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonContactAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so this binding no longer points at
    // the holder once unbinding starts.
    this.target = null;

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
    target.tv_online_banner = null;
    target.iv_online = null;
    target.tv_age = null;
    target.online_banner_ll = null;
    target.iv_real = null;
    target.realUserLL = null;
  }
}
