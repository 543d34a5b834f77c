/*
 * Binds MatchActivity's close button, title, description and open-button fields to the views with
 * matching ids in the given root, and nulls them all on unbind. A missing id or wrong view type
 * fails the lookup, so the match layout must contain all four.
 */
package com.dranerix.miyi.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
    target.matchTitle = Utils.findRequiredViewAsType(source, R.id.matchTitle, "field 'matchTitle'", TextView.class);
    target.matchDesc = Utils.findRequiredViewAsType(source, R.id.matchDesc, "field 'matchDesc'", TextView.class);
    target.openAdapterLL = Utils.findRequiredViewAsType(source, R.id.openAdapterLL, "field 'openAdapterLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MatchActivity target = this.target;
    // Clearing the target reference first makes a second unbind throw instead of repeating the
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.matchTitle = null;
    target.matchDesc = null;
    target.openAdapterLL = null;
  }
}
