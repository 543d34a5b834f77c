/*
 * Looks up the three notification-banner views of a MsgFragment in a source view and assigns them
 * to its fields. unbind nulls those fields and can run only once.
 */
package com.dranerix.miyi.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
    // contain all three ids.
    target.mNotifyRlRoot = Utils.findRequiredViewAsType(source, R.id.notify_rl_root, "field 'mNotifyRlRoot'", RelativeLayout.class);
    target.mNotifyPermClose = Utils.findRequiredViewAsType(source, R.id.notify_perm_close, "field 'mNotifyPermClose'", ImageView.class);
    target.mNotifyPermAction = Utils.findRequiredViewAsType(source, R.id.notify_perm_action, "field 'mNotifyPermAction'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifyRlRoot = null;
    target.mNotifyPermClose = null;
    target.mNotifyPermAction = null;
  }
}
