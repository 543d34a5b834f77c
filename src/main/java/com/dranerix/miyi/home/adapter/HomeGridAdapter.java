/*
 * Binds one recommended-user card for each RecomTalkForBean.ResultBean in a BaseQuickAdapter grid.
 * convert hands each item to bindLookCard. bindLookCard picks the age badge's icon and background
 * from AppContext's gender flag. It then loads the avatar through a gender-specific ImageLoader
 * call with a radius of 16, chosen by BaseApp's flag, and fills in the name and age text.
 */
package com.dranerix.miyi.home.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;

import java.util.List;

/**
 * 瞧一瞧
 */
public class HomeGridAdapter extends BaseQuickAdapter<RecomTalkForBean.ResultBean, BaseViewHolder> {

    public HomeGridAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecomTalkForBean.ResultBean o) {
        // Binding lives in a protected method, so a subclass can override bindLookCard to change
        // the card without touching convert.
        bindLookCard(helper, (RecomTalkForBean.ResultBean) o);
    }


    protected void bindLookCard(@NonNull BaseViewHolder helper, RecomTalkForBean.ResultBean item) {
        // Badge styling follows the global AppContext.isIsMan() flag, not anything in the item.
        // When the flag is true, every card gets the woman icon and woman_label background; when
        // it is false, every card gets the man icon and man_label.
        if (AppContext.isIsMan()) {
            DrawableUtils.setDrawableLeft(helper.getView(R.id.tvAge), R.mipmap.index_small_woman, getContext());
            helper.setBackgroundResource(R.id.tvAge, R.drawable.woman_label);
        } else {
            DrawableUtils.setDrawableLeft(helper.getView(R.id.tvAge), R.mipmap.index_man_icon, getContext());
            helper.setBackgroundResource(R.id.tvAge, R.drawable.man_label);
        }

        //头像
        if (BaseApp.isIsMan()) {
            // The avatar choice reads BaseApp.isIsMan(), which is a separate flag from the
            // AppContext one above. The "" + prefix turns a null head image into the string "null"
            // rather than passing null.
            ImageLoader.loadUrlRadiusCircleMan(getContext(), "" + item.getHeadImage(), helper.getView(R.id.ivLookBg), 16);
        } else {
            ImageLoader.loadUrlRadiusCircleWoman(getContext(), "" + item.getHeadImage(), helper.getView(R.id.ivLookBg), 16);
        }

        helper.setText(R.id.tvName, "" + item.getNickName());
        helper.setText(R.id.tvAge, "" + item.getAge());

        final TextView tvAge = helper.getView(R.id.tvAge);
        final TextView tvName = helper.getView(R.id.tvName);
        final ImageView ivLookBg = helper.getView(R.id.ivLookBg);
        final RelativeLayout rlRoot = helper.getView(R.id.rlRoot);
        // Example: a 1080 px screen at density 3 has 82 dp = 246 px of margins, giving (1080 -
        // 246) / 3 = 278 px per column.
        int dp137 = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 82)) / 3;//扣除边距后屏幕宽度的三分之一
        DisplayUtil.dip2px(getContext(), 7.5F);
    }
}
