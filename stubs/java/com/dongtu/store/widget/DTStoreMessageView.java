// Stand-in for the Dongtu sticker SDK: shows a sticker message as its text, emoji enlarged by the set ratio.
package com.dongtu.store.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class DTStoreMessageView extends TextView {
    private float emojiRatio = 1f;

    public DTStoreMessageView(Context context) {
        super(context);
    }

    public DTStoreMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerSize(int sizePx) {
        setMaxWidth(sizePx);
    }

    public void setUnicodeEmojiSpanSizeRatio(float ratio) {
        emojiRatio = ratio;
    }

    public void showSticker(String text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        for (int i = 0; i < s.length(); ) {
            int cp = Character.codePointAt(s, i);
            int n = Character.charCount(cp);
            if (n > 1 || Character.getType(cp) == Character.OTHER_SYMBOL) {
                s.setSpan(new RelativeSizeSpan(emojiRatio), i, i + n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += n;
        }
        setText(s);
    }
}
