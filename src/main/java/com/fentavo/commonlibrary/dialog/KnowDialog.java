/*
 * A notice with a title, a content text and a single confirm text, sized 80 dp narrower than the
 * screen and closable only by that confirm text. Callers set it up through setters that do nothing
 * until onCreate has found the views, so they must be called after show() or create(). The content
 * can be plain text or a SpannableString whose clickable spans respond to taps.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.DisplayUtil;

public class KnowDialog extends Dialog {

    private TextView titleText, contentText, sureText;

    private View lineView;


    public KnowDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_know_show);

        Window wm = this.getWindow();
        WindowManager.LayoutParams layoutParams = wm.getAttributes();
        // The 80 dp margin makes this dialog narrower than the 60 dp cards elsewhere in the
        // package. For example, 1080 px less 240 px gives 840 px.
        layoutParams.width = DisplayUtil.getScreenWidth(this.getContext()) - DisplayUtil.dip2px(this.getContext(), 80);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setCancelable(false) blocks both the back key and outside taps, so inside the dialog
        // only the confirm text closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        wm.setAttributes(layoutParams);

        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.tvTitle);
        contentText = findViewById(R.id.tvContent);
        sureText = findViewById(R.id.tvSure);
        lineView = findViewById(R.id.viewLine);

        // This default handler only dismisses. A caller can replace it through getSureText.
        sureText.setOnClickListener(this::onSureClicked);
    }

    private void onSureClicked(View view) {
        dismiss();
    }


    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, and does nothing before onCreate.
     */
    public void setTitleVisibility(int visibility) {
        if (titleText != null) {
            titleText.setVisibility(visibility);
        }
    }

    public void setContent(String content) {
        if (contentText != null) {
            // Joining to "" means a null content shows as the text null rather than clearing the
            // view.
            contentText.setText("" + content);
        }
    }

    public void setSpannableContent(SpannableString content) {
        if (contentText != null) {
            contentText.setText(content);
            // LinkMovementMethod is what makes ClickableSpans in the content respond to taps.
            // Plain setText would draw them but ignore clicks.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setSureText(String text) {
        if (sureText != null) {
            sureText.setText("" + text);
        }
    }

    /**
     * Returns null before onCreate. Setting a new click listener on it replaces the default
     * dismissal.
     */
    public TextView getSureText() {
        return sureText;
    }
}
