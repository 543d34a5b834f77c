/*
 * Keeps a login button's selected state in step with two fields. One shared watcher re-checks both
 * after every edit, and the button is selected only while neither field is empty.
 */
package com.dranerix.miyi.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 登录按钮状态：两个输入框都有内容时按钮高亮（selected），否则置灰
 */
public class LoginButtonBinder {

    public void bind(TextView loginButton, EditText first, EditText second) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update(loginButton, first, second);
            }
        };
        // One watcher serves both fields because the check reads both of them anyway.
        first.addTextChangedListener(watcher);
        second.addTextChangedListener(watcher);
        // Runs once at bind time so text already present sets the state before any edit.
        update(loginButton, first, second);
    }

    private void update(TextView loginButton, EditText first, EditText second) {
        loginButton.setSelected(!TextUtils.isEmpty(first.getText()) && !TextUtils.isEmpty(second.getText()));
    }
}
