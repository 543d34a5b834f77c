/*
 * Renders a gift chat message as a card showing a title, the gift name and count, a signed coin
 * amount, a background and an icon. inflateContentView looks up the views once, and
 * bindContentView fills them for each bound message. Received gifts show a plus amount in the
 * layout's colors, and sent gifts show a minus amount in white.
 */
package com.netease.nim.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class MsgViewHolderCustomGift extends MsgViewHolderBase {

    private LinearLayout ll_msg_gift;
    private ImageView iv_icon;
    private TextView tv_title, tv_content, tv_price;
    private ColorStateList priceColors;
    private CustomGiftAttachment attachment;

    public MsgViewHolderCustomGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {

        ll_msg_gift = findViewById(R.id.ll_msg_gift);
        iv_icon = findViewById(R.id.iv_icon);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_price = findViewById(R.id.tv_price);
        // Saved once so that received messages can restore the layout's own color after a recycled
        // holder was set to white.
        priceColors = tv_price.getTextColors();

    }

    @Override
    public void bindContentView() {


        try {
            MsgAttachment msgAttachment = message.getAttachment();
            // The field is only reassigned for gift attachments; otherwise it keeps an earlier
            // bind's value, or stays null so the calls below throw into the catch.
            if (msgAttachment instanceof CustomGiftAttachment) {
                attachment = (CustomGiftAttachment) msgAttachment;
            }
            if (isReceivedMessage()) {
                tv_content.setText(attachment.getContent() + " x " + attachment.getNums());
                // Price and count are shown separately, not multiplied; for example, price 10 and
                // nums 3 display as "+10 x 3" followed by the coin unit.
                tv_price.setText("+" + attachment.getPrice() + " x " + attachment.getNums() + " 金币");
                tv_title.setText("Ta送来的礼物");
                ll_msg_gift.setBackground(ResourcesUtil.setResourceId(R.mipmap.to_gift_bg));
                tv_price.setTextColor(priceColors);
            } else {
                tv_content.setText(attachment.getContent() + " x " + attachment.getNums());
                tv_price.setText("-" + attachment.getPrice() + " x " + attachment.getNums() + " 金币");
                tv_title.setText("送给蜜友的礼物");
                ll_msg_gift.setBackground(ResourcesUtil.setResourceId(R.mipmap.from_gift_bg));
                tv_price.setTextColor(Color.WHITE);
            }

            // If the gift image fails to load, Glide falls back to the default image request.
            Glide.with(context).load(attachment.getImage()).error(Glide.with(context).load(R.mipmap.img_defaultimg)).into(iv_icon);

            ll_msg_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }catch (Exception e){
            // A failure while binding is only logged, so the views keep whatever they showed
            // before.
            e.printStackTrace();
        }



    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_gift;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
