/*
 * Loads an animated sticker into a DTImageView through DongtuStore at a fixed width, with the
 * height keeping the source aspect ratio, and uses no bubble background.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.util.TypedValue;

import com.dongtu.sdk.widget.DTImageView;
import com.dongtu.store.DongtuStore;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extension.DongTuAttachment;

public class DongTuViewHolderGif extends MsgViewHolderBase {

    private DTImageView dtImageView;
    private DongTuAttachment attachment;

    public DongTuViewHolderGif(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_dongtu_item_text;
    }

    @Override
    public void inflateContentView() {
        dtImageView = ((DTImageView) findViewById(R.id.chat_item_content_dt_image));
    }

    @Override
    public void bindContentView() {
        attachment = (DongTuAttachment) message.getAttachment();
        // The width is 130 dp in pixels, and the height is that width scaled by the attachment's
        // height-to-width ratio. For example, at density 2.0 a 400x300 image gives a width of 260
        // and a height of round(300*260/400) = 195.
        DongtuStore.loadImageInto(dtImageView,
                attachment.getContent(),
                attachment.getId(),
                dp150(),
                Math.round((float) attachment.getHeight() * dp150() / attachment.getWidth()));
    }

    /**
     * Converts 130 dp to pixels for this display and truncates the result to an int.
     */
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
