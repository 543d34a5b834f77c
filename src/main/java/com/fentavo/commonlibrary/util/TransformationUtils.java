/*
 * Glide target that shows a loaded bitmap and sets its ImageView's height so the picture keeps its
 * aspect ratio at the view's current width.
 */
package com.fentavo.commonlibrary.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 实现图片自适应ImageView
 */

public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;
    public TransformationUtils(ImageView view) {
        super(view);
        this.target = view;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // view is the field inherited from ImageViewTarget and holds the same ImageView as target.
        view.setImageBitmap(resource);

        //获得图片的宽，高
        int width = resource.getWidth();
        int height = resource.getHeight();
        //设置高度
        int i = target.getWidth();
        float f = (float) (i * 0.1);
        float j = (float) (width * 0.1);
        // Both widths are multiplied by 0.1, which cancels out, so scale is view width over bitmap
        // width: a 1080-wide view and a 540 x 300 bitmap give 2.0 and a height of 600. A view that
        // has not been measured yet has width 0 and gets height 0.
        float scale = f / j;//控件宽度与图片宽度之比
        int mHeight = (int) (height * scale);//按比例缩放后的高度
        ViewGroup.LayoutParams para;
        para = target.getLayoutParams();
        para.height = mHeight;
        target.setLayoutParams(para);
    }
}
