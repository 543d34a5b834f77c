/*
 * Static helpers that start Glide requests into ImageViews or a RelativeLayout background, loading
 * either a URL string or a drawable resource id. Each method builds one request from
 * Glide.with(context), adds crop, rounding, rotation or default-image options, and hands the
 * request to the target. The rounded-URL methods share loadTransform, which builds a second
 * request for the default drawable with the same crop and radius; that request runs when the main
 * load fails. Two static RequestOptions instances are shared across calls, and the methods that
 * use optionsRadius modify it.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.GenderEnum;

public class ImageLoader {

    /**
     * Shared and never changed after creation: every request that applies it is circle-cropped, as
     * in loadUrlCircle and loadIdCircle.
     */
    static RequestOptions optionsCircle = new RequestOptions().circleCrop();

    /**
     * Starts empty. loadResourceRadiusCircle and loadBgRadiusCircle call transform on this same
     * instance before using it, so it carries whatever radius the latest of those calls passed.
     */
    static RequestOptions optionsRadius = new RequestOptions();

    public ImageLoader() {

    }

    public static void loadImage(Context context, String url,
                                 ImageView view) {
        // A null view returns at once and no request is started; most methods below open with the
        // same guard.
        if (view == null) return;
        Glide.with(context)
                .load(url)
                .into(view);
    }

    public static void loadUrlCircle(Context context, String url,
                                     ImageView view) {
        if (view == null) return;
        Glide.with(context)
                .load(url)
                .apply(optionsCircle)
                .into(view);
    }

    /**
     * Applies no crop or rounding. The one default drawable is shown as the placeholder while
     * loading, as the error image when the load fails, and as the fallback when url is null.
     */
    public static void loadUrlBgCircle(Context context, String url,
                                       ImageView view) {
        if (view == null) return;

        final int drawableId = R.drawable.img_bg_normal;

        Glide.with(context)
                .load(url)
                .apply(
                        new RequestOptions()
                                .placeholder(drawableId)
                                .error(drawableId)
                                .fallback(drawableId)
                )
                .into(view);
    }

    /**
     * Center-crops the image to the view, then rounds its corners with a radius of with pixels. If
     * the load fails, the loadTransform request draws the default drawable cropped and rounded the
     * same way, so success and failure have the same shape.
     */
    public static void loadUrlRadiusCircle(Context context, String url,
                                           ImageView view, int with) {
        if (view == null) return;
        final int drawableId = R.drawable.img_bg_normal;
        Glide.with(context)
                .load(url)
                .apply(
                        new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(with))
                                .placeholder(drawableId)
                                .error(drawableId)
                                .fallback(drawableId)
                )
                .error(loadTransform(view.getContext(), drawableId, with))
                .error(loadTransform(view.getContext(), drawableId, with))
                .error(loadTransform(view.getContext(), drawableId, with))
                .into(view);
    }

    /**
     * Same placeholder, error and fallback setup as loadUrlRadiusCircle, but the center crop is
     * requested on the builder before the options carrying only RoundedCorners are applied.
     */
    public static void loadPhotoRadiusCircle(Context context, String url,
                                             ImageView view, int with) {
        if (view == null) return;
        final int drawableId = R.drawable.img_bg_normal;
        ((RequestBuilder) Glide.with(context)
                .load(url)
                .centerCrop())
                .apply(
                        new RequestOptions()
                                .transform(new RoundedCorners(with))
                                .placeholder(drawableId)
                                .error(drawableId)
                                .fallback(drawableId)
                )
                .error(loadTransform(view.getContext(), drawableId, with))
                .error(loadTransform(view.getContext(), drawableId, with))
                .error(loadTransform(view.getContext(), drawableId, with))
                .into(view);
    }

    public static void loadUrlRadiusCircle(Context context, String url,
                                           ImageView view, int width, boolean center) {
        if (view == null) return;
        final int drawableId = R.drawable.img_bg_normal;
        // center chooses between two transform chains: true gives the same center-crop-and-round
        // result as the four-argument overload, and false rotates the image 90 degrees through
        // RotateTransformation before rounding.
        if (center) {
            Glide.with(context)
                    .load(url)
                    .apply(
                            new RequestOptions()
                                    .transform(new CenterCrop(), new RoundedCorners(width))
                                    .placeholder(drawableId)
                                    .error(drawableId)
                                    .fallback(drawableId)
                    )
                    .error(loadTransform(view.getContext(), drawableId, width))
                    .error(loadTransform(view.getContext(), drawableId, width))
                    .error(loadTransform(view.getContext(), drawableId, width))
                    .into(view);
        } else {
            // Passing Integer.MIN_VALUE for both sides of override is Glide's SIZE_ORIGINAL, so
            // the rotated image is decoded at its source size instead of the view's size.
            Glide.with(context)
                    .load(url)
                    .apply(
                            new RequestOptions()
                                    .transform(new RotateTransformation(context, 90.0F), new RoundedCorners(width))
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .placeholder(drawableId)
                                    .error(drawableId)
                                    .fallback(drawableId)
                    )
                    .error(loadTransform(view.getContext(), drawableId, width))
                    .error(loadTransform(view.getContext(), drawableId, width))
                    .error(loadTransform(view.getContext(), drawableId, width))
                    .into(view);
        }
    }

    /**
     * Same crop, rounding and failure path as loadUrlRadiusCircle, but the default image is the
     * male avatar; the woman variant below differs only in using the female avatar.
     */
    public static void loadUrlRadiusCircleMan(Context context, String url,
                                              ImageView view, int with) {
        if (view == null) return;

        final int drawableId = R.drawable.man_avatar_normal;

        Glide.with(context)
                .load(url)
                .apply(
                        new RequestOptions()
                                .placeholder(drawableId)
                                .error(drawableId)
                                .fallback(drawableId)
                                .transform(new CenterCrop(), new RoundedCorners(with))
                )
                .error(loadTransform(view.getContext(), drawableId, with))
                .error(loadTransform(view.getContext(), drawableId, with))
                .error(loadTransform(view.getContext(), drawableId, with))
                .into(view);
    }

    public static void loadUrlRadiusCircleWoman(Context context, String url,
                                                ImageView view, int with) {
        if (view == null) return;
        final int drawableId = R.drawable.woman_avatar_normal;
        Glide.with(context)
                .load(url)
                .apply(
                        new RequestOptions()
                                .placeholder(drawableId)
                                .error(drawableId)
                                .fallback(drawableId)
                                .transform(new CenterCrop(), new RoundedCorners(with))
                )
                .error(loadTransform(view.getContext(), drawableId, with))
                .error(loadTransform(view.getContext(), drawableId, with))
                .error(loadTransform(view.getContext(), drawableId, with))
                .into(view);
    }

    public static void loadImageWithGender(Context context, String user_gender, String avatar, ImageView imageView) {
        // Only an exact match with GenderEnum.FEMALE.toString() selects the female avatar; any
        // other value, null included, gives the male one. The error request loads that avatar with
        // no transform.
        final int defaultImage = GenderEnum.FEMALE.toString().equals(user_gender) ? R.drawable.woman_avatar_normal : R.drawable.man_avatar_normal;
        Glide.with(context)
                .load(avatar)
                .error(
                        Glide.with(context)
                                .load(defaultImage)
                )
                .into(imageView);
    }

    /**
     * Like the four-argument version, but the loaded avatar is center-cropped and rounded with
     * radius width, while the error request carries no options of its own.
     */
    public static void loadImageWithGender(Context context, String user_gender, String avatar, ImageView imageView, int width) {
        final int defaultImage = GenderEnum.FEMALE.toString().equals(user_gender) ? R.drawable.woman_avatar_normal : R.drawable.man_avatar_normal;
        Glide.with(context)
                .load(avatar)
                .apply(
                        new RequestOptions()
                                .centerCrop()
                                .transform(new CenterCrop(), new RoundedCorners(width))
                )
                .error(
                        Glide.with(context)
                                .load(defaultImage)
                )
                .into(imageView);
    }

    //用资源图生成带圆角的替代请求
    private static RequestBuilder<Drawable> loadTransform(Context context, int drawableId, int with) {
        // The callers pass the target view's context. Each request built here goes to
        // RequestBuilder.error, so the default drawable gets the same center crop and corner
        // radius as the main image.
        return Glide.with(context)
                .load(drawableId)
                .apply(
                        new RequestOptions()
                                .centerCrop()
                                .transform(new CenterCrop(), new RoundedCorners(with))
                );
    }

    public static void loadResourceRadiusCircle(Context context, int resourceId,
                                                ImageView view, int with) {
        if (view == null) return;
        // Mutates the shared optionsRadius instead of creating new options, so the transform
        // applied is the one set by this call.
        optionsRadius.transform(new GlideRoundTransformCenterCrop(context, with));
        Glide.with(context)
                .load(resourceId)
                .apply(optionsRadius)
                .into(view);
    }

    /**
     * Same as the int overload, but the model is a String, so Glide resolves it as a string model
     * such as a URL or path, not as a resource id.
     */
    public static void loadResourceRadiusCircle(Context context, String resourceId,
                                                ImageView view, int with) {
        if (view == null) return;
        optionsRadius.transform(new GlideRoundTransformCenterCrop(context, with));
        Glide.with(context)
                .load(resourceId)
                .apply(optionsRadius)
                .into(view);
    }

    public static void loadImage(Context context, int resourceId,
                                 ImageView view) {
        if (view == null) return;
        Glide.with(context)
                .load(resourceId)
                .into(view);
    }


    /**
     * Issues exactly the same request as loadImage with a resource id.
     */
    public static void loadImageNotSave(Context context, int resourceId,
                                        ImageView view) {
        if (view == null) return;
        Glide.with(context)
                .load(resourceId)
                .into(view);
    }

    public static void loadIdCircle(Context context, int resourceId,
                                    ImageView view) {
        if (view == null) return;
        Glide.with(context)
                .load(resourceId)
                .apply(optionsCircle)
                .into(view);
    }

    /**
     * Also a plain resource load with no options, identical to loadImage with a resource id.
     */
    public static void loadWaterFullImage(Context context, int resourceId,
                                          ImageView view) {
        if (view == null) return;
        Glide.with(context)
                .load(resourceId)
                .into(view);
    }

    /**
     * Loads into a SimpleTarget instead of a view, so the result is not sized to the layout and is
     * set by hand as the layout background.
     */
    public static void loadBgRadiusCircle(final Context context, int resourceId, final RelativeLayout layout, int with) {
        if (layout == null) return;
        optionsRadius.transform(new GlideRoundTransformCenterCrop(context, with));
        Glide.with(context)
                .load(resourceId)
                .apply(optionsRadius)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The raw SimpleTarget hands back an Object; loading a drawable resource
                        // yields a Drawable, so the cast holds.
                        Drawable drawable = (Drawable) resource;
                        // setBackground exists only from API 16 (JELLY_BEAN); on older devices the
                        // loaded drawable is dropped and the background stays as it was.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            layout.setBackground(drawable);
                        }
                    }
                });
    }

}
