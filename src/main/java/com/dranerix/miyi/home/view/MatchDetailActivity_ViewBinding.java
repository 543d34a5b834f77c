/*
 * Links the MatchDetailActivity view fields to their layout ids and clears them again. The
 * constructor looks up each required view under the given root and fails when one is missing or
 * has another type.
 */
package com.dranerix.miyi.home.view;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;
import com.dranerix.miyi.home.view.custom.CustomViewPager;
import com.dranerix.miyi.home.view.custom.RadarViewGroup;

public class MatchDetailActivity_ViewBinding implements Unbinder {
  private MatchDetailActivity target;

  public MatchDetailActivity_ViewBinding(MatchDetailActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", CustomViewPager.class);
    target.ryContainer = Utils.findRequiredViewAsType(source, R.id.ry_container, "field 'ryContainer'", RelativeLayout.class);
    target.radarViewGroup = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radarViewGroup'", RadarViewGroup.class);
    target.matchTitle = Utils.findRequiredViewAsType(source, R.id.matchTitle, "field 'matchTitle'", TextView.class);
    target.matchTimer = Utils.findRequiredViewAsType(source, R.id.matchTimer, "field 'matchTimer'", Chronometer.class);
  }

  @Override
  public void unbind() {
    MatchDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null, which also drops this
    // object's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views after unbinding.
    target.ivClose = null;
    target.viewPager = null;
    target.ryContainer = null;
    target.radarViewGroup = null;
    target.matchTitle = null;
    target.matchTimer = null;
  }
}
