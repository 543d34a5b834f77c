/*
 * Dialog that shows the progress_dialog_view layout in the DialogStyle theme.
 */
package com.fentavo.commonlibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ProgressDialog2 extends Dialog {

    public ProgressDialog2(Context context, int style) {
        // The theme is always R.style.DialogStyle, whatever style is passed in.
        super(context, R.style.DialogStyle);
        View view = getLayoutInflater().inflate(R.layout.progress_dialog_view, null);

        setContentView(view);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
