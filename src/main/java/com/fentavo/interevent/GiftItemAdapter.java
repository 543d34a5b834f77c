/*
 * Binds backpack gifts into grid cells, showing each gift's icon, name and "X count", with each
 * cell's width set to a quarter of the screen.
 */
package com.fentavo.interevent;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.BackPackListBean;
import com.fentavo.commonlibrary.util.DisplayUtil;

import java.util.List;

public class GiftItemAdapter  extends BaseQuickAdapter {

    public GiftItemAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * The adapter uses raw types, so each item is cast to BackPackListBean, and any other item
     * type throws ClassCastException.
     */
    @Override
    protected void convert( BaseViewHolder helper,  Object o) {
        bindGift(helper, (BackPackListBean) o);
    }


    protected  void bindGift(BaseViewHolder holder, BackPackListBean gift) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // A quarter of the screen width fits the four-column grid that GiftPagerFragment builds.
        params.width = DisplayUtil.getScreenWidth(getContext()) / 4;
        ImageView giftView = holder.getView(R.id.ivGift);
        Glide.with(getContext()).load("" + gift.getIcon()).into(giftView);
        holder.setText(R.id.tvGiftName,gift.getName() + "");
        holder.setText(R.id.tvGiftMoney,"X " + gift.getNum());
    }
}
