/*
 * Drives a grid of picked media followed by a trailing add cell, with a review-status label per
 * item. getItemCount adds one extra position while the list is below maxCount (default 6); that
 * last position is the add cell (view type 1) and every other position is a media cell (view type
 * 2). Both types inflate the same layout, and bindMedia sets up each kind. The add cell calls
 * OnAddClickListener, the delete icon calls OnCheckStatusListener with the item's id, and whole
 * cells call the item click and long-click listeners when they are set. setMediaList keeps the
 * caller's list reference and does not notify observers.
 */
package com.dranerix.miyi.mine.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;
import com.dranerix.miyi.R;
import com.dranerix.miyi.listener.OnItemLongClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格适配器
 */
public class MediaGridAdapter extends RecyclerView.Adapter {
    /**
     * Upper bound on media cells; once medias holds maxCount items getItemCount stops adding the
     * add cell.
     */
    private int maxCount;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnAddClickListener addClickListener;
    /**
     * Receives delete-icon taps; a null value makes those taps do nothing.
     */
    public OnCheckStatusListener onCheckStatusListener;
    private List<LocalMedia> medias = new ArrayList<>();

    public MediaGridAdapter(Context context, OnAddClickListener l) {
        maxCount = 6;
        inflater = LayoutInflater.from(context);
        addClickListener=l;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Set the list
     */
    public void setMediaList(List<LocalMedia> medias) {
        // getItemCount and bindMedia read this list directly, so a null list must not be passed
        // while the adapter is attached.
        this.medias = medias;
    }

    public List<LocalMedia> getMediaList() {
        // A null list yields a new empty list, and changes to that list never reach the adapter.
        return medias == null ? new ArrayList<LocalMedia>() : medias;
    }

    @Override
    public int getItemCount() {
        // Example with maxCount 6: 3 media give 4 cells, the fourth being the add cell; 6 media
        // give 6 cells and no add cell.
        return medias.size() < maxCount ? medias.size() + 1 : medias.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks the add cell and 2 a media cell; bindMedia branches on this same value.
        return isAddItem(position) ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMediaViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMedia((MediaViewHolder) holder, position);
    }

    public MediaViewHolder createMediaViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new MediaViewHolder(itemView);
    }

    /**
     * Whether to add a Item
     *
     */
    private boolean isAddItem(int position) {
        // The conditional yields medias.size() either way, so the add cell sits right after the
        // last media, e.g. position 3 when three media are held.
        int size = medias.size() == 0 ? 0 : medias.size();
        return position == size;
    }

    /**
     * Set the resource
     *
     * @param holder   holder
     * @param position position
     */
    public void bindMedia(final MediaViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // The add cell shows the add icon and hides the delete icon with INVISIBLE, so the
            // icon keeps its space in the layout.
            holder.mediaImage.setImageResource(R.mipmap.ic_add_image);
            holder.mediaImage.setOnClickListener(v -> onAddClick(v));
            holder.deleteIcon.setVisibility(View.INVISIBLE);


        } else {
            // getNum is read as a review status: 0 shows the in-review label and hides delete, 1
            // shows delete and hides the label, 2 shows the rejected label with delete; any other
            // value changes neither view.
            if (medias.get(position).getNum() == 0) {
                holder.checkStatusText.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.checkStatusText.setText("审核中");
            } else if (medias.get(position).getNum() == 1) {
                holder.checkStatusText.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);

            } else if (medias.get(position).getNum() == 2) {
                holder.checkStatusText.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.checkStatusText.setText("已驳回");

            }
            // The click handler reads the position again when tapped, so it stays correct after
            // items move.
            holder.deleteIcon.setOnClickListener(v ->   onCheckStatusClick(holder, v));
            LocalMedia media = medias.get(position);
            // A null media or empty path ends binding here, leaving the thumbnail, duration badge
            // and cell click listeners as they were.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            String path = "";
            int chooseModel = media.getChooseModel();
            // Path choice: cut and not compressed uses the cut path, any compressed media uses the
            // compressed path, and everything else uses the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            Log.i("PictureSelector", "原图地址::" + media.getPath());

            if (media.isCut()) {
                Log.i("PictureSelector", "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                Log.i("PictureSelector", "压缩地址::" + media.getCompressPath());
                // Size is shown in whole kilobytes by integer division, e.g. a 1500-byte file logs
                // 1k.
                Log.i("PictureSelector", "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }
            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i("PictureSelector", "Android Q特有地址::" + media.getAndroidQToPath());
            }

            if (media.isOriginal()) {
                Log.i("PictureSelector", "是否开启原图功能::" + true);
                Log.i("PictureSelector", "开启原图功能后地址::" + media.getOriginalPath());
            }
            long duration = media.getDuration();
            // The duration badge shows only for video MIME types, then audio media force it
            // visible with the audio icon.
            holder.durationText.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds
                        (R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds
                        (R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.durationText.setText(DateUtils.formatDurationTime(duration));
            // Audio shows a fixed placeholder image; other media load the chosen path through
            // Glide.
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.mediaImage.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // A content path is loaded as a Uri only when the media is neither cut nor
                // compressed; otherwise the path string goes to Glide as is.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut()
                                && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mediaImage);

            }
            // Cell click listeners are attached only if the listener was set before this bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
            }
        }
    }

    private void onAddClick(View view) {
        addClickListener.onAddClick();
    }

    private void onCheckStatusClick(MediaViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // Ignores taps from a holder with no position (NO_POSITION) or a position past the end of
        // the list.
        if (position != RecyclerView.NO_POSITION && medias.size() > position) {
            // The media id is narrowed from long to int; the listener gets the position, the live
            // list itself and this id.
            int targetId = (int) medias.get(position).getId();
            if (onCheckStatusListener != null) {
                onCheckStatusListener.onCheck(position, medias,targetId);
            }
        }
    }

    private void onItemClick(MediaViewHolder holder, View v) {
        int adapterPosition = holder.getAdapterPosition();
        itemClickListener.onItemClick(v, adapterPosition);
    }

    private boolean onItemLongClick(MediaViewHolder holder, View v) {

        int adapterPosition = holder.getAdapterPosition();
        itemLongClickListener.onItemLongClick(holder, adapterPosition, v);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    public void setItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.itemLongClickListener = longClickListener;
    }

    public void setOnCheckStatusListener(OnCheckStatusListener  listener) {
        this.onCheckStatusListener = listener;
    }

    public interface OnCheckStatusListener {
        void onCheck(int position, List<LocalMedia> list, int targetId);
    }

    /**
     * Caches the four child views of the shared cell layout, used by both the add cell and media
     * cells.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView mediaImage;
        ImageView  deleteIcon;
        TextView checkStatusText, durationText;

        public MediaViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.fiv);
            deleteIcon =itemView.findViewById(R.id.iv_del);
            checkStatusText = itemView.findViewById(R.id.tvCheckStatus);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
