/*
 * Dialog-style activity that asks the user to complete identity verification before chatting. The
 * optional "type" extra chooses the title and message, and part of the message is tinted. The go
 * button opens MyAuthorizeActivity with author type 1 and closes this dialog, whatever the type.
 */
package com.fentavo.commonlibrary.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.auth.MyAuthorizeActivity;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;

public class CertDialogActivity extends BaseSimpleActivity {

    private TextView titleView;

    private TextView goView;
    private TextView descView;
    private ImageView closeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_dialog;
    }

    @Override
    protected void initView() {
        setToolBarTitle("");

        titleView = findViewById(R.id.tvTitle);

        goView = findViewById(R.id.tvGo);
        descView = findViewById(R.id.tvDesc);
        closeView = findViewById(R.id.ivClose);

        if (getIntent() != null) {
            int type = getIntent().getIntExtra("type",0);
            // Type 0, which is also the default when the extra is missing, skips setCertType, so
            // the layout's own text stays.
            if (type != 0) {
                setCertType(type);
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {
        goView.setOnClickListener(this::onGoClick);
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onGoClick(View view) {
        Intent intent = new Intent(getContext(), MyAuthorizeActivity.class);
        // Passes author type 1 every time; the dialog's type extra does not change what is sent.
        intent.putExtra("key_input_info_author_type", 1);
        getContext().startActivity(intent);

        finish();
    }

    private void onCloseClick(View view) {
        toolbarFinish();
    }

    /**
     * Types 2 and 3 show the "实名认证" title, and they differ only in the chat partner named in the
     * message; type 1 shows "视频认证".
     */
    public void setCertType(int type) {
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fff9233b"));
        SpannableStringBuilder builder = null;
        if (type == 2){
            titleView.setText("实名认证");
            builder = new SpannableStringBuilder("完成实名认证才可以和小哥哥聊天哦~");
        } else if (type == 1){
            titleView.setText("视频认证");
            builder = new SpannableStringBuilder("完成视频认证才可以和小哥哥聊天哦~");
        } else if (type == 3){
            titleView.setText("实名认证");
            builder = new SpannableStringBuilder("完成实名认证才可以和妹妹聊天哦~");
        }
        // The span covers characters 2 to 5, the four characters after "完成". For type 2 that tints
        // "实名认证" in "完成实名认证才可以…".
        builder.setSpan(span, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(builder);
    }
}
