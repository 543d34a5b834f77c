/*
 * Binds contact rows from ContactBean.ResultBean items into the adapter_user_item layout. Each
 * row's views come from ButterKnife-bound ViewHolder fields. The base adapter calls convert, which
 * hands the holder and item to bindContact. That method reads gender, height, login label, user
 * status, level and say-hello state and sets the text, colours, visibility and icons. Gender
 * decides which label container, real-name row and gender badge appear, and user status decides
 * the certification badge. A meet-chat listener supplied from outside is called when the row's
 * meetChatText view is clicked.
 */
package com.dranerix.miyi.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.adapter.AbstractQuickAdapter;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;

public class CommonContactAdapter extends AbstractQuickAdapter<ContactBean.ResultBean, CommonContactAdapter.ViewHolder> {

    /**
     * Must be set before any row's meetChatText is clicked, because the click handler calls it
     * without a null check.
     */
    private OnMeetChatClickListener listener;
    private boolean checkable;

    public interface OnMeetChatClickListener {
        void onMeetChatClick(ImageView ivCaht, ContactBean.ResultBean user);
    }

    public CommonContactAdapter() {
        super(R.layout.adapter_user_item);
    }

    public void setListener(OnMeetChatClickListener listener) {
        this.listener = listener;
    }


    /**
     * notifyDataSetChanged makes every visible row rebind through convert.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    protected void bindContact(ViewHolder holder, ContactBean.ResultBean user) {
        Context context = getContext();
        // Only an exact match with MALE.toString() counts as male; a null or any other gender
        // string takes every female branch below.
        boolean isMan = GenderEnum.MALE.toString().equals(user.getGender());
        holder.userLabelLL.setVisibility(isMan ? View.VISIBLE : View.GONE);
        holder.flow_dynamic_ll.setVisibility(isMan ? View.GONE : View.VISIBLE);

        String height;
        // A height of null, empty or "0" shows the unknown-state string; otherwise "170" becomes
        // "170cm".
        if (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0")) {
            height = context.getResources().getString(R.string.user_profile_state_unknow);
        } else {
            height = user.getHeight() + "cm";
        }

        // Concatenating with "" means a null nickname is shown as the text null rather than
        // throwing.
        holder.tvNickname.setText("" + user.getNickName());
        ImageLoader.loadImageWithGender(context, user.getGender(), user.getHeadImage(), holder.ivAvatar);
        // Both branches build the same text, so an age of 25 shows "25岁" for every gender.
        holder.tvUserLabel.setText(GenderEnum.FEMALE.toString().equals(user.getGender())
                ? user.getAge() + "岁"
                : user.getAge() + "岁");
        // For a female user with height "165" and job "nurse" this reads "165cm | nurse"; for
        // everyone else it uses city in place of height.
        holder.tvUserLabel2.setText(GenderEnum.FEMALE.toString().equals(user.getGender())
                ? height + " | " + user.getJob()
                : user.getCity() + " | " + user.getJob());
        holder.tvSign.setText("" + user.getSignature());

        String onLineState = user.getLoginLabel();
        // When the login label is empty, the banner is hidden.
        if (!TextUtils.isEmpty(onLineState)) {
            // The banner container is visible only when the label is exactly "在线"; any other
            // non-empty label still sets the text and grey colour but keeps the container hidden.
            holder.online_banner_ll.setVisibility(onLineState.equals("在线") ? View.VISIBLE : View.GONE);
            holder.tv_online_banner.setText("" + user.getLoginLabel());
            holder.tv_online_banner.setTextColor(onLineState.equals("在线") ? context.getResources().getColor(R.color.color_0DEB94) : context.getResources().getColor(R.color.color_ADADAD));
        } else {
            holder.online_banner_ll.setVisibility(View.GONE);
        }


        // Status 0 or 1 hides the badge and uses the dark nickname colour. Status 2 and 3 show a
        // gender-specific badge and the highlight colour. Above 3 the badge is shown without an
        // icon and with the dark colour.
        int userType = user.getUserStatus();

        // The two gender branches differ only in which badge images status 2 and 3 use.
        if (isMan) { // 男的
            if (userType > 1) { // 显示认证图标
                holder.ivCertLogo.setVisibility(View.VISIBLE);

                if (userType == 2) {
                    holder.ivCertLogo.setImageResource(R.mipmap.ic_hao);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_F14005));
                } else if (userType == 3) {
                    holder.ivCertLogo.setImageResource(R.mipmap.mine_qishi);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_F14005));
                } else {
                    // Rows are reused, so the badge drawable and nickname colour are reset in
                    // every branch to keep a previous row's values from showing.
                    holder.ivCertLogo.setImageDrawable(null);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_212121));
                }

            } else {
                holder.ivCertLogo.setVisibility(View.GONE);
                holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_212121));
            }

        } else { // 女的
            if (userType > 1) { // 显示认证图标
                holder.ivCertLogo.setVisibility(View.VISIBLE);

                if (userType == 2) {
                    holder.ivCertLogo.setImageResource(R.mipmap.ic_new_xiu);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_F14005));
                } else if (userType == 3) {
                    holder.ivCertLogo.setImageResource(R.mipmap.ic_cert_goddess);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_F14005));
                } else {
                    holder.ivCertLogo.setImageDrawable(null);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_212121));
                }

            } else {
                holder.ivCertLogo.setVisibility(View.GONE);
                holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_212121));
            }
        }

        // 年龄
        holder.tv_age.setText("" + user.getAge());

        // 等级是所有人都显示出来
        holder.setImageResource(R.id.iv_level_icon, R.mipmap.ic_man_level);
        // The level text is "V" followed by the level, so level 3 shows "V3". The colour is the
        // same for both genders.
        holder.ivLevel.setText("V" + user.getLevel());
        holder.ivLevel.setTextColor(context.getResources().getColor(R.color.level_text_woman_color));

        // 设置性别图标
        holder.setImageResource(R.id.iv_gender_icon, isMan ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman);
        // The gender badge icon and background are chosen by the same isMan flag that picks the
        // label container above.
        holder.setBackgroundResource(R.id.ll_gender_bg,
                isMan ? R.drawable.shape_gender_man_549df8_46e2e2 : R.drawable.shape_gender_woman_549df8_46e2e2);

        // 实名认证
        holder.realUserLL.setVisibility(isMan ? View.GONE : View.VISIBLE);

        // 是否招呼
        holder.meetChatText.setSelected(1 == user.getSayHello());
        // The selected state is true only when getSayHello() returns 1, but the view is then set
        // to GONE for every row.
        holder.meetChatText.setVisibility(View.GONE);

        // A new listener is set on each bind, so a reused view always reports the user it is
        // currently bound to.
        holder.meetChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMeetChatClick(holder.meetChatText, user);
            }
        });
    }

    /**
     * The base adapter calls this for each row, and all the binding work is delegated to
     * bindContact.
     */
    @Override
    protected void convert(ViewHolder viewHolder, ContactBean.ResultBean user) {
        bindContact(viewHolder, user);
    }

    /**
     * Package-private fields let the generated ViewHolder binding class assign them directly.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        NiceImageView ivAvatar;
        @BindView(R.id.rl_server_avatar)
        RelativeLayout rlServerAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.iv_cert_logo)
        ImageView ivCertLogo;
        @BindView(R.id.tv_user_label)
        TextView tvUserLabel;
        @BindView(R.id.tv_user_label2)
        TextView tvUserLabel2;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.meetChatText)
        ImageView meetChatText;
        @BindView(R.id.ly_server_info)
        LinearLayout lyServerInfo;
        @BindView(R.id.iv_level_icon)
        ImageView ivLevelIcon;
        @BindView(R.id.iv_level)
        TextView ivLevel;
        @BindView(R.id.ll_level_bg)
        LinearLayout llLevelBg;

        @BindView(R.id.userLabelLL)
        LinearLayout userLabelLL;

        @BindView(R.id.flow_dynamic_ll)
        LinearLayout flow_dynamic_ll;

        @BindView(R.id.tv_online_banner)
        TextView tv_online_banner;

        @BindView(R.id.iv_online)
        ImageView iv_online;

        @BindView(R.id.tv_age)
        TextView tv_age;

        @BindView(R.id.online_banner_ll)
        LinearLayout online_banner_ll;

        @BindView(R.id.iv_real)
        ImageView iv_real;

        @BindView(R.id.realUserLL)
        LinearLayout realUserLL;


        ViewHolder(View view) {
            super(view);
            // Binding in the constructor means every field is filled before the adapter first
            // calls convert with this holder.
            ButterKnife.bind(this, view);
        }
    }
}
