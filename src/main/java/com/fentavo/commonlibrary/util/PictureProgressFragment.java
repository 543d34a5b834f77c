/*
 * Shows one picture full-size, loaded by Glide from the url passed to getInstance, with a centred
 * spinner over it until the load ends either way. The view tree is built in code: a FrameLayout
 * holding a fit-centre ImageView with a ProgressBar above it. A tap on the picture posts an
 * AlphaTopBottomEvent on the default EventBus for whichever subscribers listen for it.
 */
package com.fentavo.commonlibrary.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fentavo.commonlibrary.bean.AlphaTopBottomEvent;

import android.graphics.drawable.Drawable;

import org.greenrobot.eventbus.EventBus;

/**
 * One picture of the picture viewer, with a spinner while it loads; a tap shows or hides the
 * viewer's bars.
 */
public class PictureProgressFragment extends Fragment {

    /**
     * The url goes in the arguments bundle so it is still there when the system recreates the
     * fragment.
     */
    public static PictureProgressFragment getInstance(String url) {
        PictureProgressFragment fragment = new PictureProgressFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(inflater.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        // The spinner is added after the image, so it draws on top of it.
        root.addView(progress, params);
        image.setOnClickListener(v -> EventBus.getDefault().post(new AlphaTopBottomEvent()));
        // With no arguments, Glide is handed a null model and treats that as a failed load, so the
        // spinner is still hidden.
        Glide.with(this).load(getArguments() == null ? null : getArguments().getString("url"))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(image);
        return root;
    }
}
