/*
 * Binds search result rows of ContactBean.ResultBean using a layout id and data list passed in by
 * the caller. For each item, convert hands the holder and user to bindItem. That method sets the
 * online label, SVIP badge, avatar, gender badge, level, nickname, age and add time, looking up
 * every view by id. It then caps the nickname view's width at the space left once the other row
 * views are taken out of the screen width. The levelHidden flag, set from outside, decides for
 * every row whether the level container is shown.
 */
package com.dranerix.miyi.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<ContactBean.ResultBean, BaseViewHolder> {

    /**
     * When true, ll_level_bg is set gone in every row at the end of bindItem.
     */
    private boolean levelHidden;
    private int position = -1;

    public SearchUserAdapter(int layoutResId, List<ContactBean.ResultBean> data) {
        super(layoutResId, data);
    }

    /**
     * The flag only takes effect through a rebind, so every visible row is refreshed here.
     */
    public void setLevelHidden(boolean levelHidden) {
        this.levelHidden = levelHidden;
        notifyDataSetChanged();
    }

    protected void bindItem(BaseViewHolder holder, ContactBean.ResultBean user) {
        Context context = getContext();

        boolean isMan = GenderEnum.MALE.toString().equals(user.getGender());
        String onLineState = user.getLoginLabel();


        // The divider viewLine is shown only for the exact label "在线". An empty label clears the
        // text, so a reused row does not keep the previous user's state.
        if (!TextUtils.isEmpty(onLineState)) {
            holder.setText(R.id.tvOnLine, "" + user.getLoginLabel());
            if (onLineState.equals("在线")) {
                holder.setGone(R.id.viewLine, false);
                holder.setTextColor(R.id.tvOnLine, Color.parseColor("#ff43d584"));
            } else {
                holder.setGone(R.id.viewLine, true);
                holder.setTextColor(R.id.tvOnLine, Color.parseColor("#ADADAD"));
            }
        } else {
            holder.setText(R.id.tvOnLine, "");
            holder.setGone(R.id.viewLine, true);
            holder.setTextColor(R.id.tvOnLine, Color.parseColor("#ADADAD"));
        }

        // The isonline view is set gone for every row, whatever the login label says.
        holder.setGone(R.id.isonline, true);

        if (user.isSVip()) {
            holder.setGone(R.id.ivSvip, false);
        } else {
            holder.setGone(R.id.ivSvip, true);
        }

        NiceImageView ivAvatars = holder.getView(R.id.ivAvatar);
        ImageLoader.loadImageWithGender(context, user.getGender(), user.getHeadImage(), ivAvatars);

        holder.setImageResource(R.id.iv_gender_icon, isMan ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman);
        holder.setBackgroundResource(R.id.ll_gender_bg,
                isMan ? R.drawable.shape_gender_man_549df8_46e2e2 : R.drawable.shape_gender_woman_549df8_46e2e2);

        // 设置等级
        holder.setImageResource(R.id.iv_level_icon, R.mipmap.ic_man_level);
        holder.setText(R.id.tvLevel, "V" + user.getLevel());
        holder.setTextColor(R.id.tvLevel, context.getResources().getColor(R.color.level_text_woman_color));

        //设置用户昵称
        holder.setText(R.id.tvNickName, "" + user.getNickName());
        //年龄
        holder.setText(R.id.tvAge, "" + user.getAge());
        holder.setText(R.id.tvAddTime, "" + user.getAddtime());

        TextView tvAge = holder.getView(R.id.tvAge);
        TextView tvLevel = holder.getView(R.id.tvLevel);
        TextView tvNickName = holder.getView(R.id.tvNickName);
        TextView tvFind = holder.getView(R.id.tvFind);
        ImageView ivSvip = holder.getView(R.id.ivSvip);

        // The available width is the screen width minus 99dp minus the measured widths of tvFind,
        // tvAge, ivSvip and tvLevel. Measured widths are 0 on a view that has not been measured
        // yet. Example: 1080 − 297 (99dp at density 3) − 150 − 60 − 90 − 80 = 403.
        int marginValue = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(),99.0F) -
                tvFind.getMeasuredWidth() - tvAge.getMeasuredWidth() -  // 年龄
                ivSvip.getMeasuredWidth() - tvLevel.getMeasuredWidth();  // 等级

        if(!TextUtils.isEmpty(user.getNickName())){

            // The width comes from the view's own Paint, so it matches the font and size that
            // tvNickName will draw the text with.
            int nicknameWidth = (int) tvNickName.getPaint().measureText("" + user.getNickName());

            // The nickname width becomes the smaller of its text width and the available width.
            // With 403 available, text 250 wide gets 250 and text 500 wide gets 403. An empty
            // nickname leaves whatever width the reused view already had.
            if(nicknameWidth <= marginValue){
                tvNickName.getLayoutParams().width = nicknameWidth;
            } else {
                tvNickName.getLayoutParams().width = marginValue;
            }
        }


        holder.setGone(R.id.ll_level_bg, levelHidden);

    }

    /**
     * Each row is bound by bindItem; the base adapter supplies the holder and the item for that
     * position.
     */
    @Override
    protected void convert(BaseViewHolder helper, ContactBean.ResultBean item) {
        bindItem(helper, item);
    }

}
