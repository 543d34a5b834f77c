/*
 * Turns a list of HomeProfile items into match cards, filling one ViewHolder per row.
 * BaseQuickAdapter calls convert for each item it shows, and convert passes the item to bindItem.
 * bindItem loads the avatar with Glide, copies nickname, signature and intro into text views, and
 * picks backgrounds and a label by gender. The Context given to the constructor is kept for the
 * Glide requests.
 */
package com.dranerix.miyi.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.dranerix.miyi.R;
import com.dranerix.miyi.home.model.HomeProfile;

import java.util.List;

public class LickMatchAdapter extends BaseQuickAdapter<HomeProfile, LickMatchAdapter.ViewHolder> {

    private Context context;

    @Override
    protected void convert(ViewHolder holder, HomeProfile item) {
        bindItem((ViewHolder) holder, (HomeProfile) item);
    }
    public LickMatchAdapter(Context context, List<HomeProfile> result, int layoutResId) {
        // The layout id is inflated for every row, and the given list becomes the adapter's data.
        super(layoutResId, result);
        this.context = context;
    }

    protected void bindItem(final LickMatchAdapter.ViewHolder holder, final HomeProfile result) {
        // If loading the avatar URL fails, Glide runs the nested request for the bundled default
        // image instead.
        Glide.with(context).load(result.getAvatarUrl())
                .error(Glide.with(context).load(R.mipmap.img_defaultimg)).into(holder.iv);
        holder.tvNickName.setText(result.getNickname());
        holder.tvSignature.setText(result.getSignature());
        holder.tvContent.setText(result.getIntro());
        // Only GenderEnum.FEMALE selects the girl backgrounds and label; any other value, null
        // included, falls to the boy variants in all three choices.
        holder.tvGenderBg.setBackgroundResource(result.getGender() == GenderEnum.FEMALE
                ? R.mipmap.ic_match_girl_bg : R.mipmap.ic_match_boy_bg);
        holder.tvGenderBg.setText(result.getGender() == GenderEnum.FEMALE
                ? "可爱萌妹" : "帅气小哥");
        holder.rlAge.setBackgroundResource(result.getGender() == GenderEnum.FEMALE
                ? R.mipmap.ic_gender_girl_bg : R.mipmap.ic_gender_boy_bg);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv)
        NiceImageView iv;
        @BindView(R.id.tv_gender_bg)
        TextView tvGenderBg;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.tv_signature)
        TextView tvSignature;
        @BindView(R.id.rl_age)
        RelativeLayout rlAge;
        @BindView(R.id.ll_info)
        LinearLayout llInfo;
        @BindView(R.id.tv_user_label)
        TextView tvUserLabel;
        @BindView(R.id.ivRight)
        ImageView ivRight;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated fields from this item view through the matching
            // ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
