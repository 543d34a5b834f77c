/*
 * Binds LuckyMatchActivity's close button and card list fields to the views with matching ids in
 * the given root, and nulls them on unbind. A missing id or wrong view type makes the lookup fail.
 */
package com.dranerix.miyi.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

public class LuckyMatchActivity_ViewBinding implements Unbinder {
  private LuckyMatchActivity target;

  public LuckyMatchActivity_ViewBinding(LuckyMatchActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LuckyMatchActivity target = this.target;
    // Nulling the target first makes a repeated unbind throw rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rv = null;
  }
}
