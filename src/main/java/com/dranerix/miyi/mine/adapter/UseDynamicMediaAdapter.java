/*
 * Binds the media of one dynamic post in the same way as DynamicMediaAdapter but starts
 * ShowActivity directly on an image tap instead of calling a listener. Layout choice depends on
 * the size of the shared mediaList: under two entries use the large ivView1 with ivPlay1, and two
 * or more use the grid cell ivView with ivPlay. Play buttons open the video URL through
 * PictureSelector's external player. Image taps on items without a video URL pass the post id,
 * type, tapped position and whole list to ShowActivity.
 */
package com.dranerix.miyi.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;

import java.util.ArrayList;
import java.util.List;

public class UseDynamicMediaAdapter extends BaseQuickAdapter<UseDynamicBean.ResultBean.MediaDataBean, BaseViewHolder> {

    private String dynamicType;

    private String dynamicId;

    /**
     * Must be set before binding, because convertMedia calls size() on it for every item.
     */
    private ArrayList<String> mediaList;

    public UseDynamicMediaAdapter(int layoutResId, List<UseDynamicBean.ResultBean.MediaDataBean> data) {
        super(layoutResId, data);
    }

    public void setDynamicType(String dynamicType){
        this.dynamicType = dynamicType;
    }
    public void setDynamicId(String dynamicId){
        this.dynamicId = dynamicId;
    }
    public void setMediaList(ArrayList<String> mediaList){
        this.mediaList = mediaList;
    }
    @Override
    protected void convert(BaseViewHolder helper, UseDynamicBean.ResultBean.MediaDataBean item) {
        convertMedia(helper, item);
    }

    protected void convertMedia(BaseViewHolder helper, UseDynamicBean.ResultBean.MediaDataBean item) {
        // Example: a list of one entry shows the single large image, and a list of three shows
        // each item as a grid cell.
        if (mediaList.size()< 2){
            helper.setGone(R.id.multiplayLL,false);
            helper.setGone(R.id.ivView,true);
            helper.setGone(R.id.ivPlay,true);
            // ivPlay1 is hidden when the item has no video URL, so image-only items show no play
            // icon.
            helper.setGone(R.id.ivPlay1,TextUtils.isEmpty(item.getVideoUrl()));
            ImageLoader.loadUrlRadiusCircle(getContext(), "" + item.getThumImage(),
                    helper.getView(R.id.ivView1), 16);
            helper.getView(R.id.ivPlay1).setOnClickListener(view -> {
                previewVideoSingle(item,view);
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
     * Casts the context to Activity, so the adapter must be built with an Activity context or a
     * tap throws ClassCastException.
     */
    private void previewVideoSingle(UseDynamicBean.ResultBean.MediaDataBean item, View view) {
        // 外部预览
        PictureSelector.create((Activity) getContext())
                .externalPictureVideo(item.getVideoUrl());
    }

    private void openDynamicSingle(UseDynamicBean.ResultBean.MediaDataBean item, BaseViewHolder helper, View view) {
        // Video items return early, so only the play button opens them. The position is taken from
        // the holder at click time.
        if(!TextUtils.isEmpty(item.getVideoUrl())) return;
        // ShowActivity receives the id before the type, which is the reverse of the setter order.
        ShowActivity.start(getContext(),dynamicId,dynamicType,helper.getAdapterPosition(),mediaList);
    }

    private void playVideo(UseDynamicBean.ResultBean.MediaDataBean item, View view) {
        // 外部预览
        PictureSelector.create((Activity) getContext())
                .externalPictureVideo(item.getVideoUrl());
    }

    /**
     * Same rule as openDynamicSingle for grid cells: video items are ignored and image taps open
     * ShowActivity at the current position.
     */
    private void openDynamic(UseDynamicBean.ResultBean.MediaDataBean item, BaseViewHolder helper, View view) {
        if(!TextUtils.isEmpty(item.getVideoUrl())) return;
        ShowActivity.start(getContext(),dynamicId,dynamicType,helper.getAdapterPosition(),mediaList);
    }
}
