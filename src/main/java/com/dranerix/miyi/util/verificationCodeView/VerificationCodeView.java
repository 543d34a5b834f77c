/*
 * Row of four one-digit boxes built in code. Typing a digit moves focus to the next box, and once
 * all four hold a digit the listener gets the box just filled. Pressing delete on an empty box
 * clears the previous box and moves focus back. getContent joins the boxes' text in order.
 */
package com.dranerix.miyi.util.verificationCodeView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 4位数字验证码输入框，每格一位，输满后回调
 */
public class VerificationCodeView extends LinearLayout {

    public static final int CODE_LENGTH = 4;
    private final WiseEditText[] boxes = new WiseEditText[CODE_LENGTH];
    private OnCodeListener onCodeListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Each box is 48 dp square. At density 3 that is 144 px, with 18 px corners and 24 px
        // margins on each side.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            WiseEditText box = new WiseEditText(context);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(2, 0xFFBDBDBD);
            bg.setCornerRadius(size / 8f);
            box.setBackground(bg);
            box.setGravity(Gravity.CENTER);
            // Number keyboard, with the digits shown masked.
            box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // One character per box, so fast typing or a paste cannot put more into a single box.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, as the delete handler does, triggers nothing further.
                    if (s.length() == 0) {
                        return;
                    }
                    // The last box has no next one, so focus stays there.
                    if (index < CODE_LENGTH - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    // The check reads all the boxes, so it fires when any box completes the set,
                    // not only the last one, for example when box 2 is refilled while the others
                    // are full.
                    if (onCodeListener != null && getContent().length() == CODE_LENGTH) {
                        onCodeListener.onCodeComplete(boxes[index]);
                    }
                }
            });
            // Reached only for an empty box. Clearing the previous box lets one keypress step back
            // and remove that digit.
            box.setOnDeleteListener(editText -> {
                if (index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 6, 0, size / 6, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    public void setVerificationCodeListener(OnCodeListener onCodeListener) {
        this.onCodeListener = onCodeListener;
    }

    /**
     * 已输入的内容
     */
    public String getContent() {
        // Empty boxes add nothing, so the length equals the number of filled boxes.
        StringBuilder sb = new StringBuilder();
        for (WiseEditText box : boxes) {
            sb.append(box.getText());
        }
        return sb.toString();
    }

    public interface OnCodeListener {
        void onCodeComplete(WiseEditText editText);
    }
}
