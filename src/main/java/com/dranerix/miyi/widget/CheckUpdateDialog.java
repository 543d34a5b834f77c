/*
 * Shows an update prompt as a full-screen dialog that neither the back key nor outside touches can
 * close. The values given to the three-argument constructor are also stored in the arguments and
 * read back in onCreate, so they survive recreation. The update button calls the DownloadListener,
 * if one is set, and then closes. The close icon only closes, and it is hidden when the update is
 * mandatory.
 */
package com.dranerix.miyi.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerix.miyi.R;

public class CheckUpdateDialog extends DialogFragment implements View.OnClickListener {
    private TextView tvUpdateContent;
    private TextView tvUpdateConfig;
    private ImageView ivUpdateClose;
    private boolean isMustUpdate = false;//是否必须更新
    private String url;
    private String content;

    /**
     * Used by the system when it makes the dialog again after a restart. The values come back
     * from the arguments; the download listener does not, so the update button then only closes.
     */
    public CheckUpdateDialog() {
    }

    public CheckUpdateDialog(boolean isMustUpdate,String url,String content){
        this.isMustUpdate = isMustUpdate;
        this.url = url;
        this.content = content;
        Bundle args = new Bundle();
        args.putBoolean("isMustUpdate", isMustUpdate);
        args.putString("url", url);
        args.putString("content", content);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        // The arguments must be present; the three-argument constructor always sets them.
        isMustUpdate = getArguments().getBoolean("isMustUpdate");
        url = getArguments().getString("url");
        content = getArguments().getString("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        View view = inflater.inflate(R.layout.dialog_app_update,
                container, false);
        tvUpdateContent = view.findViewById(R.id.tvUpdateContent);
        tvUpdateConfig = view.findViewById(R.id.tvUpdateConfig);
        ivUpdateClose = view.findViewById(R.id.ivUpdateClose);
        tvUpdateConfig.setOnClickListener(this);
        ivUpdateClose.setOnClickListener(this);
        // For a mandatory update the close icon is removed, leaving the update button as the only
        // way out.
        if (isMustUpdate){
            ivUpdateClose.setVisibility(View.GONE);
        }
        // Empty or missing content keeps whatever text the layout supplies.
        if (!TextUtils.isEmpty(content)) {
            tvUpdateContent.setText(content);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onActivityCreated, which sets the
        // dialog's content view. A window feature cannot be requested after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        setWinSize(-1,-1);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key for every update, not only mandatory ones. Other keys
                // return false and are handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUpdateConfig:
                if (downloadListener != null) {
                    downloadListener.download();
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.ivUpdateClose:
                dismiss();
                break;
        }
    }

    /**
     * Needs the dialog to exist already, which is why it is called from onActivityCreated.
     */
    public void setWinSize(int width, int height) {
        Window win = this.getDialog().getWindow();
        if (win != null) {
            // A zero color is fully transparent, so only the layout's own background shows.
            ColorDrawable dw = new ColorDrawable(0x0000);
            win.setBackgroundDrawable(dw);
            win.setLayout(width, height);
        }

    }

    private DownloadListener downloadListener;

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface DownloadListener {
        void download();
    }
}
