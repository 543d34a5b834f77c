/*
 * Connects SettingActivity's twelve view fields to views found by id inside a given source view,
 * and clears them again on unbind. The constructor fills every field at once and fails if any view
 * is absent. unbind may run only once per instance.
 */
package com.dranerix.miyi.setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class.
   * The quoted field name appears in that error message.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.rlCert = Utils.findRequiredViewAsType(source, R.id.rl_cert, "field 'rlCert'", RelativeLayout.class);
    target.rlMessageNotification = Utils.findRequiredViewAsType(source, R.id.rl_message_notification, "field 'rlMessageNotification'", RelativeLayout.class);
    target.rlAccountSafety = Utils.findRequiredViewAsType(source, R.id.rl_account_safety, "field 'rlAccountSafety'", RelativeLayout.class);
    target.rlTeenagerMode = Utils.findRequiredViewAsType(source, R.id.rl_teenager_mode, "field 'rlTeenagerMode'", RelativeLayout.class);
    target.rlPreventHarass = Utils.findRequiredViewAsType(source, R.id.rl_prevent_harass, "field 'rlPreventHarass'", RelativeLayout.class);
    target.rlBeautySetting = Utils.findRequiredViewAsType(source, R.id.rl_beauty_setting, "field 'rlBeautySetting'", RelativeLayout.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.rlPreventFraud = Utils.findRequiredViewAsType(source, R.id.rl_prevent_fraud, "field 'rlPreventFraud'", RelativeLayout.class);
    target.rlHelpCenter = Utils.findRequiredViewAsType(source, R.id.rl_help_center, "field 'rlHelpCenter'", RelativeLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tvLoginOut, "field 'tvLoginOut'", TextView.class);
    target.ivKeFu = Utils.findRequiredViewAsType(source, R.id.ivKeFu, "field 'ivKeFu'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is set to null before the fields are cleared. A second unbind call therefore hits
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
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
    target.tvLoginOut = null;
    target.ivKeFu = null;
  }
}
