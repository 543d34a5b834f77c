/*
 * Binds one gift into a grid cell. The cell width is set to a quarter of the screen width, the
 * icon is loaded into ivGift with Glide, and the name and coin text are filled in.
 * GiftPageFragment creates one of these adapters for each page of up to eight gifts.
 */
package com.fentavo.interevent;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.GiftListBean;
import com.fentavo.commonlibrary.util.DisplayUtil;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftListBean.ImGiftBean,BaseViewHolder> {


    public GiftAdapter(int layoutResId, List<GiftListBean.ImGiftBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GiftListBean.ImGiftBean imGiftBean) {
        bindGift(baseViewHolder,imGiftBean);
    }

    protected void bindGift(BaseViewHolder holder, GiftListBean.ImGiftBean gift) {
        View rootView = holder.itemView;
        // A quarter of the screen matches the four-column GridLayoutManager in GiftPageFragment.
        // Integer division applies, so a 1080 px wide screen gives 270 px cells.
        int itemWidth = DisplayUtil.getScreenWidth(getContext()) / 4;
        rootView.getLayoutParams().width = itemWidth;
        // Concatenating with an empty string turns a null icon or name into the text "null"
        // instead of passing null on.
        Glide.with(getContext()).load(gift.getIcon() + "").into((ImageView)holder.getView(R.id.ivGift));
        holder.setText(R.id.tvGiftName, gift.getName() + "");
        holder.setText(R.id.tvGiftMoney, gift.getCoinStr());
    }
}
