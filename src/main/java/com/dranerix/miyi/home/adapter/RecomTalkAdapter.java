/*
 * Binds each recommended-user row in a raw BaseQuickAdapter. convert casts every item to
 * RecomTalkForBean.ResultBean and calls bindTalk. bindTalk sets the visibility of the voice block,
 * image count, online label, SVIP icon and distance, styles the age badge by the item's own
 * gender, and loads the avatar. Last, it caps the nickname width so the name fits on one row
 * beside the age, level and line views.
 */
package com.dranerix.miyi.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.RecomTalkForBean;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.dranerix.miyi.R;

import java.util.List;

/**
 * @description 推荐列表
 */
public class RecomTalkAdapter extends BaseQuickAdapter {
    /**
     * The list is raw, so any element that is not a RecomTalkForBean.ResultBean makes the cast in
     * convert throw ClassCastException.
     */
    public RecomTalkAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object o) {
        bindTalk(helper, (RecomTalkForBean.ResultBean) o);
    }


    protected void bindTalk(@NonNull BaseViewHolder helper, RecomTalkForBean.ResultBean item) {
        Context mCtx = getContext();
        // The row counts as male only when the item's gender string equals
        // GenderEnum.MALE.toString(). A null or any other value counts as not male.
        boolean isMale = GenderEnum.MALE.toString().equals(item.getGender());

        // 语音相关
        if (item.getVoiceinfo() == null) {
            // 没有语音
            helper.setGone(R.id.llYin, true);
        } else {
            helper.setGone(R.id.llYin, false);
            // The duration goes through integer division by 1000, so 4500 becomes "4" and the
            // remainder is dropped.
            String dt = item.getVoiceinfo().getDuration() / 1000 + "";
            helper.setText(R.id.tvDuration, dt);
        }

        // 男用户隐藏语音并显示图片数, 女用户隐藏图片数
        if (isMale) {
            // Male rows hide the voice block even when voiceinfo exists, overriding the choice
            // made just above. Swapping the order of these two blocks would change what shows.
            helper.setGone(R.id.llYin, true);
            DrawableUtils.setDrawableLeft((TextView) helper.getView(R.id.tvAge), R.mipmap.index_man_icon, getContext());
            helper.setBackgroundResource(R.id.tvAge, R.drawable.man_label);
            helper.setText(R.id.tvImageCount, item.getImageCount() + "");

            // The count text is set first and then hidden when it is zero or negative, so only a
            // positive count is visible.
            if (item.getImageCount() > 0) {
                helper.setGone(R.id.tvImageCount, false);
            } else {
                helper.setGone(R.id.tvImageCount, true);
            }

        } else {
            helper.setGone(R.id.tvImageCount, true);
            DrawableUtils.setDrawableLeft((TextView) helper.getView(R.id.tvAge), R.mipmap.index_small_woman, getContext());
            helper.setBackgroundResource(R.id.tvAge, R.drawable.woman_label);
        }

        // 设置在线或离线, loginLabel:在线 离线
        String loginLabel = item.getLoginLabel();
        // Only the exact label "在线" shows viewLine and gets #ff43d584. Any other non-empty label,
        // and an empty or null one, hides viewLine and uses #ADADAD.
        if (!TextUtils.isEmpty(loginLabel)) {
            helper.setText(R.id.tvOnLine, "" + item.getLoginLabel());
            if (loginLabel.equals("在线")) {
                helper.setGone(R.id.viewLine, false);
                helper.setTextColor(R.id.tvOnLine, Color.parseColor("#ff43d584"));
            } else {
                helper.setGone(R.id.viewLine, true);
                helper.setTextColor(R.id.tvOnLine, Color.parseColor("#ADADAD"));
            }
        } else {
            helper.setText(R.id.tvOnLine, "");
            helper.setGone(R.id.viewLine, true);
            helper.setTextColor(R.id.tvOnLine, Color.parseColor("#ADADAD"));
        }

        if (item.isSVip()) {
            helper.setGone(R.id.ivSvip, false);
        } else {
            helper.setGone(R.id.ivSvip, true);
        }

        //头像
        NiceImageView ivHeader = helper.getView(R.id.ivAvatar);
        ImageLoader.loadImageWithGender(mCtx, item.getGender(), item.getHeadImage(), ivHeader);


        helper.setText(R.id.tvNickName, "" + item.getNickName());
        helper.setText(R.id.tvAge, "" + item.getAge());
        helper.setText(R.id.tvLevel, "" + item.getLevel());

        // distance is built with "" +, so a null distance becomes "null" and stays visible. Only
        // an empty string hides the view.
        String distance = "" + item.getDistance();
        helper.setText(R.id.tvInstance, distance);
        if ("".equals(distance)) helper.setGone(R.id.tvInstance, true);
        else helper.setGone(R.id.tvInstance, false);

        helper.setText(R.id.tvJob, "" + item.getJob());
        helper.setText(R.id.tvSignature, "" + item.getSignature());
        // The isonline view is hidden on every row, whatever loginLabel holds.
        helper.setGone(R.id.isonline, true);

        TextView tvAge = helper.getView(R.id.tvAge);
        TextView tvLevel = helper.getView(R.id.tvLevel);
        LinearLayout llLine = helper.getView(R.id.llLine);
        TextView tvNickName = helper.getView(R.id.tvNickName);

        // 昵称可用的剩余宽度
        int remaindwidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 128) - tvAge.getMeasuredWidth() - tvLevel.getMeasuredWidth() - llLine.getMeasuredWidth();
        if (!TextUtils.isEmpty(item.getNickName())) {
            String nickName = item.getNickName();
            int lenthwidth = (int) tvNickName.getPaint().measureText(nickName + "");
            // The nickname gets exactly its text width when that fits, otherwise the remaining
            // width. Example: text 300 px with 250 px remaining gets 250. When the nickname is
            // empty, the width is left unchanged.
            if (lenthwidth <= remaindwidth) {
                tvNickName.getLayoutParams().width = lenthwidth;
            } else {
                tvNickName.getLayoutParams().width = remaindwidth;
            }
        }
    }
}
