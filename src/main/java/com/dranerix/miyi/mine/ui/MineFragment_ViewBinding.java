/*
 * Connects a MineFragment to the views of its layout and later releases them. The constructor
 * finds each id under the given root view, checks it against the stated widget class and stores it
 * in the fragment's package-visible field. A missing id or a view of another class stops binding
 * with an exception that names the field from the quoted text. unbind clears the fragment link and
 * every field, and only its first call succeeds, so the fragment can use the fields only between
 * these two calls.
 */
package com.dranerix.miyi.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.dranerix.miyi.R;
import com.dranerix.miyi.widget.Banner;

/**
 * Implements Unbinder so the fragment side can release these bindings through that interface
 * alone.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null here as meaning the bindings
   * are already cleared.
   */
  private MineFragment target;

  /**
   * source is the root whose subtree is searched for every id below; all lookups happen in this
   * single pass, so the views must already be inflated.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The field btnSystemMessage comes from the id spelled btn_system_messsage and is a TextView;
    // the id used here has to stay in step with the layout's spelling.
    target.btnSystemMessage = Utils.findRequiredViewAsType(source, R.id.btn_system_messsage, "field 'btnSystemMessage'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The avatar must be the common library's NiceImageView rather than a plain ImageView for this
    // cast to pass.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'ivHeadImage'", NiceImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivGenderIcon = Utils.findRequiredViewAsType(source, R.id.iv_gender_icon, "field 'ivGenderIcon'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llGenderBg = Utils.findRequiredViewAsType(source, R.id.ll_gender_bg, "field 'llGenderBg'", LinearLayout.class);
    target.ivLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
    // ivLevel is bound as a TextView, not an image view, so fragment code must treat it as text.
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", TextView.class);
    target.llLevelBg = Utils.findRequiredViewAsType(source, R.id.ll_level_bg, "field 'llLevelBg'", LinearLayout.class);
    target.tvSweetNum = Utils.findRequiredViewAsType(source, R.id.tv_sweet_num, "field 'tvSweetNum'", TextView.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    // rlGiftActivity, rlInvitePolite, rlMineLevel and rl_help_kefu are single TextView rows, while
    // rlMinWallet among them is a LinearLayout; each class must match what the layout declares for
    // that id.
    target.rlGiftActivity = Utils.findRequiredViewAsType(source, R.id.rl_gift_activity, "field 'rlGiftActivity'", TextView.class);
    target.rlMinWallet = Utils.findRequiredViewAsType(source, R.id.rl_min_wallet, "field 'rlMinWallet'", LinearLayout.class);
    target.rlInvitePolite = Utils.findRequiredViewAsType(source, R.id.rl_invite_polite, "field 'rlInvitePolite'", TextView.class);
    target.rlMineLevel = Utils.findRequiredViewAsType(source, R.id.rl_mine_level, "field 'rlMineLevel'", TextView.class);
    target.rl_help_kefu = Utils.findRequiredViewAsType(source, R.id.rl_help_kefu, "field 'rl_help_kefu'", TextView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.ll_cert_bg = Utils.findRequiredViewAsType(source, R.id.ll_cert_bg, "field 'll_cert_bg'", LinearLayout.class);
    // iv_is_cert is cast to TextView; it is the class argument, not the name prefix, that decides
    // what the layout must hold.
    target.iv_is_cert = Utils.findRequiredViewAsType(source, R.id.iv_is_cert, "field 'iv_is_cert'", TextView.class);
    // Banner is the app's own widget class in com.dranerix.miyi.widget, and the layout
    // must declare that class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // sweetLL, focusLL and fansLL are bound as LinearLayout containers, separately from the number
    // TextViews tvSweetNum, tvFocusNum and tvFansNum found earlier.
    target.sweetLL = Utils.findRequiredViewAsType(source, R.id.sweetLL, "field 'sweetLL'", LinearLayout.class);
    target.focusLL = Utils.findRequiredViewAsType(source, R.id.focusLL, "field 'focusLL'", LinearLayout.class);
    target.fansLL = Utils.findRequiredViewAsType(source, R.id.fansLL, "field 'fansLL'", LinearLayout.class);
    // tvToUserHome is a LinearLayout despite its tv prefix.
    target.tvToUserHome = Utils.findRequiredViewAsType(source, R.id.tvToUserHome, "field 'tvToUserHome'", LinearLayout.class);
    // The settings entries from rlCert through rlCommon are each a single TextView, so turning any
    // of them into a container in the layout would make its cast fail.
    target.rlCert = Utils.findRequiredViewAsType(source, R.id.rl_cert, "field 'rlCert'", TextView.class);
    target.rlMessageNotification = Utils.findRequiredViewAsType(source, R.id.rl_message_notification, "field 'rlMessageNotification'", TextView.class);
    target.rlAccountSafety = Utils.findRequiredViewAsType(source, R.id.rl_account_safety, "field 'rlAccountSafety'", TextView.class);
    target.rlTeenagerMode = Utils.findRequiredViewAsType(source, R.id.rl_teenager_mode, "field 'rlTeenagerMode'", TextView.class);
    target.rlPreventHarass = Utils.findRequiredViewAsType(source, R.id.rl_prevent_harass, "field 'rlPreventHarass'", TextView.class);
    target.rlBeautySetting = Utils.findRequiredViewAsType(source, R.id.rl_beauty_setting, "field 'rlBeautySetting'", TextView.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", TextView.class);
    target.rlPreventFraud = Utils.findRequiredViewAsType(source, R.id.rl_prevent_fraud, "field 'rlPreventFraud'", TextView.class);
    target.rlHelpCenter = Utils.findRequiredViewAsType(source, R.id.rl_help_center, "field 'rlHelpCenter'", TextView.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", TextView.class);
    // Two separate RecyclerViews, recyclerViewMine and recyclerViewOther, are bound; no adapter or
    // layout manager is set for them in this class.
    target.recyclerViewMine = Utils.findRequiredViewAsType(source, R.id.recyclerViewMine, "field 'recyclerViewMine'", RecyclerView.class);
    target.recyclerViewOther = Utils.findRequiredViewAsType(source, R.id.recyclerViewOther, "field 'recyclerViewOther'", RecyclerView.class);
    target.ivCertLogo = Utils.findRequiredViewAsType(source, R.id.iv_cert_logo, "field 'ivCertLogo'", ImageView.class);
    target.realPersonLL = Utils.findRequiredViewAsType(source, R.id.realPersonLL, "field 'realPersonLL'", LinearLayout.class);
    target.iv_real = Utils.findRequiredViewAsType(source, R.id.iv_real, "field 'iv_real'", ImageView.class);
    // The three balance sections are bound as three LinearLayout containers first, then three
    // TextViews for their figures, in the same gold coin, diamond, integral order.
    target.goldCoinLL = Utils.findRequiredViewAsType(source, R.id.goldCoinLL, "field 'goldCoinLL'", LinearLayout.class);
    target.diamondLL = Utils.findRequiredViewAsType(source, R.id.diamondLL, "field 'diamondLL'", LinearLayout.class);
    target.integralLL = Utils.findRequiredViewAsType(source, R.id.integralLL, "field 'integralLL'", LinearLayout.class);
    target.goldCoinText = Utils.findRequiredViewAsType(source, R.id.goldCoinText, "field 'goldCoinText'", TextView.class);
    target.diamondText = Utils.findRequiredViewAsType(source, R.id.diamondText, "field 'diamondText'", TextView.class);
    target.integralText = Utils.findRequiredViewAsType(source, R.id.integralText, "field 'integralText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before clearing, so a repeated
    // unbind throws IllegalStateException instead of running twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor, banner included, is reset to null in the same order;
    // a field added above needs its matching line here, or the fragment keeps that view after
    // unbinding.
    target.btnSystemMessage = null;
    target.rlTop = null;
    target.ivHeadImage = null;
    target.tvNickname = null;
    target.ivGenderIcon = null;
    target.tvAge = null;
    target.llGenderBg = null;
    target.ivLevelIcon = null;
    target.ivLevel = null;
    target.llLevelBg = null;
    target.tvSweetNum = null;
    target.tvFocusNum = null;
    target.tvFansNum = null;
    target.rlGiftActivity = null;
    target.rlMinWallet = null;
    target.rlInvitePolite = null;
    target.rlMineLevel = null;
    target.rl_help_kefu = null;
    target.ivSign = null;
    target.ll_cert_bg = null;
    target.iv_is_cert = null;
    target.banner = null;
    target.sweetLL = null;
    target.focusLL = null;
    target.fansLL = null;
    target.tvToUserHome = null;
    target.rlCert = null;
    target.rlMessageNotification = null;
    target.rlAccountSafety = null;
    target.rlTeenagerMode = null;
    target.rlPreventHarass = null;
    target.rlBeautySetting = null;
    target.rlPrivacy = null;
    target.rlPreventFraud = null;
    target.rlHelpCenter = null;
    target.rlCommon = null;
    target.recyclerViewMine = null;
    target.recyclerViewOther = null;
    target.ivCertLogo = null;
    target.realPersonLL = null;
    target.iv_real = null;
    target.goldCoinLL = null;
    target.diamondLL = null;
    target.integralLL = null;
    target.goldCoinText = null;
    target.diamondText = null;
    target.integralText = null;
  }
}
