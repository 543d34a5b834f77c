/*
 * Looks up the back button, search field, clear icon and input row of a UserSearchActivity in a
 * source view and assigns them to its fields. unbind nulls those four fields and can run only
 * once.
 */
package com.dranerix.miyi.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

public class UserSearchActivity_ViewBinding implements Unbinder {
  private UserSearchActivity target;

  public UserSearchActivity_ViewBinding(UserSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
    // contain all four ids.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.inputSearch = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'inputSearch'", EditText.class);
    target.inputSearchDel = Utils.findRequiredViewAsType(source, R.id.input_search_del, "field 'inputSearchDel'", ImageView.class);
    target.llInputRoot = Utils.findRequiredViewAsType(source, R.id.ll_input_root, "field 'llInputRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserSearchActivity target = this.target;
    // A second unbind finds target already cleared and throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.inputSearch = null;
    target.inputSearchDel = null;
    target.llInputRoot = null;
  }
}
