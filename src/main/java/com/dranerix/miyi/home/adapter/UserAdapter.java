/*
 * Binds HomeUserListBean.Result entries to rows of the home user list built from
 * adapter_user_item. For each row, convert hands the item to bindUser, which decides by gender
 * which blocks appear. Men get the label row, the level badge and their own certification icons;
 * everyone else gets the photo strip, the gender and age badge and the real-person tag. Stored
 * theme settings decide whether the greeting button shows. Taps on that button go to the listener
 * set through setMeetChatListener, which must be in place before a row can be tapped.
 */
package com.dranerix.miyi.home.adapter;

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
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.SP;
import com.dranerix.miyi.R;

public class UserAdapter extends AbstractQuickAdapter<HomeUserListBean.Result, UserAdapter.ViewHolder> {

    public UserAdapter() {
        super(R.layout.adapter_user_item);
    }

    @Override
    protected void convert(ViewHolder helper, HomeUserListBean.Result item) {
        bindUser((ViewHolder) helper, (HomeUserListBean.Result)item);
    }

    /**
     * Must be set before any greeting button is tapped, since the click handler calls it directly.
     */
    private UserAdapter.OnMeetChatClickListener meetChatListener;

    public interface OnMeetChatClickListener {
        /**
         * Called with the tapped view, the item's current sayHello flag, its uid and the row's
         * adapter position at the time of the tap.
         */
        void  onMeetChatClick(ImageView view, int sayHello, int uid, int position);
    }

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
        @BindView(R.id.flow_dynamic_img)
        ImageView flow_dynamic_img;
        @BindView(R.id.flow_dynamic_img2)
        ImageView flow_dynamic_img2;
        @BindView(R.id.flow_dynamic_img3)
        ImageView flow_dynamic_img3;
        @BindView(R.id.tv_online_banner)
        TextView tv_online_banner;
        @BindView(R.id.iv_online)
        ImageView iv_online;
        @BindView(R.id.online_banner_ll)
        LinearLayout online_banner_ll;

        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.iv_gender_icon)
        ImageView iv_gender_icon;
        @BindView(R.id.ll_gender_bg)
        LinearLayout ll_gender_bg;

        @BindView(R.id.iv_real)
        ImageView iv_real;
        @BindView(R.id.realUserLL)
        LinearLayout realUserLL;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier listener; rows that are already bound use the new one too, because the
     * click handler reads this field when tapped.
     */
    public void setMeetChatListener(OnMeetChatClickListener meetChatListener) {
        this.meetChatListener = meetChatListener;
    }

    protected void bindUser(final ViewHolder holder, final HomeUserListBean.Result result) {
        Context context = getContext();
        // Gender is a string compared with MALE's toString; a null or unrecognised value counts as
        // not male, so such rows get the non-male layout.
        final boolean isMan = GenderEnum.MALE.toString().equals(result.getGender());
        holder.userLabelLL.setVisibility(isMan ? View.VISIBLE : View.GONE);
        holder.flow_dynamic_ll.setVisibility(isMan ? View.GONE : View.VISIBLE);


        // Shows up to three photos; with 3 or more, only the first three are used. With fewer,
        // unused slots become INVISIBLE rather than GONE, so the shown images keep their positions
        // and sizes. An empty or null list hides the whole strip, overriding the visibility set
        // above for non-male rows. For example, 5 photos load indices 0 to 2, while 1 photo loads
        // index 0 and blanks slots 2 and 3.
        if (result.getPhotos() != null) {
            if (3 <= result.getPhotos().size()) {
                holder.flow_dynamic_img.setVisibility(View.VISIBLE);
                holder.flow_dynamic_img2.setVisibility(View.VISIBLE);
                holder.flow_dynamic_img3.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithGender(context, result.getGender(), result.getPhotos().get(0), holder.flow_dynamic_img, 5);
                ImageLoader.loadImageWithGender(context, result.getGender(), result.getPhotos().get(1), holder.flow_dynamic_img2, 5);
                ImageLoader.loadImageWithGender(context, result.getGender(), result.getPhotos().get(2), holder.flow_dynamic_img3, 5);
            } else if (2 == result.getPhotos().size()) {
                holder.flow_dynamic_img.setVisibility(View.VISIBLE);
                holder.flow_dynamic_img2.setVisibility(View.VISIBLE);
                holder.flow_dynamic_img3.setVisibility(View.INVISIBLE);
                ImageLoader.loadImageWithGender(context, result.getGender(), result.getPhotos().get(0), holder.flow_dynamic_img, 5);
                ImageLoader.loadImageWithGender(context, result.getGender(), result.getPhotos().get(1), holder.flow_dynamic_img2, 5);
            } else if (1 == result.getPhotos().size()) {
                holder.flow_dynamic_img.setVisibility(View.VISIBLE);
                holder.flow_dynamic_img2.setVisibility(View.INVISIBLE);
                holder.flow_dynamic_img3.setVisibility(View.INVISIBLE);
                ImageLoader.loadImageWithGender(context, result.getGender(), result.getPhotos().get(0), holder.flow_dynamic_img, 5);
            } else {
                holder.flow_dynamic_ll.setVisibility(View.GONE);
            }
        } else {
            holder.flow_dynamic_ll.setVisibility(View.GONE);
        }

        String height;
        // An empty height or the string "0" both show the localized unknown text; otherwise the
        // value gets a cm suffix, so "175" becomes "175cm".
        if (TextUtils.isEmpty(result.getHeight()) || result.getHeight().equals("0")) {
            height = context.getResources().getString(R.string.user_profile_state_unknow);
        } else {
            height = result.getHeight() + "cm";
        }


        // Appending "" turns a null nickname into the text "null" rather than passing null to
        // setText.
        holder.tvNickname.setText(result.getNickName() + "");
        ImageLoader.loadImageWithGender(context, result.getGender(), result.getHeadImage(), holder.ivAvatar);
        holder.tvUserLabel.setText(GenderEnum.FEMALE.toString().equals(result.getGender()) ? result.getAge() + "岁" : result.getAge() + "岁");
        // Female rows show height and job, for example "165cm | teacher"; every other gender shows
        // city and job.
        holder.tvUserLabel2.setText(GenderEnum.FEMALE.toString().equals(result.getGender()) ? height + " | " +
                result.getJob() : result.getCity() + " | " + result.getJob());
        holder.tvSign.setText(result.getSignature() + "");

        String onLineChange = result.getLoginLabel();
        // Only the exact label "在线" shows the banner and uses the green colour. Other non-empty
        // labels hide it and turn grey. A null or empty label hides the banner.
        if (!TextUtils.isEmpty(onLineChange)) {
            holder.online_banner_ll.setVisibility(onLineChange.equals("在线") ? View.VISIBLE : View.GONE);
            holder.tv_online_banner.setText(result.getLoginLabel() + "");
            holder.tv_online_banner.setTextColor(onLineChange.equals("在线") ? context.getResources().getColor(R.color.color_0DEB94) : context.getResources().getColor(R.color.color_ADADAD));
        } else {
            holder.online_banner_ll.setVisibility(View.GONE);
        }
        //是否显示真人标签
        holder.realUserLL.setVisibility(isMan == true ? View.GONE : result.isReal() == true ? View.VISIBLE : View.GONE);
        holder.ll_gender_bg.setVisibility(isMan == true ? View.GONE : View.VISIBLE);
        holder.tv_age.setText(result.getAge() + "");
        //认证标识与昵称颜色
        int userStatus = result.getUserStatus();
        // Status 2 or 3 picks a certification icon that differs by gender and highlights the
        // nickname. Status above 3 keeps the logo visible without an icon and with the default
        // colour. Status 1 or lower hides the logo.
        if (isMan) {
            if (userStatus > 1) {
                holder.ivCertLogo.setVisibility(View.VISIBLE);
                if (userStatus == 2) {
                    holder.ivCertLogo.setImageResource(R.mipmap.ic_hao);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_F14005));
                } else if (userStatus == 3) {
                    holder.ivCertLogo.setImageResource(R.mipmap.mine_qishi);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_F14005));
                } else {
                    // Clearing the drawable matters because holders are recycled: without it, a
                    // status 2 or 3 icon from an earlier row would stay on the visible logo.
                    holder.ivCertLogo.setImageDrawable(null);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_212121));
                }

            } else {
                holder.ivCertLogo.setVisibility(View.GONE);
                // The default colour is reset in this branch too, so a recycled holder does not
                // keep the highlight of an earlier certified user.
                holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_212121));
            }
        } else {
            if (userStatus > 1) {
                holder.ivCertLogo.setVisibility(View.VISIBLE);
                if (userStatus == 2) {
                    holder.ivCertLogo.setImageResource(R.mipmap.ic_new_xiu);
                    holder.tvNickname.setTextColor(context.getResources().getColor(R.color.color_F14005));
                } else if (userStatus == 3) {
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
        // A missing theme or a homeDaShan value of 0 hides the greeting button, and any other
        // value shows it. An exception while reading the theme is only printed, which leaves the
        // button's visibility as the recycled holder last had it.
        try {
            ThemeBean theme = SP.getTheme();
            if (theme != null) {
                if (theme.getHomeDaShan() == 0) {//0不需要  1需要
                    holder.meetChatText.setVisibility(View.GONE);
                } else {
                    holder.meetChatText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.meetChatText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Selected only when sayHello is exactly 1; any other value, such as 0 or 2, clears it.
        holder.meetChatText.setSelected(1 == result.getSayHello());
        holder.ivLevelIcon.setImageResource(R.mipmap.ic_man_level);
        holder.ivLevel.setText("V" + result.getLevel());
        holder.ivLevel.setTextColor(context.getResources().getColor(R.color.level_text_woman_color));
        // The level badge appears only for men whose level is not hidden; the icon, text and
        // colour above are set for all rows regardless.
        holder.llLevelBg.setVisibility(result.isHideLevel() || !isMan ? View.GONE : View.VISIBLE);
        // A new listener is attached on every bind and replaces the previous row's listener. It
        // reads the adapter position when tapped rather than capturing it at bind time, so the
        // reported position follows the item if rows move.
        holder.meetChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                meetChatListener.onMeetChatClick(holder.meetChatText, result.getSayHello(), result.getUid(), holder.getAdapterPosition());
            }
        });

    }

}
