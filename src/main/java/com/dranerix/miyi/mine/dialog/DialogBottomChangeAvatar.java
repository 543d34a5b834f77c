/*
 * Dialog fragment that offers an upload row and a right-side text link, and gives
 * BaseDialogFragment its layout, bottom gravity and wrap-content height. A click on the upload row
 * goes to whatever OnAvatarClickListener the host set. A click on the right-side text opens
 * WebViewActivity itself, on the page from H5RouterUtil.getOptimizeHeadImage().
 */
package com.dranerix.miyi.mine.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavo.commonlibrary.dialog.BaseDialogFragment;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.interevent.WebViewActivity;
import com.dranerix.miyi.R;

public class DialogBottomChangeAvatar extends BaseDialogFragment {
    /**
     * Null until setListener is called; upload clicks are silently dropped while it is null.
     */
    private OnAvatarClickListener listener;
    @BindView(R.id.iv_example_0)
    ImageView ivExample0;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.tv_right_jump)
    TextView tvRightJump;

    @Override
    public void initViews(View view) {
        // Binding fills the three view fields and hooks both clickable views to onViewClicked, so
        // the fields stay null until initViews has run.
        ButterKnife.bind(this, view);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Only the upload row and the right-side text reach this method; the example image gets no
        // click handler.
        switch (view.getId()) {
            case R.id.ll_upload:
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            case R.id.tv_right_jump://优化头像
                WebViewActivity.start(getContext(), H5RouterUtil.getOptimizeHeadImage(), "优化头像");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_avatar;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface OnAvatarClickListener {
        void onClick(View v);
    }

    public void setListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }
}
