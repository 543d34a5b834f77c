/*
 * Binds feed posts to rows: a three-column media grid, the like icon, a gender-styled age label
 * and avatar, text fields, and collapsible content. Each bind with media builds a new
 * DynamicMediaAdapter from the post's media plus a list of image URLs, and tapping a media item
 * opens ShowActivity. Content is capped at two lines, and after layout an expand toggle appears
 * whose label and ellipsizing follow the bean's isShowContent flag. The toggle only reports the
 * row position through OnExpandListener, and nothing here changes that flag, so the row changes
 * only if the listener updates the bean and the row is bound again.
 */
package com.dranerix.miyi.story.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.mine.adapter.DynamicMediaAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoryDynamicAdapter extends BaseQuickAdapter<RecDynamicBean.ResultBean, BaseViewHolder> {

    /**
     * Replaced on every bind that has media, so it only refers to the media adapter of the most
     * recently bound row.
     */
    private DynamicMediaAdapter imageAdapter;
    /**
     * While null, taps on the expand toggle are ignored.
     */
    public OnExpandListener expandListener;

    public StoryDynamicAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecDynamicBean.ResultBean item) {
        convertItem(helper, (RecDynamicBean.ResultBean) item);
    }

    protected void convertItem(BaseViewHolder holder, final RecDynamicBean.ResultBean bean) {
        // A post with null or empty media clears the grid's adapter, so a recycled row does not
        // keep the previous post's images.
        if (bean.getMediaData() != null && bean.getMediaData().size() > 0) {
            imageAdapter = new DynamicMediaAdapter(R.layout.item_mul_pic, bean.getMediaData());
            imageAdapter.setDynamicType(bean.getHeadImage());
            imageAdapter.setDynamicId(bean.getNickName());
            ArrayList<String> mediaList = new ArrayList<>();
            // Collects each media item's image URL in order; this list and the tapped position are
            // handed on to ShowActivity.
            for (int i = 0; i < bean.getMediaData().size(); i++) {
                mediaList.add(bean.getMediaData().get(i).getImage());
            }
            imageAdapter.setMediaList(mediaList);
            imageAdapter.setListener((headImage, nickName, position, list) -> ShowActivity.start(getContext(), headImage, nickName, position, list));
            RecyclerView medialRv = holder.getView(R.id.xcFlow);
            medialRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            medialRv.setAdapter(imageAdapter);
        } else {
            RecyclerView medialRv = holder.getView(R.id.xcFlow);
            medialRv.setAdapter(null);
        }
        if (bean.isLiked()) {
            holder.setImageDrawable(R.id.ivLike, ResourcesUtil.setResourceId(R.mipmap.story_like_checked));
        } else {
            holder.setImageDrawable(R.id.ivLike, ResourcesUtil.setResourceId(R.mipmap.story_like_icon));
        }
        // The age-label style comes from AppContext.isIsMan() and the avatar loader from
        // BaseApp.isIsMan(). Both are app-wide flags, not properties of the post.
        if (AppContext.isIsMan()) {
            DrawableUtils.setDrawableLeft((TextView) holder.getView(R.id.tvAge), R.mipmap.index_man_icon, getContext());
            holder.setBackgroundResource(R.id.tvAge, R.drawable.man_label);
        } else {
            DrawableUtils.setDrawableLeft((TextView) holder.getView(R.id.tvAge), R.mipmap.index_small_woman, getContext());
            holder.setBackgroundResource(R.id.tvAge, R.drawable.woman_label);
        }
        if (BaseApp.isIsMan()) {
            ImageLoader.loadUrlRadiusCircleMan(getContext(), bean.getHeadImage() + "", (ImageView) holder.getView(R.id.ivAvatar), 16);
        } else {
            ImageLoader.loadUrlRadiusCircleWoman(getContext(), bean.getHeadImage() + "", (ImageView) holder.getView(R.id.ivAvatar), 16);
        }
        holder.setText(R.id.tvNickName, bean.getNickName() + "");
        holder.setText(R.id.tvAge, bean.getAge() + "");
        holder.setText(R.id.tvLevel, bean.getLevel() + "");
        holder.setText(R.id.tvContent, bean.getContent() + "");
        holder.setText(R.id.tvLike, bean.getLike() + "");
        // The distance and date are joined with a middle dot, for example "3km" and "10:00" give
        // "3km · 10:00".
        holder.setText(R.id.tvDisTime, bean.getDistance() + " · " + bean.getDate());
        ((TextView) holder.getView(R.id.tvContent)).setMaxLines(2);
        ((TextView) holder.getView(R.id.tvContent)).post(new Runnable() {
            @Override
            public void run() {
                // post defers this check until the TextView has a layout; before that getLineCount
                // returns 0. Content reaching two lines gets the toggle, and one line hides it.
                if (((TextView) holder.getView(R.id.tvContent)).getLineCount() >= 2) {

                    ((TextView) holder.getView(R.id.tvExpand)).setVisibility(View.VISIBLE);
                    // Expanding relies on setSingleLine(false) to lift the two-line cap set before
                    // the post; collapsing restores the cap and adds an end ellipsis.
                    if (bean.isShowContent()) {
                        ((TextView) holder.getView(R.id.tvContent)).setEllipsize(null); // 展开
                        ((TextView) holder.getView(R.id.tvContent)).setSingleLine(false);
                        ((TextView) holder.getView(R.id.tvExpand)).setText("收起");
                    } else {
                        ((TextView) holder.getView(R.id.tvContent)).setEllipsize(TextUtils.TruncateAt.END); // 收起
                        ((TextView) holder.getView(R.id.tvContent)).setMaxLines(2);
                        ((TextView) holder.getView(R.id.tvExpand)).setText("展开");
                    }

                } else {
                    ((TextView) holder.getView(R.id.tvExpand)).setVisibility(View.GONE);
                }
                // The listener is reattached on each bind and reads getLayoutPosition when tapped,
                // so it reports the row's current position.
                holder.getView(R.id.tvExpand).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expandListener != null) {
                            expandListener.onExpand(holder.getLayoutPosition());
                        }
                    }
                });
            }

        });

    }

    /**
     * Replaces any earlier listener; passing null disables the expand callbacks.
     */
    public void setOnExpandListener(OnExpandListener expandListenerr) {
        this.expandListener = expandListenerr;
    }

    /**
     * 点击展开 收起事件监听
     */
    public interface OnExpandListener {
        /**
         * Receives the layout position of the row whose toggle was tapped.
         */
        void onExpand(int pos);
    }
}
