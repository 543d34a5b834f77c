/*
 * A full-screen dialog with a network image and message over a transparent background. It has no
 * click handling of its own. Callers get the outer layout through getNetworkLayout and toggle the
 * message with setContentVisibility, both only after onCreate has run.
 */
package com.fentavo.commonlibrary.dialog;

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

import com.fentavo.commonlibrary.R;

public class NetworkShowDialog extends Dialog {
    private LinearLayout networkLayout;
    private ImageView networkImage;
    private TextView networkContent;

    public NetworkShowDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_network_show);

        Window wm = this.getWindow();
        WindowManager.LayoutParams layoutParams = wm.getAttributes();
        // MATCH_PARENT in both directions makes this dialog cover the whole window, unlike the
        // inset card dialogs.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        wm.setAttributes(layoutParams);

        initViews();
    }

    private void initViews() {
        networkLayout = findViewById(R.id.networkLL);
        networkImage = findViewById(R.id.networkImg);
        networkContent = findViewById(R.id.networkContent);
    }

    /**
     * Does nothing before onCreate, while networkContent is still null.
     */
    public void setContentVisibility(int visibility) {
        if (networkContent != null) {
            networkContent.setVisibility(visibility);
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public LinearLayout getNetworkLayout() {
        return networkLayout;
    }
}
