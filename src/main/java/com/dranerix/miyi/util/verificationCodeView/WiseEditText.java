/*
 * EditText that passes a delete key press made while it is empty to a listener instead of handling
 * it itself.
 */
package com.dranerix.miyi.util.verificationCodeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码的单个输入框：空框按删除键时交给外层回退到上一个框
 */
public class WiseEditText extends AppCompatEditText {

    private OnDeleteListener onDeleteListener;

    public WiseEditText(Context context) {
        super(context);
    }

    public WiseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With text present, or with no listener set, the key goes to the base class as usual.
        if (keyCode == KeyEvent.KEYCODE_DEL && length() == 0 && onDeleteListener != null) {
            onDeleteListener.onDelete(this);
            // Returning true consumes the key, so the base class does not act on it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnDeleteListener {
        void onDelete(WiseEditText editText);
    }
}
