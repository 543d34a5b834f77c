/*
 * Shows a centered, fixed-width popup announcing a charm level: a level label, an optional level
 * image loaded from a URL, and two controls that both dismiss it. Views are bound in onCreate,
 * which Android runs on the first show(), so setCusTitle must come after show() or tvLevelNew is
 * still null. getTVGo hands out the same acknowledge row, so a caller can replace its dismiss
 * listener.
 */
package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.netease.nim.uikit.R;

public class LevelDialog extends Dialog {
    private TextView tvLevelNew;
    private ImageView levelImg;//等级图片
    private Context mContext;
    private ImageView ivLevelClose;
    private LinearLayout knowLL;

    public LevelDialog(Context context, int theme) {
        super(context, R.style.DialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_level);

        //获取Dialog的window对象
        Window window = getWindow();

        //获取Window的LayoutParams
        WindowManager.LayoutParams LayoutParams = window.getAttributes();

        // Width is the screen width minus 60dp, about 30dp of margin on each side; on a 1080px
        // screen at density 3 that is 1080 - 180 = 900px.
        LayoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        LayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutParams.gravity = Gravity.CENTER;

        //设置Window的背景
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(LayoutParams);
        findIds();
    }

    private void findIds() {
        knowLL = (LinearLayout) findViewById(R.id.knowLL);
        levelImg = (ImageView) findViewById(R.id.levelImg);
        ivLevelClose = (ImageView) findViewById(R.id.ivLevelClose);
        tvLevelNew = (TextView) findViewById(R.id.tvLevelNew);
        knowLL.setOnClickListener(view -> LevelDialog.this.dismiss());
        ivLevelClose.setOnClickListener(view -> LevelDialog.this.dismiss());
    }

    /**
     * For level 5 the label reads "魅力5 级"; a null url skips loading and leaves levelImg as the
     * layout defines it.
     */
    public void setCusTitle(int level, String url) {
        if (BaseApp.isIsMan()) {
            tvLevelNew.setText("魅力" + level + " 级");
        } else {
            tvLevelNew.setText("魅力" + level + " 级");
        }

        if (url != null) {
            ImageLoader.loadImage(mContext, url, levelImg);
        }
    }

    public LinearLayout getTVGo() {
        return knowLL;
    }
}
