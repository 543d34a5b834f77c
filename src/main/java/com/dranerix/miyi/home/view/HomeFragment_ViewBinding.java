/*
 * Binds HomeFragment's indicator, pager and trophy fields to the views with matching ids in a
 * given root view, and clears them again on unbind. Each lookup fails when the view is absent or
 * of another type, so the layout must hold all three ids.
 */
package com.dranerix.miyi.home.view;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.miyi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.ic_rank_trophy = Utils.findRequiredViewAsType(source, R.id.ic_rank_trophy, "field 'ic_rank_trophy'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // The target reference is nulled before the fields, so a second unbind call throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.mViewPager = null;
        target.ic_rank_trophy = null;
    }
}
