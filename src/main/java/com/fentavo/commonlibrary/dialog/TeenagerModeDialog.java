/*
 * A full-width dialog pinned to the bottom of the screen. It can be reached as a cached shared
 * instance through getInstance or built directly. It wires no clicks itself. Callers take the two
 * layouts from the getters after onCreate and attach their own listeners.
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
import android.widget.LinearLayout;

import com.fentavo.commonlibrary.R;

public class TeenagerModeDialog extends Dialog {
    /**
     * Shared instance; it keeps the Context of the latest caller.
     */
    public static TeenagerModeDialog instance;
    /**
     * getInstance compares this by reference to decide whether the cached dialog can be reused.
     */
    private Context context;
    private LinearLayout teenagerLayout;
    private LinearLayout knowLayout;

    public static TeenagerModeDialog getInstance(Context context) {
        // Later calls return the cached dialog unless a different Context is passed in.
        if (instance == null || instance.context != context) {
            // A fresh dialog replaces the cached one, and any earlier instance is left as it was.
            instance = new TeenagerModeDialog(context);
        }
        return instance;
    }

    public TeenagerModeDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_teenager_mode);

        Window wm = this.getWindow();
        WindowManager.LayoutParams layoutParams = wm.getAttributes();
        // MATCH_PARENT width with BOTTOM gravity lays the dialog along the bottom edge, and its
        // height follows the content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        wm.setAttributes(layoutParams);

        initViews();
    }

    private void initViews() {
        teenagerLayout = findViewById(R.id.teenagerModell);
        knowLayout = findViewById(R.id.btnKnowll);
    }

    /**
     * Returns null until onCreate has run, as does getKnowLayout.
     */
    public LinearLayout getTeenagerLayout() {
        return teenagerLayout;
    }

    public LinearLayout getKnowLayout() {
        return knowLayout;
    }
}
