/*
 * Renders each media item of one dynamic post as a list cell, choosing a single-image layout or a
 * grid-cell layout from the size of the shared mediaList. Callers must call setMediaList,
 * setDynamicId, setDynamicType and setListener before binding and clicks, because binding reads
 * mediaList.size() and clicks pass those values on. Tapping a play button opens the item's video
 * URL through PictureSelector's external player. Tapping an image that has no video URL reports
 * the type, id, tapped position and the whole media list to OnMediaClickListener.
 */
package com.dranerix.miyi.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicMediaAdapter extends BaseQuickAdapter<RecDynamicBean.ResultBean.MediaDataBean, BaseViewHolder> {

    private String dynamicType;

    private String dynamicId;

    /**
     * Read on every bind, so it must be set before the adapter binds or size() throws a
     * NullPointerException.
     */
    private ArrayList<String> mediaList;

    /**
     * Called without a null check when an image is tapped, so it must be set before any image
     * click.
     */
    public OnMediaClickListener listener;

    public DynamicMediaAdapter(int layoutResId, List<RecDynamicBean.ResultBean.MediaDataBean> data) {
        super(layoutResId, data);
    }

    public void setDynamicId(String dynamicId){
        this.dynamicId = dynamicId;
    }
    public void setDynamicType(String dynamicType){
        this.dynamicType = dynamicType;
    }
    public void setMediaList(ArrayList<String> mediaList){
        this.mediaList = mediaList;
    }
    @Override
    protected void convert(BaseViewHolder helper, RecDynamicBean.ResultBean.MediaDataBean item) {
        convertMedia(helper, item);
    }

    protected void convertMedia(BaseViewHolder helper, RecDynamicBean.ResultBean.MediaDataBean item) {
        // Fewer than two entries (0 or 1) use the large ivView1 and ivPlay1 and hide the grid
        // cell; two or more hide the single layout and use ivView with ivPlay.
        if (mediaList.size()< 2){
            helper.setGone(R.id.multiplayLL,false);
            helper.setGone(R.id.ivView,true);
            helper.setGone(R.id.ivPlay,true);
            // The play icon is hidden when the item has no video URL, so only video items show a
            // play button.
            helper.setGone(R.id.ivPlay1,TextUtils.isEmpty(item.getVideoUrl()));
            // Concatenating with "" turns a null thumbnail into the text "null" rather than
            // passing null to the loader.
            ImageLoader.loadUrlRadiusCircle(getContext(), "" + item.getThumImage(),
                    helper.getView(R.id.ivView1), 16);
            helper.getView(R.id.ivPlay1).setOnClickListener(view -> {
                previewVideo(item,view);
            });
            helper.getView(R.id.ivView1).setOnClickListener(view -> {
                openDynamicSingle(item,helper,view);
            });
        }else {
            helper.setGone(R.id.multiplayLL,true);
            helper.setGone(R.id.ivView,false);
            helper.setGone(R.id.ivPlay,TextUtils.isEmpty(item.getVideoUrl()));
            ImageLoader.loadUrlRadiusCircle(getContext(), "" + item.getThumImage(),
                    helper.getView(R.id.ivView), 16);
            helper.getView(R.id.ivPlay).setOnClickListener(view -> {
                playVideo(item,view);
            });
            helper.getView(R.id.ivView).setOnClickListener(view -> {
                openDynamic(item,helper,view);
            });
        }
    }

    /**
     * The context is cast to Activity, so the adapter must hold an Activity context or a tap
     * throws ClassCastException.
     */
    private void previewVideo(RecDynamicBean.ResultBean.MediaDataBean item, View view) {
        // 外部预览
        PictureSelector.create((Activity) getContext())
                .externalPictureVideo(item.getVideoUrl());
    }

    private void openDynamicSingle(RecDynamicBean.ResultBean.MediaDataBean item, BaseViewHolder helper, View view) {
        // Video items return early, so tapping a video thumbnail does nothing and only the play
        // button opens it. The position is read from the holder at click time, not at bind time.
        if(!TextUtils.isEmpty(item.getVideoUrl())) return;
        listener.onMediaClick(dynamicType,dynamicId,helper.getAdapterPosition(),mediaList);
    }

    private void playVideo(RecDynamicBean.ResultBean.MediaDataBean item, View view) {
        // 外部预览
        PictureSelector.create((Activity) getContext())
                .externalPictureVideo(item.getVideoUrl());
    }

    private void openDynamic(RecDynamicBean.ResultBean.MediaDataBean item, BaseViewHolder helper, View view) {
        if(!TextUtils.isEmpty(item.getVideoUrl())) return;
        listener.onMediaClick(dynamicType,dynamicId,helper.getAdapterPosition(),mediaList);
    }

    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the dynamic type, dynamic id, tapped adapter position and the full media list for
     * one image tap.
     */
    public interface OnMediaClickListener{
        void onMediaClick(String dynamicType, String dynamicId, int position, ArrayList<String> mediaList);
    }

}
