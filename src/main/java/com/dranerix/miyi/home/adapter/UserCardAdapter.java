/*
 * Binds HomeUserListBean.Result entries to card-style rows, looking views up through
 * BaseViewHolder ids rather than a bound holder. bindCard sets the level and age badges by gender,
 * the SVIP mark, the online label, the avatar and the text fields. It then measures the nickname
 * and caps its width so it fits beside the age, level and line views on the card.
 */
package com.dranerix.miyi.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;

import java.util.List;

public class UserCardAdapter extends BaseQuickAdapter<HomeUserListBean.Result, BaseViewHolder> {

    public UserCardAdapter(int layoutResId, List data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeUserListBean.Result item) {
        bindCard(helper, (HomeUserListBean.Result)item);
    }

    protected void bindCard(BaseViewHolder holder, final HomeUserListBean.Result result) {
        Context context = getContext();
        final boolean isMan = GenderEnum.MALE.toString().equals(result.getGender());

        //设置等级的图片
        DrawableUtils.setDrawableLeft(((TextView) holder.getView(R.id.tvLevel)), R.mipmap.index_star_icon,getContext());
        holder.setBackgroundResource(R.id.tvLevel,R.drawable.level_label);

        if (isMan){
            // setGone(id, true) hides a view and false shows it: men hide llYin and show the image
            // count, and others get the reverse.
            holder.setGone(R.id.llYin,true);
            holder.setGone(R.id.tvImageCount,false);
            DrawableUtils.setDrawableLeft(((TextView) holder.getView(R.id.tvAge)), R.mipmap.index_man_icon,getContext());
            holder.setBackgroundResource(R.id.tvAge,R.drawable.man_label);
            holder.setText(R.id.tvImageCount,result.getImageCount()+"");
            // Checked after the default above, so a count of 0 or less hides tvImageCount even
            // though it was just shown; for example, 4 shows "4" and 0 hides it.
            if (result.getImageCount()>0){
                holder.setGone(R.id.tvImageCount,false);
            }else {
                holder.setGone(R.id.tvImageCount,true);
            }
        }else {
            holder.setGone(R.id.llYin,false);
            holder.setGone(R.id.tvImageCount,true);
            DrawableUtils.setDrawableLeft(((TextView) holder.getView(R.id.tvAge)), R.mipmap.index_small_woman,getContext());
            holder.setBackgroundResource(R.id.tvAge,R.drawable.woman_label);

        }

        //是否显示svip标签
        if(result.isSVip()){
            holder.setGone(R.id.ivSvip,false);
        }else {
            holder.setGone(R.id.ivSvip,true);
        }

        // Same rule as the list row: only "在线" shows the divider and uses green. A null or empty
        // label clears the text and hides the divider.
        String onLineChange = result.getLoginLabel();
        if (!TextUtils.isEmpty(onLineChange)) {

            holder.setText(R.id.tvOnLine,result.getLoginLabel() + "");
            if (onLineChange.equals("在线")){
                holder.setGone(R.id.viewLine,false);
                holder.setTextColor(R.id.tvOnLine, Color.parseColor("#ff43d584"));
            }else {
                holder.setGone(R.id.viewLine,true);
                holder.setTextColor(R.id.tvOnLine, Color.parseColor("#ADADAD"));
            }
        }else {
            holder.setText(R.id.tvOnLine,"");
            holder.setGone(R.id.viewLine,true);
        }
        //用户头像
        NiceImageView niceImageView = (NiceImageView) holder.getView(R.id.ivAvatar);
        ImageLoader.loadImageWithGender(context, result.getGender(), result.getHeadImage(),niceImageView);
       //昵称
        holder.setText(R.id.tvNickName,result.getNickName() + "");
        //年龄
        holder.setText(R.id.tvAge,result.getAge() + "");
        //等级
        holder.setText(R.id.tvLevel,result.getLevel() + "");
        //距离
        String distance = result.getDistance()+"";
        holder.setText(R.id.tvInstance,distance);
        holder.setGone(R.id.tvInstance,"".equals(distance));

        //工作
        holder.setText(R.id.tvJob,result.getJob() + "");
        //签名
        holder.setText(R.id.tvSignature,result.getSignature()+ "");

        // isonline is hidden on every bind, whatever the login label says.
        holder.setGone(R.id.isonline, true);
        TextView tvAge = (TextView) holder.getView(R.id.tvAge);
        TextView tvLevel = (TextView) holder.getView(R.id.tvLevel);
        LinearLayout llLine = (LinearLayout) holder.getView(R.id.llLine);
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);
        //昵称最大显示宽度：屏幕宽度减去128dp，再减去年龄、等级和线的宽度
        int remindWidth =  DisplayUtil.getScreenWidth(getContext()) -  DisplayUtil.dip2px(getContext(),128)-tvAge.getMeasuredWidth()-tvLevel.getMeasuredWidth()
                -llLine.getMeasuredWidth();
        // An empty or null nickname leaves the width as the recycled holder last set it.
        if (!TextUtils.isEmpty(result.getNickName())){
            int measuredWidth = (int) tvNickName.getPaint().measureText(result.getNickName()+"");
            // The nickname view takes its text width when that fits, otherwise the remaining
            // width. For example, a 300px name with 456px available gets 300, and a 600px name
            // gets 456.
            if (measuredWidth<=remindWidth){
                tvNickName.getLayoutParams().width = measuredWidth;
            }else {
                tvNickName.getLayoutParams().width =remindWidth;
            }

        }

    }
}
