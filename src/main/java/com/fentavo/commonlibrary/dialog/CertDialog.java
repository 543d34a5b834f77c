/*
 * Identity-verification prompt built on BaseTopPicDialog. It swaps the large top picture for the
 * small icon and shows a hint line whose wording depends on a type code.
 */
package com.fentavo.commonlibrary.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.ImageLoader;

public class CertDialog extends BaseTopPicDialog{
    private TextView desc;

    public CertDialog(Context context, int themeResId) {
        // As in the parent, the given theme id has no effect.
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void initChildren() {
        desc = childView.findViewById(R.id.tvDesc);

        getIvTopPic().setVisibility(View.GONE);
        getIvTopSmall().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(BaseApp.getInstance(), getTopPicId(), getIvTopSmall());
    }

    @Override
    protected int getTopPicId() {
        return R.drawable.chat_smrz_icon;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_cert;
    }

    @Override
    protected String getGoContent() {
        return "立即认证";
    }

    @Override
    protected String getTitle() {
        return "";
    }

    public void setHintByType(int type) {
        SpannableStringBuilder builder = null;
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fff9233b"));

        // Only types 1, 2 and 3 set builder; any other value leaves it null, and setSpan then
        // throws NullPointerException. desc is found in initChildren, so this must be called after
        // the dialog has been created.
        if(type == 1){
            builder = new SpannableStringBuilder("完成视频认证才可以和小哥哥聊天哦~");
        } else if(type == 2){
            builder = new SpannableStringBuilder("完成实名认证才可以和小哥哥聊天哦~");
        } else if(type == 3){
            builder = new SpannableStringBuilder("完成实名认证才可以和妹妹聊天哦~");
        }
        // Colors characters 2 to 5 (end index 6 is exclusive), which in each message is the
        // four-character verification name, e.g. 视频认证 for type 1.
        builder.setSpan(span, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        desc.setText(builder);
    }

    public void setTitle(String title) {
        // The concatenation turns a null title into the text "null".
        getTVTitle().setText(""+title);
    }
}
