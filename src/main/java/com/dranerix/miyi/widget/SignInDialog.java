/*
 * Shows a bottom-anchored, full-width sign-in dialog with a seven-day strip, where each day has a
 * background, a reward text, a day label and a marker shown once that day is signed. getInstance
 * hands back one shared dialog per host context, and onCreate inflates the layout, sizes the
 * window and gathers the per-day views into lists in day order. setContent then styles the signed
 * days and fills the reward texts from a JSON array, so it must run after show() has triggered
 * onCreate, because the lists are empty before that. The claim button is exposed through getTvGo
 * for the caller to wire.
 */
package com.dranerix.miyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.util.DisplayUtil;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.dranerix.miyi.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SignInDialog extends Dialog {
    private ImageView ivUpdateClose;
    private LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6, ll_7;
    private TextView tv_already_1, tv_already_2, tv_already_3, tv_already_4, tv_already_5, tv_already_6, tv_already_7;
    /**
     * Day backgrounds in day order, with index 0 being day one. findIds fills this list in the
     * same order as tvContent, tvDays and tvAlready, so one index addresses one day across all
     * four lists.
     */
    private List<LinearLayout> llbg = new ArrayList<>();

    private TextView tv_1_content, tv_2_content, tv_3_content, tv_4_content, tv_5_content, tv_6_content, tv_7_content;
    private List<TextView> tvContent = new ArrayList<>();
    private TextView tv_1_day, tv_2_day, tv_3_day, tv_4_day, tv_5_day, tv_6_day, tv_7_day;
    private List<TextView> tvDays = new ArrayList<>();

    private TextView tvGet;

    public SignInDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shared across calls: getInstance builds the dialog once and afterwards returns that same
     * object, ignoring any theme passed later. A different host activity gets a new dialog.
     */
    public static SignInDialog dialogSelectCall = null;

    public static SignInDialog getInstance(Context context, int themeResId) {
        // Dialog wraps the context it was given in a theme wrapper, so the wrapper's base context
        // is compared by identity with the caller's context to decide whether the stored dialog
        // belongs to this host.
        if (null == dialogSelectCall || ((ContextWrapper) dialogSelectCall.getContext()).getBaseContext() != context) {
            dialogSelectCall = new SignInDialog(context, themeResId);
        }
        return dialogSelectCall;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is full screen width, content height and pinned to the bottom. The
        // transparent background lets the layout's own drawable show instead of the default dialog
        // frame.
        lp.width = DisplayUtil.getScreenWidth(getContext());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(d);
        dialogWindow.setAttributes(lp);
        // findIds must run after setContentView, since the views only exist once the layout is
        // inflated.
        findIds();
        initClick();

    }

    private void findIds() {
        ivUpdateClose = findViewById(R.id.ivUpdateClose);
        tv_1_content = findViewById(R.id.tv_1_content);
        tv_2_content = findViewById(R.id.tv_2_content);
        tv_3_content = findViewById(R.id.tv_3_content);
        tv_4_content = findViewById(R.id.tv_4_content);
        tv_5_content = findViewById(R.id.tv_5_content);
        tv_6_content = findViewById(R.id.tv_6_content);
        tv_7_content = findViewById(R.id.tv_7_content);
        tvContent.add(tv_1_content);
        tvContent.add(tv_2_content);
        tvContent.add(tv_3_content);
        tvContent.add(tv_4_content);
        tvContent.add(tv_5_content);
        tvContent.add(tv_6_content);
        tvContent.add(tv_7_content);

        tv_1_day = findViewById(R.id.tv_1_day);
        tv_2_day = findViewById(R.id.tv_2_day);
        tv_3_day = findViewById(R.id.tv_3_day);
        tv_4_day = findViewById(R.id.tv_4_day);
        tv_5_day = findViewById(R.id.tv_5_day);
        tv_6_day = findViewById(R.id.tv_6_day);
        tv_7_day = findViewById(R.id.tv_7_day);
        tvDays.add(tv_1_day);
        tvDays.add(tv_2_day);
        tvDays.add(tv_3_day);
        tvDays.add(tv_4_day);
        tvDays.add(tv_5_day);
        tvDays.add(tv_6_day);
        tvDays.add(tv_7_day);

        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_3 = findViewById(R.id.ll_3);
        ll_4 = findViewById(R.id.ll_4);
        ll_5 = findViewById(R.id.ll_5);
        ll_6 = findViewById(R.id.ll_6);
        ll_7 = findViewById(R.id.ll_7);

        tv_already_1 = findViewById(R.id.tv_already_1);
        tv_already_2 = findViewById(R.id.tv_already_2);
        tv_already_3 = findViewById(R.id.tv_already_3);
        tv_already_4 = findViewById(R.id.tv_already_4);
        tv_already_5 = findViewById(R.id.tv_already_5);
        tv_already_6 = findViewById(R.id.tv_already_6);
        tv_already_7 = findViewById(R.id.tv_already_7);

        tvAlready.add(tv_already_1);
        tvAlready.add(tv_already_2);
        tvAlready.add(tv_already_3);
        tvAlready.add(tv_already_4);
        tvAlready.add(tv_already_5);
        tvAlready.add(tv_already_6);
        tvAlready.add(tv_already_7);

        llbg.add(ll_1);
        llbg.add(ll_2);
        llbg.add(ll_3);
        llbg.add(ll_4);
        llbg.add(ll_5);
        llbg.add(ll_6);
        llbg.add(ll_7);

        tvGet = findViewById(R.id.tvGet);
    }

    private void initClick() {
        // Closing records an analytics event through UmengEventUtil before dismissing.
        ivUpdateClose.setOnClickListener(v -> {
            UmengEventUtil.onEvent(BaseApp.getInstance(), "qiandao_lingjiang");
            dismiss();
        });
    }


    public void setContent(int index, JSONArray briber) {
        // Marks the first index - 1 days as signed. For index 3 the loop runs for i = 0 and 1,
        // styling days one and two, while an index of 1 or less styles none. index must not exceed
        // 8, as each list holds seven entries.
        for (int i = 0; i < index - 1; i++) {
            llbg.get(i).setBackground(ResourcesUtil.setResourceId(R.drawable.shape_sign_selected));
            tvContent.get(i).setTextColor(Color.parseColor("#F9253D"));
            tvDays.get(i).setTextColor(Color.parseColor("#FF9FAA"));
            tvAlready.get(i).setVisibility(View.VISIBLE);
        }
        try {
            List<String> weight = new ArrayList<>();
            for (int i = 0; i < briber.length(); i++) {
                // Each entry is turned into text by string concatenation, so an integer 0 becomes
                // "0" and matches the checks below.
                weight.add(briber.get(i) + "");
            }
            // An empty array leaves every reward text as the layout set it. A non-empty array
            // needs at least seven entries; a shorter one throws at the first missing index, is
            // caught below, and keeps the texts already set.
            if (weight.size() > 0) {
                tv_1_content.setText(weight.get(0));
                tv_2_content.setText(weight.get(1));
                // Days three, five and seven show the fixed gift label when their value is "0",
                // and the value itself otherwise.
                if (weight.get(2).equals("0")) {
                    tv_3_content.setText("礼包");
                } else {
                    tv_3_content.setText(weight.get(2));
                }
                tv_4_content.setText(weight.get(3));

                if (weight.get(4).equals("0")) {
                    tv_5_content.setText("礼包");
                } else {
                    tv_5_content.setText(weight.get(4));
                }
                tv_6_content.setText(weight.get(5));

                if (weight.get(6).equals("0")) {
                    tv_7_content.setText("礼包");
                } else {
                    tv_7_content.setText(weight.get(6));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * This list is declared after its use in findIds, but field initializers run at construction,
     * so it exists before onCreate fills it.
     */
    private List<TextView> tvAlready = new ArrayList<>();

    /**
     * Returns the claim button so the caller can attach its own click handling; it is null until
     * onCreate has run.
     */
    public TextView getTvGo() {
        return tvGet;
    }


}
