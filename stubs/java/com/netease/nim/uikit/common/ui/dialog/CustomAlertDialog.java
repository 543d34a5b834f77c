// Stand-in for the NIM UI kit's CustomAlertDialog: a title above a list of tappable items.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomAlertDialog extends Dialog {
    private final LinearLayout content;

    public CustomAlertDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 24, 48, 24);
        setContentView(content);
    }

    public void setTitle(String title) {
        TextView view = new TextView(getContext());
        view.setText(title);
        view.setTextSize(16);
        view.setTextColor(0xff888888);
        view.setPadding(0, 16, 0, 16);
        content.addView(view, 0);
    }

    /** The dialog closes, then listener runs. */
    public void addItem(String itemTitle, onSeparateItemClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(itemTitle);
        view.setTextSize(16);
        view.setTextColor(0xff222222);
        view.setPadding(0, 24, 0, 24);
        view.setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        content.addView(view);
    }

    public interface onSeparateItemClickListener {
        void onClick();
    }
}
