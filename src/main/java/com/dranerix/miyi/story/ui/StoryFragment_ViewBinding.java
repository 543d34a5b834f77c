/*
 * Fills StoryFragment's three ButterKnife fields from the given root view and clears them again on
 * unbind. findRequiredViewAsType throws when an id is absent or its view has the wrong type.
 */
package com.dranerix.miyi.story.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  public StoryFragment_ViewBinding(StoryFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryFragment target = this.target;
    // Clearing target makes a second unbind call fail fast instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.tvPublish = null;
  }
}
