// Stand-in for MagicIndicator (hackware1993): a title whose text colour is its normal colour and whose clip colour shows when selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ClipPagerTitleView extends SimplePagerTitleView {
    public ClipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void setTextColor(int color) {
        setNormalColor(color);
        super.setTextColor(color);
    }

    public void setClipColor(int clipColor) {
        setSelectedColor(clipColor);
    }
}
