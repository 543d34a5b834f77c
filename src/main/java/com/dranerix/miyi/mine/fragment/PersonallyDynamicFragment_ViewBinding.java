/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to the views with ids
 * recyclerView and refreshLayout in the given view, and clears them again on unbind.
 */
package com.dranerix.miyi.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dranerix.miyi.R;

public class PersonallyDynamicFragment_ViewBinding implements Unbinder {
  private PersonallyDynamicFragment target;

  public PersonallyDynamicFragment_ViewBinding(PersonallyDynamicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PersonallyDynamicFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
