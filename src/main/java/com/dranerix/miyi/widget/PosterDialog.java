/*
 * Builds a borderless full-screen dialog around a single image: onCreate sets the layout,
 * stretches the window, wires the close button and keeps the image view. setUrl and getIvPoster
 * both read that field, so before the dialog is first shown setUrl passes a null view and
 * getIvPoster returns null.
 */
package com.dranerix.miyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;

/**
 * Full-screen poster popup. The caller sets the image with setUrl and the poster's click listener
 * through getIvPoster, both after show().
 */
public class PosterDialog extends Dialog {

    private ImageView ivPoster;

    public PosterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_poster);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Replaces the theme's window background so the area around the layout is see-through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        ivPoster = findViewById(R.id.ivPoster);
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }

    public void setUrl(String imageUrl) {
        ImageLoader.loadImage(getContext(), imageUrl, ivPoster);
    }

    public ImageView getIvPoster() {
        return ivPoster;
    }
}
