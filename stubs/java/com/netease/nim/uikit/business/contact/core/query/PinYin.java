// Stand-in for the NIM UI kit's PinYin: the Chinese-to-pinyin converter contacts are sorted with.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;

public class PinYin {
    private static Transliterator converter;

    public static void init(Context context) {
        try {
            converter = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        } catch (RuntimeException | NoClassDefFoundError e) {
            converter = null;
        }
    }

    /** True when init found a converter. */
    public static boolean validate() {
        return converter != null;
    }
}
