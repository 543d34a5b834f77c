/*
 * Dialog that asks the user to turn on notifications, with hint text chosen from the device brand
 * reported by CarrierUtils. initViews binds the views through ButterKnife, then sets the same
 * image for every brand and the brand-specific text. The close button dismisses the dialog, and
 * the other button opens the notification settings page through NotificationCheck. The dialog is
 * centered, as tall as its content, and 200 narrower than the width AppUtils reports.
 */
package com.dranerix.miyi.msg.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavo.commonlibrary.dialog.BaseDialogFragment;
import com.fentavo.commonlibrary.util.AppUtils;
import com.fentavo.commonlibrary.util.CarrierUtils;
import com.fentavo.commonlibrary.util.NotificationCheck;
import com.dranerix.miyi.R;

public class DialogNotification extends BaseDialogFragment {

    @BindView(R.id.notify_perm_item_image)
    ImageView notifyPermItemImage;
    @BindView(R.id.notify_perm_item_content)
    TextView notifyPermItemContent;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_go_setting)
    Button btnGoSetting;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public DialogNotification() {

    }

    @Override
    public void initViews(View view) {
        ButterKnife.bind(this, view);

        String brand = CarrierUtils.getCarrier();
        // Brand matching is exact and case-sensitive, so a brand string such as "xiaomi" or "Vivo"
        // falls through to the generic hint.
        int longid = 0;

        // Pick the hint text for the device brand
        if (brand.equals("vivo")) {
            longid = R.string.notify_vivo_hint;
        } else if (brand.equals("OPPO")) {
            longid = R.string.notify_oppo_hint;
        } else if (brand.equals("Xiaomi")) {

            longid = R.string.notify_notify_mi_hint;
        } else {
            longid = R.string.notify_notify_other_hint;
        }
        notifyPermItemImage.setImageResource(R.mipmap.ic_notify_permissions_vivo_icon);
        notifyPermItemContent.setText(getResources().getString(longid));
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_notification;
    }

    @Override
    protected int getWidth() {
        // If AppUtils.getWidth returns 1080, the dialog is 880 wide.
        return AppUtils.getWidth(getContext()) - 200;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @OnClick({R.id.btn_close, R.id.btn_go_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_go_setting:
                // The dialog is left open after the settings page is opened; only the close button
                // dismisses it.
                NotificationCheck.openPage(getActivity());
                break;
        }
    }
}
