/*
 * Drives a RecyclerView grid of picked media, loading each picture's path with Glide and adding
 * one add cell after the pictures while the count is below selectMax. The add cell calls the
 * listener given to the constructor. Each picture cell has a delete button that hands the current
 * position and the shared list to the delete listener, and a long press goes to the long-click
 * listener. The adapter never changes the list or notifies itself; the owner removes items and
 * calls the notify methods.
 */
package com.fentavo.commonlibrary.util.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures, followed by an add cell (view type 1) while fewer than selectMax
 * are picked. The list handed to setList is kept, not copied, so the owner's removals and moves
 * show here.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the add cell and TYPE_PICTURE a picked picture.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The cap defaults to 9. A new value from setSelectMax shows only after the owner notifies the
     * adapter.
     */
    private int selectMax = 9;
    private OnDelClickListener delClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnDelClickListener {
        /**
         * This adapter passes the same value as position and adapterPosition.
         */
        void onDelClick(int position, List<LocalMedia> data, int adapterPosition);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnDelClickListenner(OnDelClickListener listener) {
        this.delClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // There is one extra cell while below the cap: 3 of 9 picked gives 4 cells, while 9 of 9
        // gives 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last picture is the add cell. When the list is full,
        // getItemCount never reaches that position.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout, and binding decides how each cell looks.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Clears any Glide load still bound to this reused view, so a late picture load cannot
            // overwrite the add icon.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.h5_pic_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            // Listeners are reset on every bind because one holder can serve as an add cell and
            // later as a picture cell.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // Reads the position at click time so it stays correct after earlier items are
            // removed. NO_POSITION, while the holder is being removed, skips the call.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && delClickListener != null) {
                delClickListener.onDelClick(index, list, index);
            }
        });
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition(), v);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        // centerCrop fills the cell, cutting off whatever overflows its edges.
        Glide.with(context).load(list.get(position).getPath()).centerCrop().into(holder.image);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            delete = view.findViewById(R.id.iv_del);
        }
    }
}
