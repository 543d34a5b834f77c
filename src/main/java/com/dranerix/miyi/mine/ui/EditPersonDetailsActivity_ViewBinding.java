/*
 * Connects an EditPersonDetailsActivity to the views of its inflated layout and later releases
 * them. The constructor looks up each id under the given root view and stores the result, cast to
 * the stated widget class, directly in the activity's package-visible fields. So it must run after
 * the layout exists and before the activity reads those fields. unbind then drops all of those
 * references and the binder's own link to the activity, and only the first call to it succeeds.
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

import com.nex3z.flowlayout.FlowLayout;
import com.dranerix.miyi.R;

/**
 * Implements the Unbinder contract, so whoever holds this object can release the bindings through
 * that interface without knowing the activity type.
 */
public class EditPersonDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that the bindings
   * are already cleared.
   */
  private EditPersonDetailsActivity target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent under source or the view is not of
   * the given class. The quoted field text only names the field in that error, so one bad id stops
   * the whole binding.
   */
  public EditPersonDetailsActivity_ViewBinding(EditPersonDetailsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field etNickName is filled from the layout id tv_nickname as a plain TextView, so
    // renaming either the field or the id means editing this line.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'etNickName'", TextView.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // spinner_job is bound as a TextView and, further down, rlJob as a LinearLayout; the classes
    // the layout declares for these ids must match these casts whatever the names suggest.
    target.spinner_job = Utils.findRequiredViewAsType(source, R.id.spinner_job, "field 'spinner_job'", TextView.class);
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.etSignature, "field 'etSignature'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tvTags, "field 'tvTags'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.xcSkills = Utils.findRequiredViewAsType(source, R.id.xcSkills, "field 'xcSkills'", FlowLayout.class);
    target.rlSkills = Utils.findRequiredViewAsType(source, R.id.rlSkills, "field 'rlSkills'", RelativeLayout.class);
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tvAudit, "field 'tvAudit'", TextView.class);
    target.tvAvatarStatus = Utils.findRequiredViewAsType(source, R.id.tvAvatarStatus, "field 'tvAvatarStatus'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.rlJob = Utils.findRequiredViewAsType(source, R.id.rlJob, "field 'rlJob'", LinearLayout.class);
    target.llSing = Utils.findRequiredViewAsType(source, R.id.llSing, "field 'llSing'", LinearLayout.class);
    target.tvNickStatus = Utils.findRequiredViewAsType(source, R.id.tvNickStatus, "field 'tvNickStatus'", TextView.class);
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tvSignStatus, "field 'tvSignStatus'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'llTags'", LinearLayout.class);
    target.tvAboutAvatar = Utils.findRequiredViewAsType(source, R.id.tvAboutAvatar, "field 'tvAboutAvatar'", TextView.class);
    target.tvBirthdayName = Utils.findRequiredViewAsType(source, R.id.tvBirthdayName, "field 'tvBirthdayName'", TextView.class);
    target.llMeLike = Utils.findRequiredViewAsType(source, R.id.llMeLike, "field 'llMeLike'", LinearLayout.class);
    target.llToMe = Utils.findRequiredViewAsType(source, R.id.llToMe, "field 'llToMe'", LinearLayout.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvToMe = Utils.findRequiredViewAsType(source, R.id.tvToMe, "field 'tvToMe'", TextView.class);
    target.llYuYinXiu = Utils.findRequiredViewAsType(source, R.id.llYuYinXiu, "field 'llYuYinXiu'", LinearLayout.class);
    target.tvYuYinXiuStatus = Utils.findRequiredViewAsType(source, R.id.tvYuYinXiuStatus, "field 'tvYuYinXiuStatus'", TextView.class);
    target.tvAUdioSHowLabel = Utils.findRequiredViewAsType(source, R.id.tvAUdioSHowLabel, "field 'tvAUdioSHowLabel'", TextView.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.ivPublish, "field 'ivPublish'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // unbind call throws IllegalStateException instead of clearing twice.
    EditPersonDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here in the same order, so the activity keeps no
    // view references after unbinding; a field added to the constructor needs a matching line
    // below.
    target.recyclerView = null;
    target.etNickName = null;
    target.llHeight = null;
    target.tvHeight = null;
    target.llCity = null;
    target.tvCity = null;
    target.spinner_job = null;
    target.etSignature = null;
    target.tvTags = null;
    target.ivAvatar = null;
    target.xcSkills = null;
    target.rlSkills = null;
    target.tvAudit = null;
    target.tvAvatarStatus = null;
    target.llNickname = null;
    target.rlJob = null;
    target.llSing = null;
    target.tvNickStatus = null;
    target.tvSignStatus = null;
    target.llTags = null;
    target.tvAboutAvatar = null;
    target.tvBirthdayName = null;
    target.llMeLike = null;
    target.llToMe = null;
    target.tvLike = null;
    target.tvToMe = null;
    target.llYuYinXiu = null;
    target.tvYuYinXiuStatus = null;
    target.tvAUdioSHowLabel = null;
    target.ivPublish = null;
  }
}
