/*
 * Screen for editing the alias shown for one contact. It is opened through startActivity with a
 * key and an account, and it loads the current alias into a text box. On save it writes the
 * trimmed text to the SDK's friend fields, and it closes itself only when the server reports
 * success.
 */
package com.netease.nim.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改资料项; 目前只有给对方设置备注 (KEY_ALIAS)
 */
public class UserProfileEditItemActivity extends UI {

    /**
     * The only key this screen accepts; callers of startActivity must pass it.
     */
    public static final int KEY_ALIAS = 7;
    private static final String EXTRA_KEY = "EXTRA_KEY";
    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    private String account;
    private EditText etAlias;

    public static void startActivity(Context context, int key, String account) {
        Intent intent = new Intent(context, UserProfileEditItemActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // Any other key closes the screen before a layout is set, so the views below are never
        // touched. This includes a missing extra, which is read as 0.
        if (getIntent().getIntExtra(EXTRA_KEY, 0) != KEY_ALIAS) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_profile_edit_item);
        etAlias = findView(R.id.et_alias);
        // Prefills the box with the alias currently known for the account.
        etAlias.setText(NimUIKit.getContactProvider().getAlias(account));
        findView(R.id.iv_back).setOnClickListener(v -> finish());
        findView(R.id.tv_save).setOnClickListener(v -> saveAlias());
    }

    private void saveAlias() {
        // Checked up front so that an offline save shows a toast instead of sending a request.
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastHelper.showToast(this, com.dranerix.miyi.R.string.network_is_not_available);
            return;
        }
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        // The text is trimmed, so "  Tom " is saved as "Tom", and an all-blank box is saved as an
        // empty alias.
        fields.put(FriendFieldEnum.ALIAS, etAlias.getText().toString().trim());
        NIMClient.getService(FriendService.class).updateFriendFields(account, fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // On failure the screen stays open with the typed text, so the user can retry.
                if (code == ResponseCode.RES_SUCCESS) {
                    ToastHelper.showToast(UserProfileEditItemActivity.this, "备注已保存");
                    finish();
                } else {
                    ToastHelper.showToast(UserProfileEditItemActivity.this, "操作失败,请重试");
                }
            }
        });
    }
}
