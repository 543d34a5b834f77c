/*
 * Loads the image at a URL into an ImageView through Glide, tying the request to that view's
 * context.
 */
package com.fentavo.commonlibrary.ui.widget.discussionavatarview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AvatarImageLoader {
    /**
     * @param url      图片url
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
