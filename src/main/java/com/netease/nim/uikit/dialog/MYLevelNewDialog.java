/*
 * Builds a centered popup reporting a relationship level: a level badge, up to three privilege
 * rows with two styles, a reward figure, what is left to the next level as a number and as a
 * percentage bar, and both partners' avatars. Views are bound in onCreate, which Android runs on
 * the first show(), so setCusLevel must be called after show(). setCusLevel does all filling
 * inside one try block and resets only the seek bar if anything throws, so a failure part-way
 * leaves the earlier fields filled. div supplies the rounded ratio behind the percentage.
 */
package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentavo.commonlibrary.bean.ImChatRoomBean;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.utils.MyProgressBar;

import java.math.BigDecimal;
import java.util.List;

public class MYLevelNewDialog extends Dialog {
    private Context mContext;
    private TextView tvLevelExchargeText;//等级提升升级奖励蜜钻
    private TextView tvLevel;//等级
    private TextView levelPermissionText;//等级提升升级奖励，等级权限
    private TextView thirdLevelPermissionText;//等级提升升级奖励，等级权限
    private TextView nextLevelPermissionText;//等级提升升级奖励，等级权限
    private TextView tvLevelTitle2;//更大的特权等级下面权限差异
    private TextView tvLevelText2;//蜜友等级或青睐
    private TextView tvLevelDecs2;
    private TextView tvLevelNewTitle;//等级升级的分享的title
    private NiceImageView ivManAvatar;
    private NiceImageView ivWomanAvatar;
    private TextView tvLevelNew;
    private ProgressBar progressBar;//进度条

    /**
     * 特权等级信息
     */
    private LinearLayout levelPermissionLL;
    private ImageView ivLevelClose;
    private LinearLayout knowLL;
    private TextView tvRainbowNum;
    /**
     * Shows the same percentage as progressBar; setCusLevel calls setTouch(false) before every
     * progress value it sets, including in the catch.
     */
    private MyProgressBar seekBar;

    public MYLevelNewDialog(Context context) {
        super(context, R.style.loading_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qy_level_new);

        //获取Dialog的window对象
        Window window = getWindow();

        //获取Window的LayoutParams
        WindowManager.LayoutParams LayoutParams = window.getAttributes();

        LayoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        LayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutParams.gravity = Gravity.CENTER;

        //设置Window的背景
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setAttributes is what makes the window apply the edited width, height and gravity.
        window.setAttributes(LayoutParams);
        findIds();
    }

    private void findIds() {
        levelPermissionLL = findViewById(R.id.levelPermissionLL);
        knowLL = (LinearLayout) findViewById(R.id.knowLL);
        ivLevelClose = (ImageView) findViewById(R.id.ivLevelClose);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvLevelNew = (TextView) findViewById(R.id.tvLevelNew);
        tvRainbowNum = (TextView) findViewById(R.id.tvRainbowNum);
        progressBar = (ProgressBar) findViewById(R.id.myProgressbar);
        seekBar = (MyProgressBar) findViewById(R.id.seekBar);
        levelPermissionText = (TextView) findViewById(R.id.levelPermissionText);
        nextLevelPermissionText = (TextView) findViewById(R.id.nextLevelPermissionText);
        thirdLevelPermissionText = (TextView) findViewById(R.id.thirdLevelPermissionText);
        ivWomanAvatar = (NiceImageView) findViewById(R.id.ivWomanAvatar);
        ivManAvatar = (NiceImageView) findViewById(R.id.ivManAvatar);
        tvLevelNewTitle = (TextView) findViewById(R.id.tvLevelNewTitle);
        tvLevelTitle2 = (TextView) findViewById(R.id.tvLevelTitle2);
        tvLevelText2 = (TextView) findViewById(R.id.tvLevelText2);
        tvLevelDecs2 = (TextView) findViewById(R.id.tvLevelDecs2);
        tvLevelExchargeText = (TextView) findViewById(R.id.tvLevelExchargeText);
        knowLL.setOnClickListener(view -> MYLevelNewDialog.this.dismiss());
        ivLevelClose.setOnClickListener(view -> MYLevelNewDialog.this.dismiss());
    }

    /**
     * Status 0 gets gray text and any other value the darker color, in step with the
     * my_level_normal / my_level_checked icon picked for the same row.
     */
    private void setPermissionTextColor(TextView textView, int status) {
        textView.setTextColor(Color.parseColor(status == 0 ? "#888888" : "#323234"));
    }

    /**
     * Type 1 switches the header texts to the wording that names gratePromote's target nickname;
     * any other type shows the generic wording. gratePromote and its getProp() must be non-null,
     * otherwise an exception at the header or reward text ends the filling and lands in the catch.
     */
    public void setCusLevel(ImChatRoomBean.GratePromoteBean gratePromote,
                            List<ImChatRoomBean.GratePromoteBean.LevelAuthBean> levelAuthInfos,
                            int level, int num, int curLevelCount, int maxLevelCount, int type) {
        try {
            // Row count follows list size: none hides the whole block, 2 and 3 fill that many
            // rows, and any other size (1, or more than 3) fills only the first row, so entries
            // past the third are never shown.
            if (levelAuthInfos == null || levelAuthInfos.size() == 0) {
                levelPermissionLL.setVisibility(View.GONE);
            } else if (2 == levelAuthInfos.size()) {
                levelPermissionText.setVisibility(View.VISIBLE);
                nextLevelPermissionText.setVisibility(View.VISIBLE);
                thirdLevelPermissionText.setVisibility(View.INVISIBLE);
                // Each row reads "lv:authInfo", with a left icon picked by that entry's status.
                DrawableUtils.setDrawableLeft(levelPermissionText, levelAuthInfos.get(0).getStatus() == 0 ? R.drawable.my_level_normal : R.drawable.my_level_checked, mContext);
                levelPermissionText.setText(levelAuthInfos.get(0).getLv() + ":" + levelAuthInfos.get(0).getAuthInfo());

                DrawableUtils.setDrawableLeft(nextLevelPermissionText, levelAuthInfos.get(1).getStatus() == 0 ? R.drawable.my_level_normal : R.drawable.my_level_checked, mContext);
                nextLevelPermissionText.setText(levelAuthInfos.get(1).getLv() + ":" + levelAuthInfos.get(1).getAuthInfo());
                setPermissionTextColor(levelPermissionText, levelAuthInfos.get(0).getStatus());
                setPermissionTextColor(nextLevelPermissionText, levelAuthInfos.get(1).getStatus());
            } else if (3 == levelAuthInfos.size()) {
                levelPermissionText.setVisibility(View.VISIBLE);
                nextLevelPermissionText.setVisibility(View.VISIBLE);
                thirdLevelPermissionText.setVisibility(View.VISIBLE);
                DrawableUtils.setDrawableLeft(levelPermissionText, levelAuthInfos.get(0).getStatus() == 0 ? R.drawable.my_level_normal : R.drawable.my_level_checked, mContext);
                levelPermissionText.setText(levelAuthInfos.get(0).getLv() + ":" + levelAuthInfos.get(0).getAuthInfo());

                DrawableUtils.setDrawableLeft(nextLevelPermissionText, levelAuthInfos.get(1).getStatus() == 0 ? R.drawable.my_level_normal : R.drawable.my_level_checked, mContext);
                nextLevelPermissionText.setText(levelAuthInfos.get(1).getLv() + ":" + levelAuthInfos.get(1).getAuthInfo());
                setPermissionTextColor(levelPermissionText, levelAuthInfos.get(0).getStatus());
                setPermissionTextColor(nextLevelPermissionText, levelAuthInfos.get(1).getStatus());
                setPermissionTextColor(thirdLevelPermissionText, levelAuthInfos.get(2).getStatus());

                DrawableUtils.setDrawableLeft(thirdLevelPermissionText, levelAuthInfos.get(2).getStatus() == 0 ? R.drawable.my_level_normal : R.drawable.my_level_checked, mContext);
                thirdLevelPermissionText.setText(levelAuthInfos.get(2).getLv() + ":" + levelAuthInfos.get(2).getAuthInfo());
            } else {
                levelPermissionText.setVisibility(View.VISIBLE);
                nextLevelPermissionText.setVisibility(View.INVISIBLE);
                thirdLevelPermissionText.setVisibility(View.INVISIBLE);
                DrawableUtils.setDrawableLeft(levelPermissionText, levelAuthInfos.get(0).getStatus() == 0 ? R.drawable.my_level_normal : R.drawable.my_level_checked, mContext);
                levelPermissionText.setText(levelAuthInfos.get(0).getLv() + ":" + levelAuthInfos.get(0).getAuthInfo());
                setPermissionTextColor(levelPermissionText, levelAuthInfos.get(0).getStatus());
            }
            tvLevelNewTitle.setText(1 == type ? "恭喜您与" + gratePromote.getTarNickName() + "的等级提升至" : "蜜友等级");
            tvLevelNew.setText(1 == type ? "" : "越高");
            tvLevelTitle2.setText(1 == type ? "" : "越可获得对方的");
            tvLevelText2.setText(1 == type ? "蜜友" + level + "级" : "青睐");
            tvLevelDecs2.setText(1 == type ? "" : "哦~");
            tvLevelExchargeText.setText("" + gratePromote.getProp().getDisplace());
            tvRainbowNum.setText("" + Math.floor(num / 100));
            tvLevel.setText("LV" + level);
            // Integer division runs before Math.floor, so the remainder is already dropped and
            // floor only turns the int into a double whose text ends in ".0". With maxLevelCount
            // 1000 and curLevelCount 250, 750 / 100 = 7 gives "7.0", trimmed to "7" below.
            String s = "" + Math.floor((maxLevelCount - curLevelCount) / 100);
            // Strips a trailing ".0" so whole numbers show as plain digits.
            if (!TextUtils.isEmpty(s) && s.endsWith(".0")) {
                s = s.substring(0, s.indexOf(".0"));
            }

            tvRainbowNum.setText(s);
            // A zero current count skips div. Otherwise div(250, 1000, 2) = 0.25 becomes 25 and
            // div(1, 3, 2) = 0.33 becomes 33, so progress moves in whole percents. A zero
            // maxLevelCount with a nonzero current count makes the division throw, which the catch
            // turns into a 0 seek bar.
            if (curLevelCount != 0) {
                int c = (int) Math.round(div(curLevelCount, maxLevelCount, 2) * 100);
                progressBar.setProgress(c);
                seekBar.setTouch(false);
                seekBar.setProgress(c);
            } else {
                progressBar.setProgress(0);
                seekBar.setTouch(false);
                seekBar.setProgress(0);
            }
            ImageLoader.loadImage(mContext, gratePromote.getTarHeadImage(), ivWomanAvatar);
            ImageLoader.loadImage(mContext, gratePromote.getToHeadImage(), ivManAvatar);

        } catch (Exception e) {
            e.printStackTrace();
            seekBar.setTouch(false);
            seekBar.setProgress(0);
        }
    }

    public interface MYLevelNewFlag {
        int NIMInitManagerFlag = 0x01;
        int otherFlag = 0x02;
    }

    /**
     * 两个数相除
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 保留的小数位
     * @return 结果
     */
    public static double div(int v1, int v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
