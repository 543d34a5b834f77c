/*
 * Shows a sticker message by passing the attachment's content to a DTStoreMessageView, which draws
 * it at a fixed sticker size with no bubble background.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.util.TypedValue;

import com.dongtu.store.widget.DTStoreMessageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extension.DongTuStickAttachment;

public class DongTuViewHolderStick extends MsgViewHolderBase {

    private DTStoreMessageView dtStoreMessageView;
    private DongTuStickAttachment attachment;

    public DongTuViewHolderStick(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_dongtu_stick_item_text;
    }

    @Override
    public void inflateContentView() {
        dtStoreMessageView = findViewById(R.id.dtStoreMessageView);
    }

    @Override
    public void bindContentView() {
        attachment = (DongTuStickAttachment) message.getAttachment();
        // Size and emoji ratio are set on every bind before showSticker, so the view renders with
        // them. The size is 130 dp in pixels, for example 390 px at density 3.0.
        dtStoreMessageView.setStickerSize(dp150());
        // Unicode emoji spans are drawn at 1.5 times their base size.
        dtStoreMessageView.setUnicodeEmojiSpanSizeRatio(1.5f);
        dtStoreMessageView.showSticker(attachment.getContent());
    }

    private int dp150() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, context.getResources().getDisplayMetrics());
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
