/*
 * Screen for writing one quick-reply expression of at most 20 characters and submitting it.
 * start() packs an id, optional existing text and a mode flag into the intent. initData reads them
 * and pre-fills the editor, and initListener wires the back icon, a length guard and the submit
 * button. On submit a loading dialog is shown, then either editUserGreeting (flag false, using
 * contactId) or addUserGreeting (flag true) runs. On success the screen opens
 * UsefulExpressionsManageActivity and finishes; on failure it shows the error code and stays open.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;

public class UsefulExpressionsAddActivity extends UI {


    private ImageView toolbar_icon;
    private TextView tvFinish;
    private EditText etCode;
    private TextView tvLimitNum;
    /**
     * This is the maximum length in chars; the "/20字" suffix in the counter text is hard-coded and
     * must change along with it.
     */
    private static final int wordLimitNum = 20;
    /**
     * contactId is the id passed to editUserGreeting, and in both modes it is forwarded to
     * UsefulExpressionsManageActivity on success.
     */
    private String contactId;
    /**
     * content is the pre-filled text; it stays null when the caller passed no contentId.
     */
    private String content;
    /**
     * By the code, false edits the expression whose id is contactId (editUserGreeting); true adds
     * a personal expression without it.
     */
    private boolean isFromFlag;//0 表示响应管理编辑,1 表示个人快捷回复编辑

    protected LoadingDialog mLoadingDialog;
    private TitleConfirmDialog commonShowDialog;

    /**
     * contentId is put only when non-null. With CLEAR_TOP and SINGLE_TOP, an instance already on
     * top receives the intent through onNewIntent instead of onCreate.
     */
    public static void start(Context context, String contactId, String contentId, boolean isFromFlag) {
        Intent intent = new Intent();
        intent.putExtra("extra_useful_add_account", contactId);
        if (contentId != null) {
            intent.putExtra("extra_useful_add_content", contentId);
        }
        intent.putExtra("extra_useful_isfrom_flag", isFromFlag);
        intent.setClass(context, UsefulExpressionsAddActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useful_expressions_activity);
        // initView must run before initData, because initData writes to etCode and tvLimitNum.
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        toolbar_icon = (ImageView) findView(R.id.toolbar_icon);
        tvFinish = (TextView) findView(R.id.tvFinish);
        etCode = (EditText) findView(R.id.etCode);
        tvLimitNum = (TextView) findView(R.id.tv_limit_num);

    }

    public void initData() {
        // This drops whatever dialog the static LoadingDialog.instance holds, dismissing it if it
        // is showing, before getInstance is asked for one with this activity's context.
        if (LoadingDialog.instance != null) {
            if (LoadingDialog.instance.isShowing())
                LoadingDialog.instance.dismiss();
            LoadingDialog.instance = null;
        }
        mLoadingDialog = LoadingDialog.getInstance(getContext());
        Bundle bundle = getIntent().getExtras();
        // Without extras, the fields keep null and false defaults and the editor stays empty.
        if (bundle == null) return;
        this.contactId = bundle.getString("extra_useful_add_account");
        this.content = bundle.getString("extra_useful_add_content");
        this.isFromFlag = bundle.getBoolean("extra_useful_isfrom_flag", false);
        if (!TextUtils.isEmpty(content)) {
            etCode.setText("" + content);
            int length = content.length();
            // The counter ends up showing the text length: for "hello", value is 20 - 5 = 15 and
            // the label reads "5/20字".
            int value = wordLimitNum - length;
            tvLimitNum.setText((wordLimitNum - value) + "/20字");
        }
    }

    protected void initListener() {
        toolbar_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation only when the editor holds text.
                if (etCode.getText().length() > 0) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {

            private CharSequence enterWords;
            private int enteredWords;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enterWords = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same arithmetic gives the current length. With 21 chars, enteredWords is -1
                // and the label briefly reads "21/20字".
                enteredWords = wordLimitNum - s.length();
                tvLimitNum.setText((wordLimitNum - enteredWords) + "/20字");

                // 获取etCode的光标开始位置
                selectionStart = etCode.getSelectionStart();
                // 获取etCode的光标结束位置
                selectionEnd = etCode.getSelectionEnd();

                // Typing a 21st character at the end leaves the cursor at 21, so delete(20, 21)
                // removes that character. The setText call then re-runs this watcher with 20
                // chars, and the counter reads "20/20字".
                if (enterWords.length() > wordLimitNum) {
                    // 删除从光标开始位置到光标结束位置的内容
                    s.delete(selectionStart - 1, selectionEnd);

                    // 记录此时光标所在位置
                    int selection = selectionEnd;

                    etCode.setText(s);
                    // 重新设置etCode光标位置
                    etCode.setSelection(selection);
                }
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fully empty input is rejected; whitespace-only text is submitted.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.s(getContext(), "请填写常用语内容~");
                    return;
                }

                // Both callbacks of either request hide this dialog again.
                showLoading();
                if (isFromFlag == false) {
                    ImApiRepository<Object> repository = new ImApiRepository<>();
                    repository.editUserGreeting(contactId, etCode.getText().toString(), new BaseModel.ResultCallback2<Object>() {
                        @Override
                        public void successCallback(Object o) {
                            hideLoading();
                            Toast.makeText(getContext(), "提交成功！", Toast.LENGTH_LONG).show();
                            // Both branches finish the same way: they reopen the manage screen for
                            // contactId and close this one.
                            UsefulExpressionsManageActivity.start(getContext(), contactId, null);
                            UsefulExpressionsAddActivity.this.finish();
                        }

                        @Override
                        public void failureCallback(String code, int index) {
                            hideLoading();
                            // On failure the screen stays open with its text, so the user can
                            // retry.
                            ToastUtil.showToast(getContext(), code + "", 1000);
                        }
                    });
                } else {
                    ImApiRepository<Object> repository = new ImApiRepository<>();
                    repository.addUserGreeting(etCode.getText().toString(), new BaseModel.ResultCallback2<Object>() {
                        @Override
                        public void successCallback(Object o) {
                            hideLoading();
                            Toast.makeText(getContext(), "提交成功！", Toast.LENGTH_LONG).show();
                            UsefulExpressionsManageActivity.start(getContext(), contactId, null);
                            UsefulExpressionsAddActivity.this.finish();
                        }

                        @Override
                        public void failureCallback(String code, int index) {
                            hideLoading();
                            ToastUtil.showToast(getContext(), code + "", 1000);
                        }
                    });
                }


            }
        });

    }

    /**
     * The activity itself serves as the context for toasts, dialogs and the screen launched on
     * success.
     */
    public Context getContext() {
        return this;
    }

    private void showExitDialog() {
        try {
            // No dialog is shown on a finishing activity, and any exception while building or
            // showing it is only printed.
            if (isFinishing()) return;
            commonShowDialog = new TitleConfirmDialog(getContext());
            commonShowDialog.show();
            commonShowDialog.setTitle("内容尚未保存，确定放弃?");

            // Only the confirm button is wired here; it discards the text by finishing.
            commonShowDialog.getSureView().setOnClickListener(view -> {
                UsefulExpressionsAddActivity.this.finish();
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoading() {
        // The dialog is shown only when it is not already up, so repeated taps don't show it
        // again.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
        // hideLoading also closes the exit-confirmation dialog if it is open.
        if (this.commonShowDialog != null && this.commonShowDialog.isShowing()) {
            this.commonShowDialog.dismiss();
        }
    }

}
