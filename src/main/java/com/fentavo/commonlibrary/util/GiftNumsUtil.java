/*
 * Loads a bundled count image for a gift quantity into the given view with Glide, using the
 * application context.
 */
package com.fentavo.commonlibrary.util;

import android.app.Application;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.R;

public class GiftNumsUtil {

    public static void startNumnsAnim(Application context, final ImageView numsView, String num) {
        // Only the exact strings 1, 2, 5, 10, 31, 52, 99, 188, 521, 1314 and 9999 match; any other
        // value, such as "3" or " 10", loads nothing and leaves the view as it was, and a null num
        // throws NullPointerException from equals.
        if (num.equals("1")) {
            Glide.with(context).load(R.drawable.gift_q).into(numsView);
        } else if (num.equals("2")) {
            Glide.with(context).load(R.drawable.gift_w).into(numsView);
        } else if (num.equals("5")) {
            Glide.with(context).load(R.drawable.gift_e).into(numsView);
        } else if (num.equals("10")) {
            Glide.with(context).load(R.drawable.gift_r).into(numsView);
        } else if (num.equals("31")) {
            Glide.with(context).load(R.drawable.gift_t).into(numsView);
        } else if (num.equals("52")) {
            Glide.with(context).load(R.drawable.gift_y).into(numsView);
        } else if (num.equals("99")) {
            Glide.with(context).load(R.drawable.gift_u).into(numsView);
        } else if (num.equals("188")) {
            Glide.with(context).load(R.drawable.gift_i).into(numsView);
        } else if (num.equals("521")) {
            Glide.with(context).load(R.drawable.gift_o).into(numsView);
        } else if (num.equals("1314")) {
            Glide.with(context).load(R.drawable.gift_p).into(numsView);
        } else if (num.equals("9999")) {
            Glide.with(context).load(R.drawable.gift_m).into(numsView);
        }
    }
}
