/*
 * Wires the views of a settings screen to a PrivateActivity instance. The constructor looks up
 * three switches and one layout in the given root view, stores them in the activity's fields and
 * routes clicks on each switch to the activity's onViewClicked. unbind reverses this once: it
 * clears the activity's fields and detaches the click listeners through the views kept in this
 * object's own fields.
 */
package com.dranerix.miyi.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.dranerix.miyi.R;

public class PrivateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PrivateActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's field has been cleared.
   */
  private View viewSwitchInLevel;

  private View viewSwitchInRank;

  private View viewSwitchLocation;

  public PrivateActivity_ViewBinding(final PrivateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is missing from
    // source, so a layout without this switch breaks binding at once.
    view = Utils.findRequiredView(source, R.id.switchInLevel, "field 'switchInLevel' and method 'onViewClicked'");
    target.switchInLevel = Utils.castView(view, R.id.switchInLevel, "field 'switchInLevel'", SwitchButton.class);
    viewSwitchInLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchInRank, "field 'switchInRank' and method 'onViewClicked'");
    target.switchInRank = Utils.castView(view, R.id.switchInRank, "field 'switchInRank'", SwitchButton.class);
    viewSwitchInRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchLocation, "field 'switchLocation' and method 'onViewClicked'");
    target.switchLocation = Utils.castView(view, R.id.switchLocation, "field 'switchLocation'", SwitchButton.class);
    viewSwitchLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlBlack gets no click listener, so unbind only clears its field.
    target.rlBlack = Utils.findRequiredViewAsType(source, R.id.rlBlack, "field 'rlBlack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PrivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchInLevel = null;
    target.switchInRank = null;
    target.switchLocation = null;
    target.rlBlack = null;

    viewSwitchInLevel.setOnClickListener(null);
    viewSwitchInLevel = null;
    viewSwitchInRank.setOnClickListener(null);
    viewSwitchInRank = null;
    viewSwitchLocation.setOnClickListener(null);
    viewSwitchLocation = null;
  }
}
