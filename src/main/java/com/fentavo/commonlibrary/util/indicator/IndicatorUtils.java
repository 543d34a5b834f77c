package com.fentavo.commonlibrary.util.indicator;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Title views and the underline indicator shared by the MagicIndicator tab bars. The caller sets
 * the click listener that moves its pager to the title's index.
 */
public class IndicatorUtils {

    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int SELECTED_COLOR = Color.parseColor("#212121");
    private static final String LINE_COLOR = "#F14005";

    /** Main tab title: grey when idle, dark when its page is selected. */
    public static SimplePagerTitleView getTitleView(Context context, String title, int index) {
        return titleView(context, title, 18, NORMAL_COLOR, SELECTED_COLOR);
    }

    /** Smaller title for tab bars inside a screen (e.g. the contact tabs). */
    public static SimplePagerTitleView getSubTitleView(Context context, String title, int index) {
        return titleView(context, title, 15, NORMAL_COLOR, SELECTED_COLOR);
    }

    /** Balance tabs: the selected title takes the accent colour of its indicator. */
    public static SimplePagerTitleView getBalanceTitleView(Context context, String title, int index) {
        return titleView(context, title, 15, NORMAL_COLOR, Color.parseColor(LINE_COLOR));
    }

    public static IPagerIndicator getIndicator(Context context) {
        return getIndicator(context, LINE_COLOR);
    }

    /** A short rounded line under the selected title, in the given colour ("#RRGGBB"). */
    public static IPagerIndicator getIndicator(Context context, String color) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setYOffset(UIUtil.dip2px(context, 4));
        indicator.setColors(Color.parseColor(color));
        return indicator;
    }

    private static SimplePagerTitleView titleView(Context context, String title, int textSizeSp, int normal, int selected) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(title);
        titleView.setTextSize(textSizeSp);
        titleView.setNormalColor(normal);
        titleView.setSelectedColor(selected);
        return titleView;
    }
}
