/*
 * Links LoginNewActivity's three view fields to views found by id in a source view, failing at
 * once if any is missing or has the wrong type. unbind nulls the fields and throws
 * IllegalStateException if called a second time. The field names and types here must match those
 * declared in LoginNewActivity.
 */
package com.dranerix.miyi.login.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.backBtn = null;
  }
}
