/*
 * Binds each row of recommended dynamic posts. A row shows a nested grid of media images, collect
 * and like icons, an SVIP badge, gender and level badges, the avatar and texts, a certification
 * badge chosen by gender and user status, and a content text that collapses to six lines. The base
 * adapter calls convert for each row, and convert hands the work to bindDynamic. Image taps from
 * the nested DynamicMediaAdapter and taps on the expand label go out through the
 * OnItemActionListener given to setListener. setHideLevel sets one flag shared by all rows and
 * rebinds them.
 */
package com.dranerix.miyi.story.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.adapter.AbstractQuickAdapter;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.RecyclerViewSpacesItemDecoration;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.adapter.DynamicMediaAdapter;

import java.util.ArrayList;

public class RecommendDynamicAdapter extends AbstractQuickAdapter<RecDynamicBean.ResultBean, BaseViewHolder> {


    /**
     * Stores the flag that every row reads when it binds, then rebinds all rows, so rows already
     * on screen show or hide their level badge at once.
     */
    public void setHideLevel(boolean hideLevel) {
        this.hideLevel = hideLevel;
        notifyDataSetChanged();
    }

    /**
     * When true, the level badge container of every row is hidden; bindDynamic reads it on each
     * bind.
     */
    private boolean hideLevel;
    /**
     * Fills one row from its item. Most branches set both the shown and the hidden state of a
     * view, because row views are recycled and would otherwise keep the look of an earlier item.
     */
    protected void bindDynamic(BaseViewHolder holder, RecDynamicBean.ResultBean item) {
        Context ctx=getContext();
        // Any gender string other than the MALE name, including null, takes the female branches
        // below.
        boolean isMale = GenderEnum.MALE.toString().equals(item.getGender());
        // 设置媒体
        if (item.getMediaData()!=null && item.getMediaData().size()>0) {
            holder.setGone(R.id.xcFlow,false);
            // A new media adapter is made on each bind and replaces the one in the field, so the
            // field refers to the most recently bound row that has media.
            mediaAdapter=new DynamicMediaAdapter(R.layout.item_mul_pic, item.getMediaData());
            mediaAdapter.setDynamicType(item.getHeadImage());
            mediaAdapter.setDynamicId(item.getNickName());
            // Collects the image of each media entry in order, so positions in this list match the
            // items of the grid.
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < item.getMediaData().size(); i++) {
                RecDynamicBean.ResultBean.MediaDataBean media = item.getMediaData().get(i);
                images.add(media.getImage());
            }
            mediaAdapter.setMediaList(images);
            // Image taps inside the grid are passed unchanged to the outer listener.
            mediaAdapter.setListener(new DynamicMediaAdapter.OnMediaClickListener() {
                @Override
                public void onMediaClick(String dynamicId, String userId, int position, ArrayList<String> mediaList) {
                    listener.onImageClick(dynamicId, userId, position, mediaList);
                }
            });
            RecyclerView xcFlow = holder.getView(R.id.xcFlow);
            // The column count follows the image count: a single image gets a 2-column grid, while
            // two or more get 3 columns, e.g. 4 images lay out as 3 and then 1.
            if (images.size() < 2) {
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
                // The decoration is added only once per grid view, because a recycled row already
                // has it and adding it on every bind would stack the spacing.
                if (xcFlow.getItemDecorationCount() == 0) {
                    xcFlow.addItemDecoration(new RecyclerViewSpacesItemDecoration(10, 10, 10,10));
                }
                xcFlow.setLayoutManager(mLayoutManager);
                xcFlow.setAdapter(mediaAdapter);
            } else {
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
                if (xcFlow.getItemDecorationCount() == 0) {
                    xcFlow.addItemDecoration(new RecyclerViewSpacesItemDecoration(10, 10, 10,10));
                }
                xcFlow.setLayoutManager(mLayoutManager);
                xcFlow.setAdapter(mediaAdapter);
            }
        } else {
            holder.setGone(R.id.xcFlow,true);
        }

        //是否收藏
        if(item.isFollow()){
            holder.setImageDrawable(R.id.ivCollect, ResourcesUtil.setResourceId(R.mipmap.story_message_checked));
        }else {
            holder.setImageDrawable(R.id.ivCollect,ResourcesUtil.setResourceId(R.mipmap.story_message_icon));
        }
        //是否点赞
        if(item.isLiked()){
            holder.setImageDrawable(R.id.ivLike, ResourcesUtil.setResourceId(R.mipmap.story_like_checked));
        }else {
            holder.setImageDrawable(R.id.ivLike,ResourcesUtil.setResourceId(R.mipmap.story_like_icon));
        }

        //是否显示svip
        if(item.isSVip()){
            holder.setGone(R.id.ivSvip,false);
        }else {
            holder.setGone(R.id.ivSvip,true);
        }


        // 性别
        int genderRes = isMale ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman;
        holder.setImageResource(R.id.iv_gender_icon, genderRes);// 设置性别

        int bgGray = isMale ? R.drawable.shape_gender_man_549df8_46e2e2
                : R.drawable.shape_gender_woman_549df8_46e2e2;
        holder.setBackgroundResource(R.id.ll_gender_bg, bgGray);// 设置性别背景

        int ivGender = isMale ? R.mipmap.ic_man_level : R.mipmap.ic_man_level;
        holder.setImageResource(R.id.iv_level_icon, ivGender);// 设置等级图标

        // Hidden in every row while hideLevel is true, and shown otherwise.
        holder.setGone(R.id.ll_level_bg, hideLevel);



        NiceImageView niceImageView = holder.getView(R.id.ivAvatar);
        ImageLoader.loadImageWithGender(ctx,item.getGender(),item.getHeadImage(),niceImageView);
        // Concatenating with an empty string turns the nickname, age, like count and content
        // values into text for the views.
        holder.setText(R.id.tvNickName,""+item.getNickName());
        holder.setText(R.id.tvAge,""+item.getAge());
        holder.setText(R.id.tvLevel,"V"+item.getLevel());
        holder.setTextColor(R.id.tvLevel,ctx.getResources().getColor(R.color.white));
        holder.setText(R.id.tvContent,""+item.getContent());
        holder.setText(R.id.tvLike,""+item.getLike());

        // 时间戳
        holder.setVisible(R.id.tvDisTime,item.getDate()!=null && !item.getDate().isEmpty());
        holder.setText(R.id.tvDisTime, item.getDate());

        // The real-user label is hidden only for male users marked real; every other row shows it.
        holder.setGone(R.id.realUserLL, isMale && item.isReal());

        // User status picks the badge and the name colour. Status 2 and 3 show a badge, with
        // different icons for male and female, and the highlighted name colour. Any other value,
        // e.g. 1 or 4, hides the badge and uses the default name colour.
        int rank = item.getUserStatus();
        if (isMale) {
            if (rank > 1) {
                holder.setGone(R.id.iv_cert_logo, false);
                if (rank == 2) {
                    holder.setImageResource(R.id.iv_cert_logo, R.mipmap.ic_hao);
                    holder.setTextColor(R.id.tvNickName,ctx.getResources().getColor(R.color.color_F14005));
                } else
                    if (rank == 3) {
                        holder.setImageResource(R.id.iv_cert_logo, R.mipmap.mine_qishi);
                        holder.setTextColor(R.id.tvNickName,ctx.getResources().getColor(R.color.color_F14005));
                    } else {
                        holder.setGone(R.id.iv_cert_logo, true);
                        holder.setTextColor(R.id.tvNickName,ctx.getResources().getColor(R.color.color_212121));
                    }
            } else {
                holder.setGone(R.id.iv_cert_logo, true);
                holder.setTextColor(R.id.tvNickName,ctx.getResources().getColor(R.color.color_212121));
            }
        } else {// 女
            if (rank > 1) {
                holder.setGone(R.id.iv_cert_logo, false);
                // 新秀
                if (rank == 2) {
                    holder.setImageResource(R.id.iv_cert_logo, R.mipmap.ic_new_xiu);
                    holder.setTextColor(R.id.tvNickName,ctx.getResources().getColor(R.color.color_F14005));
                } else
                    // 女神
                    if (rank == 3) {
                        holder.setImageResource(R.id.iv_cert_logo, R.mipmap.ic_cert_goddess);
                        holder.setTextColor(R.id.tvNickName,ctx.getResources().getColor(R.color.color_F14005));
                    } else {
                        holder.setGone(R.id.iv_cert_logo, true);
                        holder.setTextColor(R.id.tvNickName,ctx.getResources().getColor(R.color.color_212121));
                    }
            } else {
                holder.setGone(R.id.iv_cert_logo, true);
                holder.setTextColor(R.id.tvNickName,ctx.getResources().getColor(R.color.color_212121));
            }
        }


        // The text starts collapsed at six lines with an ellipsis at the end; whether the expand
        // label shows is decided after layout.
        TextView tvContent=holder.getView(R.id.tvContent);
        tvContent.setMaxLines(6);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        // Posted so it runs after the text has been laid out, because the layout it reads may not
        // exist before then; the try block catches any such failure.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-zero ellipsis count on the last shown line means the text was cut,
                    // e.g. a ten-line post shows six lines and an expand label.
                    int ellipsisCount = ((TextView) holder.getView(R.id.tvContent)).getLayout().getEllipsisCount(((TextView) holder.getView(R.id.tvContent)).getLineCount() - 1);
                    int ellipsisCountFinal = ((TextView) holder.getView(R.id.tvContent)).getLayout().getEllipsisCount(((TextView) holder.getView(R.id.tvContent)).getLineCount() - 1);

                    if (ellipsisCount > 0) {
                        ((TextView) holder.getView(R.id.tvExpand)).setVisibility(View.VISIBLE);
                        // The item's isShowContent flag chooses between the whole text with a
                        // collapse label and the six-line form with an expand label.
                        if (item.isShowContent()) {
                            ((TextView) holder.getView(R.id.tvContent)).setEllipsize(null);
                            ((TextView) holder.getView(R.id.tvContent)).setSingleLine(false);
                            ((TextView) holder.getView(R.id.tvExpand)).setText("收起");
                        } else {
                            ((TextView) holder.getView(R.id.tvContent)).setEllipsize(TextUtils.TruncateAt.END);
                            ((TextView) holder.getView(R.id.tvContent)).setMaxLines(6);
                            ((TextView) holder.getView(R.id.tvExpand)).setText("展开");
                        }

                    } else {
                        // 隐藏展开按钮
                        ((TextView) holder.getView(R.id.tvExpand)).setVisibility(View.GONE);
                    }

                    // The click only reports the row's layout position; this adapter never changes
                    // isShowContent itself.
                    holder.getView(R.id.tvExpand).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onExpandClick(holder.getLayoutPosition());
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Every row inflates the same item layout.
     */
    public RecommendDynamicAdapter() {
        super(R.layout.item_recommend_dynamic);
    }

    /**
     * Holds the media adapter of the last bound row that had media.
     */
    private DynamicMediaAdapter mediaAdapter;

    /**
     * Receives expand taps and image taps; it is set through setListener.
     */
    public OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onExpandClick(int position);

        void onImageClick(String dynamicId, String userId, int position,ArrayList<String> mediaList);
    }

    /**
     * Called by the base adapter for each row, and passes the work straight to bindDynamic.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecDynamicBean.ResultBean item) {
        bindDynamic(helper, (RecDynamicBean.ResultBean) item);
    }



}
