/*
 * Binds VoiceMatchActivity's ivClose and openAdapterLL fields to the views with those ids under
 * the given root. unbind sets them to null and throws IllegalStateException if called a second
 * time.
 */
package com.dranerix.miyi.home.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dranerix.miyi.R;

public class VoiceMatchActivity_ViewBinding implements Unbinder {
  private VoiceMatchActivity target;

  public VoiceMatchActivity_ViewBinding(VoiceMatchActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or the view is not a LinearLayout.
    target.ivClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
    target.openAdapterLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.openAdapterLL, "field 'openAdapterLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoiceMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.openAdapterLL = null;
  }
}
