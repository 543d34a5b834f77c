/*
 * Shows a header image that a caller loads by URL through setImageUrl. It has no presenter and
 * makes no requests of its own.
 */
package com.fentavo.interevent;

import android.os.Bundle;
import android.widget.ImageView;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.util.ImageLoader;

public class AudioMatchFragment extends LazyMvpFragment {

    private ImageView headerImage;
    private String imageUrl="";
    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_audio_match_fragment;
    }

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is created, so this screen makes no requests.
        return null;
    }

    @Override
    protected void initView() {
        headerImage = (ImageView) findView(R.id.ivHeader);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void lazyLoad() {

    }




    public static AudioMatchFragment newInstance(String tagId) {
        Bundle args = new Bundle();

        args.putString("tagId",tagId);
        AudioMatchFragment fragment = new AudioMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads straight into headerImage, so initView must have run and the fragment must have a
     * context first.
     */
    public void setImageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
        ImageLoader.loadImage(getContext(),imgUrl,headerImage);
    }
}
