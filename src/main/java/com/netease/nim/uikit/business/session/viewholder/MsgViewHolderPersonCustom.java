/*
 * Binds a custom message that carries a user profile card from a PersonAttachment: avatar, age,
 * gender badge, height or city with job, signature, certification icon, level badge and up to four
 * photo thumbnails. inflateContentView looks up every view once, and bindContentView fills those
 * views on each bind. Most layout choices depend on whether the gender string equals
 * GenderEnum.MALE. Male cards show the label row and level badge, while other cards show the photo
 * strip and gender badge. The more button opens a person-details route for the card's user id.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extension.PersonAttachment;

public class MsgViewHolderPersonCustom extends MsgViewHolderBase {
    private NiceImageView iv_avatar;
    private ImageView iv_level_icon, iv_gender_icon;
    private TextView iv_level, tv_age
            , tv_user_label, tv_user_label2, tv_sign, messageMoreBtn;
    private ImageView iv_cert_logo;
    private LinearLayout messageTopLL, userLabelLL, ll_gender_bg, ly_server_info, ll_level_bg, flow_dynamic_ll;
    private ImageView flow_dynamic_img
            , flow_dynamic_img2
            , flow_dynamic_img3
            , flow_dynamic_img4;
    private LinearLayout messageContainer;
    /**
     * Holds the attachment of the last bound message. bindContentView replaces it, and the
     * more-button listener reads it when clicked.
     */
    private PersonAttachment attachment;

    public MsgViewHolderPersonCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public int getContentResId() {
        return R.layout.nim_person_item_text;
    }

    /**
     * Finds each view once. bindContentView dereferences these fields, so it depends on this
     * method having run first.
     */
    @Override
    public void inflateContentView() {
        messageContainer = (LinearLayout) findViewById(R.id.messageContainer);
        messageTopLL = (LinearLayout) findViewById(R.id.messageTopLL);
        iv_avatar = (NiceImageView) findViewById(R.id.iv_avatar);
        ly_server_info = (LinearLayout) findViewById(R.id.ly_server_info);
        ll_gender_bg = (LinearLayout) findViewById(R.id.ll_gender_bg);
        iv_gender_icon = (ImageView) findViewById(R.id.iv_gender_icon);
        tv_age = (TextView) findViewById(R.id.tv_age);
        ll_level_bg = (LinearLayout) findViewById(R.id.ll_level_bg);
        iv_level_icon = (ImageView) findViewById(R.id.iv_level_icon);
        iv_level = (TextView) findViewById(R.id.iv_level);
        iv_cert_logo = (ImageView) findViewById(R.id.iv_cert_logo);
        userLabelLL = (LinearLayout) findViewById(R.id.userLabelLL);
        tv_user_label = (TextView) findViewById(R.id.tv_user_label);
        tv_user_label2 = (TextView) findViewById(R.id.tv_user_label2);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        flow_dynamic_ll = (LinearLayout) findViewById(R.id.flow_dynamic_ll);
        flow_dynamic_img = (ImageView) findViewById(R.id.flow_dynamic_img);
        flow_dynamic_img2 = (ImageView) findViewById(R.id.flow_dynamic_img2);
        flow_dynamic_img3 = (ImageView) findViewById(R.id.flow_dynamic_img3);
        flow_dynamic_img4 = (ImageView) findViewById(R.id.flow_dynamic_img4);
        messageMoreBtn = (TextView) findViewById(R.id.messageMoreBtn);
    }

    @Override
    public void bindContentView() {
        attachment = (PersonAttachment) message.getAttachment();
        // Compares the exact string against the enum's toString, so a null or differently cased
        // gender counts as not male.
        boolean isMaleGender = GenderEnum.MALE.toString().equals(attachment.getGender());
        userLabelLL.setVisibility(isMaleGender?View.VISIBLE:View.GONE);
        // Gender sets the photo strip's visibility first. The photo checks below can only hide the
        // strip, never show it, so male cards keep it hidden even though their photos are still
        // loaded.
        flow_dynamic_ll.setVisibility(isMaleGender?View.GONE:View.VISIBLE);
        if (null != attachment.getPhotos()) {
            // With four or more photos, the first four fill the slots and any extra photos are not
            // shown.
            if (4 <= attachment.getPhotos().size()) {
                // Each branch with photos sets the visibility of all four slots. This way a
                // recycled holder never keeps visibility left over from a message with a different
                // photo count.
                flow_dynamic_img.setVisibility(View.VISIBLE);
                flow_dynamic_img2.setVisibility(View.VISIBLE);
                flow_dynamic_img3.setVisibility(View.VISIBLE);
                flow_dynamic_img4.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(0), flow_dynamic_img, 5);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(1), flow_dynamic_img2, 5);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(2), flow_dynamic_img3, 5);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(3), flow_dynamic_img4, 5);
            } else if (3 == attachment.getPhotos().size()) {
                flow_dynamic_img.setVisibility(View.VISIBLE);
                flow_dynamic_img2.setVisibility(View.VISIBLE);
                flow_dynamic_img3.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout, so the
                // row does not reflow around it.
                flow_dynamic_img4.setVisibility(View.INVISIBLE);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(0), flow_dynamic_img, 5);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(1), flow_dynamic_img2, 5);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(2), flow_dynamic_img3, 5);
            } else if (2 == attachment.getPhotos().size()) {
                flow_dynamic_img.setVisibility(View.VISIBLE);
                flow_dynamic_img2.setVisibility(View.VISIBLE);

                flow_dynamic_img3.setVisibility(View.INVISIBLE);
                flow_dynamic_img4.setVisibility(View.INVISIBLE);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(0), flow_dynamic_img, 5);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(1), flow_dynamic_img2, 5);
            } else if (1 == attachment.getPhotos().size()) {
                flow_dynamic_img.setVisibility(View.VISIBLE);
                flow_dynamic_img2.setVisibility(View.INVISIBLE);
                flow_dynamic_img3.setVisibility(View.INVISIBLE);
                flow_dynamic_img4.setVisibility(View.INVISIBLE);
                ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getPhotos().get(0), flow_dynamic_img, 5);
            }else flow_dynamic_ll.setVisibility(View.GONE);
        } else {
            // A null photo list hides the whole strip, the same as an empty list.
            flow_dynamic_ll.setVisibility(View.GONE);
        }
        String showHeight = "";
        // A null, empty or "0" height shows the unknown-height text; any other value gets a cm
        // suffix, so "172" becomes "172cm". Only female cards use this text.
        if (TextUtils.isEmpty(attachment.getHeight())||attachment.getHeight().equals("0"))
            showHeight = "未知身高";
        else showHeight = (attachment.getHeight() + "cm");
        ImageLoader.loadImageWithGender(context,attachment.getGender(), attachment.getHeadImage(), iv_avatar);
        // Both branches give the age followed by 岁, for example 24 gives "24岁".
        tv_user_label.setText(GenderEnum.FEMALE.toString().equals(attachment.getGender())?attachment.getAge()+"岁":attachment.getAge()+"岁");
        // Female cards show height and job, for example "165cm | Designer". Every other gender
        // value shows city and job instead.
        tv_user_label2.setText(GenderEnum.FEMALE.toString().equals(attachment.getGender())?showHeight+" | "+attachment.getJob():attachment.getCity()+" | "+attachment.getJob());
        tv_sign.setText(attachment.getSignature() + "");
        attachment.getLoginLabel();
        // The gender badge shows only on non-male cards, but its icon and background are set in
        // both cases.
        ll_gender_bg.setVisibility(isMaleGender?View.GONE:View.VISIBLE);
        tv_age.setText(attachment.getAge() + "");
        iv_gender_icon.setImageResource(isMaleGender? R.mipmap.ic_gender_man: R.mipmap.ic_gender_woman);
        ll_gender_bg.setBackgroundResource(isMaleGender? R.drawable.shape_gender_man_549df8_46e2e2: R.drawable.shape_gender_woman_549df8_46e2e2);
        // A status above 1 shows the certification icon. Statuses 2 and 3 each pick a
        // gender-specific icon, and any higher value leaves the view visible but empty. A status
        // of 1 or below hides the icon.
        int isApprove = attachment.getUserStatus();
        if (isMaleGender) {
            if (isApprove > 1) {
                iv_cert_logo.setVisibility(View.VISIBLE);
                if (isApprove==2) {
                    iv_cert_logo.setImageResource(R.mipmap.ic_hao);
                } else if (isApprove==3) {
                    iv_cert_logo.setImageResource(R.mipmap.mine_qishi);
                } else {
                    iv_cert_logo.setImageDrawable(null);
                }
            } else {
                iv_cert_logo.setVisibility(View.GONE);
            }
        } else {
            if (isApprove > 1) {
                iv_cert_logo.setVisibility(View.VISIBLE);
                if (isApprove==2) {
                    iv_cert_logo.setImageResource(R.mipmap.ic_new_xiu);
                } else if (isApprove==3) {
                    iv_cert_logo.setImageResource(R.mipmap.ic_cert_goddess);
                } else {
                    iv_cert_logo.setImageDrawable(null);
                }
            } else {
                iv_cert_logo.setVisibility(View.GONE);
            }
        }
        // The level badge always uses the same icon and white text, for example level 3 reads
        // "V3". It appears only on male cards whose attachment does not ask to hide the level.
        iv_level_icon.setImageResource(R.mipmap.ic_man_level);
        iv_level.setText("V" + attachment.getLevel());
        iv_level.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        ll_level_bg.setVisibility(attachment.isHideLevel()||!isMaleGender?View.GONE:View.VISIBLE);
        // A new listener replaces the old one on each bind. Because it reads the attachment field
        // only when clicked, it uses whichever message was bound last.
        messageMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int userId = attachment.getUid();
                // Opens the person-details route through ARouter and passes the user id as the int
                // extra "userId".
                ARouter.getInstance().build("/app/PersonDetailsActivity").withInt("userId", userId).navigation();
            }
        });
    }

}
