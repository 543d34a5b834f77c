/*
 * Binds each feed post to a list row in a load-more list. For a post it builds a nested image
 * grid, sets the follow and like icons, the avatar, the gender and level badges and the text
 * fields. After layout it decides whether to show an expand toggle for long content. The adapter
 * never changes a post's isShowContent flag itself: it only reads the flag when binding and
 * reports toggle clicks, by row position, to an OnShowContentListener. setLevelHidden changes one
 * flag that every row reads on its next bind.
 */
package com.dranerix.miyi.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.RecyclerViewSpacesItemDecoration;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.dranerix.miyi.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicFeedAdapter extends BaseQuickAdapter<UseDynamicBean.ResultBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    private Context context;
    private int currentUserId;
    private int screenWidth;
    /**
     * Replaced with a new media adapter each time a row with media is bound, so it refers only to
     * the most recently bound row's grid.
     */
    private UseDynamicMediaAdapter mulPicAdapter;
    /**
     * When true, every row hides its level badge container; read in convert on each bind.
     */
    private boolean levelHidden;

    public DynamicFeedAdapter(int layoutResId, List<UseDynamicBean.ResultBean> data,
                              Context context, int currentUserId) {
        super(layoutResId, data);
        this.context = context;
        this.currentUserId = currentUserId;
        this.screenWidth = DisplayUtil.getScreenWidth(context);
    }

    /**
     * notifyDataSetChanged forces all visible rows to rebind, so the new flag takes effect at once
     * and not only on rows that scroll in later.
     */
    public void setLevelHidden(boolean hide) {
        this.levelHidden = hide;
        notifyDataSetChanged();
    }

    /**
     * Runs for every bind, including rebinds of recycled views, so each branch sets both the
     * visible and the hidden state of a view; otherwise a recycled row would keep the previous
     * post's state.
     */
    @Override
    protected void convert(BaseViewHolder holder, UseDynamicBean.ResultBean bean) {
        Context mContext = getContext();
        // True only when the gender string equals MALE's string form. Any other value, including
        // null, takes the female icons and background below.
        boolean isMan = GenderEnum.MALE.toString().equals(bean.getGender());
        // A null or empty media list hides the whole grid.
        if (bean.getMediaData() != null && bean.getMediaData().size() > 0) {
            holder.setGone(R.id.xcFlow, false);
            mulPicAdapter = new UseDynamicMediaAdapter(R.layout.item_mul_pic, bean.getMediaData());
            mulPicAdapter.setDynamicId(bean.getHeadImage());
            mulPicAdapter.setDynamicType(bean.getNickName());
            // Collects each media item's image string in list order for the nested adapter.
            ArrayList<String> picList = new ArrayList<>();
            for (int i = 0; i < bean.getMediaData().size(); i++) {
                picList.add(bean.getMediaData().get(i).getImage());
            }
            mulPicAdapter.setMediaList(picList);
            RecyclerView rvCarImg = holder.getView(R.id.xcFlow);
            // Fewer than two pictures gives a two-column grid and two or more give three columns.
            // For example, one picture gives a 2-column grid, and four pictures give a 3-column
            // grid with two rows.
            if (picList.size() < 2) {
                GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
                // Recycled rows keep their RecyclerView and its decorations, so the spacing
                // decoration is added only the first time; adding it on every bind would stack the
                // spacing.
                if (rvCarImg.getItemDecorationCount() == 0) {
                    rvCarImg.addItemDecoration(new RecyclerViewSpacesItemDecoration(10, 10, 10, 10));
                }
                rvCarImg.setLayoutManager(lm);
                rvCarImg.setAdapter(mulPicAdapter);
            } else {
                GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
                if (rvCarImg.getItemDecorationCount() == 0) {
                    rvCarImg.addItemDecoration(new RecyclerViewSpacesItemDecoration(10, 10, 10, 10));
                }
                rvCarImg.setLayoutManager(lm);
                rvCarImg.setAdapter(mulPicAdapter);
            }
        } else {
            holder.setGone(R.id.xcFlow, true);
        }
        if (bean.isFollow()) {
            holder.setImageDrawable(R.id.ivCollect, ResourcesUtil.setResourceId(R.mipmap.story_message_checked));
        } else {
            holder.setImageDrawable(R.id.ivCollect, ResourcesUtil.setResourceId(R.mipmap.story_message_icon));
        }
        // Shows the talk icon only when the adapter's user id equals the stored account parsed as
        // an int. Integer.parseInt throws NumberFormatException if that stored value is not
        // numeric.
        holder.setVisible(R.id.imgForTalk, currentUserId == Integer.parseInt(UserPrefs.getAccountYx()));
        if (bean.isLiked()) {
            holder.setImageDrawable(R.id.ivLike, ResourcesUtil.setResourceId(R.mipmap.story_like_checked));
        } else {
            holder.setImageDrawable(R.id.ivLike, ResourcesUtil.setResourceId(R.mipmap.story_like_icon));
        }
        NiceImageView ivHead = holder.getView(R.id.ivAvatar);
        ImageLoader.loadImageWithGender(
                mContext,
                bean.getGender(), bean.getHeadImage(), ivHead
        );
        if (isMan) {
            holder.setImageResource(R.id.iv_gender_icon, R.mipmap.ic_gender_man);
            holder.setBackgroundResource(R.id.ll_gender_bg, R.drawable.shape_gender_man_549df8_46e2e2);
        } else {
            holder.setImageResource(R.id.iv_gender_icon, R.mipmap.ic_gender_woman);
            holder.setBackgroundResource(R.id.ll_gender_bg, R.drawable.shape_gender_woman_549df8_46e2e2);
        }
        if (isMan) {
            holder.setImageResource(R.id.iv_level_icon, R.mipmap.ic_man_level);
        } else {
            holder.setImageResource(R.id.iv_level_icon, R.mipmap.ic_man_level);
        }
        holder.setText(R.id.tvPermissionText, bean.getVisibleStr());
        // The permission text uses the same owner check as the talk icon.
        holder.setVisible(R.id.tvPermissionText, currentUserId == Integer.parseInt(UserPrefs.getAccountYx()));
        // The top label is shown only when isTop is exactly 1.
        holder.setGone(R.id.tvUserDynamicTopLabel, 1 != bean.getIsTop());
        // Concatenating with an empty string turns each value into its string form before it is
        // passed to setText.
        holder.setText(R.id.tvNickName, bean.getNickName() + "");
        holder.setText(R.id.tvAge, bean.getAge() + "");
        holder.setText(R.id.tvContent, bean.getContent() + "");
        holder.setText(R.id.tvLevel, bean.getLevel() + "");
        holder.setText(R.id.tvLike, bean.getLike() + "");
        // The date view is shown only for a non-null, non-empty date, but its text is set either
        // way.
        holder.setVisible(R.id.tvDisTime, bean.getDate() != null && !bean.getDate().isEmpty());
        holder.setText(R.id.tvDisTime, bean.getDate());
        holder.setGone(R.id.ll_level_bg, levelHidden);

        ((TextView) holder.getView(R.id.tvContent)).setEllipsize(TextUtils.TruncateAt.END);
        ((TextView) holder.getView(R.id.tvContent)).setMaxLines(6);
        // Once laid out, show the expand toggle only if the content got ellipsized.
        ((TextView) holder.getView(R.id.tvContent)).post(new Runnable() {
            @Override
            public void run() {
                // The layout can still be null if the view has not been laid out. The catch
                // absorbs that and any other failure by printing the stack trace, leaving tvExpand
                // as it was.
                try {
                    // Counts the characters elided on the last displayed line. With six max lines
                    // and end ellipsizing, a ten-line text gives a count above zero and short text
                    // gives zero.
                    int ellipsisCount = ((TextView) holder.getView(R.id.tvContent)).getLayout()
                            .getEllipsisCount(((TextView) holder.getView(R.id.tvContent)).getLineCount() - 1);
                    ((TextView) holder.getView(R.id.tvContent)).getLayout()
                            .getEllipsisCount(((TextView) holder.getView(R.id.tvContent)).getLineCount() - 1);

                    if (ellipsisCount > 0) {
                        ((TextView) holder.getView(R.id.tvExpand)).setVisibility(View.VISIBLE);
                        // An expanded post drops the ellipsis and line limit and labels the toggle
                        // 收起 (collapse). A collapsed post restores the six-line limit and shows 展开
                        // (expand).
                        if (bean.isShowContent()) {
                            ((TextView) holder.getView(R.id.tvContent)).setEllipsize(null);
                            ((TextView) holder.getView(R.id.tvContent)).setSingleLine(false);
                            ((TextView) holder.getView(R.id.tvExpand)).setText("收起");
                        } else {
                            ((TextView) holder.getView(R.id.tvContent)).setEllipsize(TextUtils.TruncateAt.END);
                            ((TextView) holder.getView(R.id.tvContent)).setMaxLines(6);
                            ((TextView) holder.getView(R.id.tvExpand)).setText("展开");
                        }
                    } else {
                        ((TextView) holder.getView(R.id.tvExpand)).setVisibility(View.GONE);
                    }
                    // The click handler reads getLayoutPosition when the click happens, so it
                    // reports the row's current position even if items moved after binding.
                    holder.getView(R.id.tvExpand).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showContentListener != null) {
                                showContentListener.onItemShowContentCLick(holder.getLayoutPosition());
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * May be null, in which case expand clicks do nothing.
     */
    public OnShowContentListener showContentListener;

    public void setShowContentListener(OnShowContentListener showContentListener) {
        this.showContentListener = showContentListener;
    }

    /**
     * Receives the row position whose expand toggle was tapped.
     */
    public interface OnShowContentListener {
        void onItemShowContentCLick(int position);
    }
}
