/*
 * Presents a recommended gift, with its image loaded from a GiftRecommend and its price in a fixed
 * bracketed label, in a centred window 60 dp narrower than the screen. onCreate sizes the window,
 * then finds the views, binds the gift and hooks up the close icon. The gift and know buttons get
 * no listeners here. Callers reach them through the two getters once the dialog is created and
 * attach their own listeners. Each show logs the same event name as FirstChargeDialog.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.GiftRecommend;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.UmengEventUtil;

public class GiftRecommendDialog extends Dialog {
    private Context context;
    private ImageView giftImage, closeImage;
    private TextView priceText;
    private LinearLayout giftButton;
    private LinearLayout giftImageLayout;
    private LinearLayout knowGiftLayout;
    private RelativeLayout mathLayout;
    /**
     * Must be non-null before onCreate, because bindData reads it without a check.
     */
    private GiftRecommend gift;

    public GiftRecommendDialog(Context context, GiftRecommend gift) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.gift = gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_math);

        Window wm = this.getWindow();
        WindowManager.LayoutParams layoutParams = wm.getAttributes();
        // As in the other card dialogs, this is the screen width less 60 dp. For example, 1080 px
        // less 180 px gives 900 px.
        layoutParams.width = DisplayUtil.getScreenWidth(this.getContext()) - DisplayUtil.dip2px(this.getContext(), 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        wm.setAttributes(layoutParams);

        initViews();
        bindData();
        bindListeners();
    }

    private void initViews() {
        priceText = findViewById(R.id.mathImgText);
        giftImage = findViewById(R.id.mathImg);
        mathLayout = findViewById(R.id.mathRl);
        giftButton = findViewById(R.id.btnGiftll);
        knowGiftLayout = findViewById(R.id.knowGiftLL);
        giftImageLayout = findViewById(R.id.giftImgLL);
        closeImage = findViewById(R.id.ivMathClose);
    }

    /**
     * The image and the price are decided separately. A null image hides the image row with
     * INVISIBLE, which keeps its space, while a zero price removes the label with GONE. The price
     * check runs last, so with an image present and a price of 0, the label made visible just
     * before is hidden again. A price of 50 shows 50 inside the fixed brackets and suffix.
     */
    public void bindData() {
        if (gift.getImage() != null) {
            giftImageLayout.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, gift.getImage(), giftImage);
        } else {
            giftImageLayout.setVisibility(View.INVISIBLE);
        }

        if (gift.getPrice() != 0) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText("（" + gift.getPrice() + "金币)");
        } else {
            priceText.setVisibility(View.GONE);
        }
    }

    public void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftRecommendDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        UmengEventUtil.onEvent(this.getContext(), "siliao_songliwu");
    }

    /**
     * Returns null until onCreate has run, which the first show() or create() triggers, so attach
     * listeners after that.
     */
    public LinearLayout getGiftButton() {
        return giftButton;
    }

    /**
     * Like getGiftButton, this returns null before onCreate. Callers decide what a tap on this
     * layout does.
     */
    public LinearLayout getKnowGiftLayout() {
        return knowGiftLayout;
    }
}
