/*
 * Shows a centered popup congratulating two users on reaching a chat level, with a close icon
 * wired to dismiss and video and audio entries left for the caller. Views are bound in onCreate,
 * which Android runs on the first show(), so setCusTitle and the llVideo/llAudio getters work only
 * after show(); before that they hit or return null.
 */
package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.DisplayUtil;
import com.netease.nim.uikit.R;

public class QYLevelDialog extends Dialog {
    private View llVideo;//视频
    private ImageView ivClose;//基础的关闭
    private TextView tvLevel;//等级值
    private View llAudio;//语音
    private TextView tvQYLevel;//等级数据值

    public QYLevelDialog(Context context, int theme) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qy_level);

        //获取Dialog的window对象
        Window window = getWindow();

        //获取Window的LayoutParams
        WindowManager.LayoutParams LayoutParams = window.getAttributes();

        LayoutParams.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 60);
        LayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutParams.gravity = Gravity.CENTER;

        //设置Window的背景
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(LayoutParams);
        findIds();
        // The close listener is attached after findIds, because ivClose is null until then.
        ivClose.setOnClickListener(view -> QYLevelDialog.this.dismiss());
    }

    private void findIds() {
        llVideo = findViewById(R.id.llVideo);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        llAudio = findViewById(R.id.llAudio);
        tvQYLevel = (TextView) findViewById(R.id.tvQYLevel);
    }

    /**
     * Returned without a click listener; the caller attaches whatever the video entry should do,
     * and does the same through getLlAudio.
     */
    public View getLlVideo() {
        return llVideo;
    }

    public View getLlAudio() {
        return llAudio;
    }

    public void setCusTitle(int level) {
        // For level 3 the badge reads "LV3" and the banner "恭喜你们达到倾聊3级".
        tvLevel.setText("LV" + level);
        tvQYLevel.setText("恭喜你们达到倾聊" + level + "级");
    }
}
