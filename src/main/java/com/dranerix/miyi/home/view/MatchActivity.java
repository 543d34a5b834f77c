/*
 * Shows the entry screen for one match kind, chosen by the integer extra "extra_match_flag": 1
 * video, 2 voice, 3 fate. initView sets the title and description from the flag. The open button
 * starts MatchDetailActivity with the same flag. Both the close button and the back key post
 * JumpMessageBean(10) before finishing, which is how the home screen learns to reload its
 * remaining counts.
 */
package com.dranerix.miyi.home.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.dranerix.miyi.R;

import org.greenrobot.eventbus.EventBus;

public class MatchActivity extends BaseSimpleActivity {
    @BindView(R.id.iv_close)
    LinearLayout  ivClose;
    @BindView(R.id.matchTitle)
    TextView      matchTitle;
    @BindView(R.id.matchDesc)
    TextView      matchDesc;
    @BindView(R.id.openAdapterLL)
    LinearLayout openAdapterLL;
    /**
     * Stays 0 when the intent has no extras; flags other than 1 to 3 leave the layout's own texts
     * in place.
     */
    private int matchFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_match_activity;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        matchFlag = bundle.getInt("extra_match_flag");
        if (1 == matchFlag) {
            matchTitle.setText("视频速配");
            matchDesc.setText("视频匹配一下吧 邂逅更多缘分蜜友");
        } else if (2 == matchFlag) {
            matchTitle.setText("语音速配");
            matchDesc.setText("语音匹配一下吧 邂逅更多缘分蜜友");
        } else if (3 == matchFlag) {
            matchTitle.setText("缘分蜜友");
            matchDesc.setText("缘分匹配一下吧 邂逅更多缘分蜜友");
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These options are set before super.onCreate, so they are in place when the base creation
        // runs.
        setHasToolBar(false);
        setStatusBarFlag(false, ColorUtils.setColor(R.color.color_000000));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initClickListener() {
        openAdapterLL.setOnClickListener(this::onOpenClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onOpenClick(View view) {
        // Flags 1 and 2 are refused while a real-time call is running, each with its own toast.
        // Flag 3, or 0 from missing extras, opens the detail screen without that check.
        if (1 == matchFlag) {
            if (ActivityStack.rtcIsRunning()) {
                ToastUtils.s(getContext(), "当前正在视频聊天~");
                return;
            }
        } else if (2 == matchFlag) {
            if (ActivityStack.rtcIsRunning()) {
                ToastUtils.s(getContext(), "当前正在语音聊天~");
                return;
            }
        }
        MatchDetailActivity.start(getContext(), matchFlag);
    }

    private void onCloseClick(View view) {
        // The event is posted before finishing, so the home screen can reload the counts that
        // matching may have used up.
        EventBus.getDefault().post(new JumpMessageBean(10));
        toolbarFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and takes the same path as the close button; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new JumpMessageBean(10));
            toolbarFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
