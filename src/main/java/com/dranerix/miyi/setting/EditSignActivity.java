/*
 * Lets the user edit a profile signature and send it to SignaturePresenter. start puts the current
 * text in the "sign" extra, and initView fills the input and the "n/50" counter from it. A
 * TextWatcher keeps the counter current while the user types. The save menu item runs submit,
 * which shows loading and hands the text to the presenter. The result comes back through
 * showNotifyResult or onError, and both hide the loading state.
 */
package com.dranerix.miyi.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.c.SignaturePresenter;
import com.dranerix.miyi.setting.view.contract.NotifyView;

public class EditSignActivity extends AbsBaseActivity implements NotifyView {

  @InjectView(R.id.etSign)
  EditText signInput;

  @InjectView(R.id.tvFiveTen)
  TextView countView;

  private String sign;

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  /**
   * The toolbar and status bar flags are set before the base onCreate runs, so they are already in
   * place during creation.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    setHasToolBar(true);
    setStatusBarFlag(false, 0);
    super.onCreate(savedInstanceState);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_edit_sign;
  }

  public static void start(Context context, String sign) {
    Intent starter = new Intent(context, EditSignActivity.class);
    starter.putExtra("sign", sign);
    context.startActivity(starter);
  }

  @Override protected void initView() {
    setToolBarTitle("编辑签名");
    // The annotated fields are filled by this call, so it must come before any use of signInput or
    // countView.
    ViewInjector.inject(this);
    Intent intent = getIntent();
    sign = intent.getStringExtra("sign");
    // With no "sign" extra, the input stays empty and the counter keeps its layout text until the
    // first edit.
    if (sign != null) {
      signInput.setText(sign);
      countView.setText(String.format("%d/%d", signInput.length(), 50));
    }
  }

  @Override protected void initClickListener() {
    signInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Both branches print the same count: "hello" gives "5/50" and "" gives "0/50".
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s.toString())) {
          countView.setText(String.format("%d/%d", s.toString().length(), 50));
        } else {
          countView.setText(String.format("%d/%d", 0, 50));
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }



  @Override protected void loadData() {

  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_btn_submit, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.btn_save) {
      submit();
    }
    return super.onOptionsItemSelected(item);
  }

  private void submit() {
    // Only an empty field is rejected; text made only of spaces is submitted as it is.
    if (TextUtils.isEmpty(signInput.getText().toString())) {
      ToastUtil.s(getContext(), "请输入签名");
      return;
    }
    sign = signInput.getText().toString();
    // The cast holds only if getPresenter returns the object that createPresenter built, which
    // newPresenter declares as a SignaturePresenter.
    showLoading();
    ((SignaturePresenter) getPresenter()).editSignature(sign);
  }

  protected SignaturePresenter newPresenter() {
    return new SignaturePresenter();
  }

  @Override public void onError(String msg, int type) {
    hideLoading();
    // Appending "" turns a null message into the text "null" before it reaches the toast.
    ToastUtil.s(getContext(), msg + "");
  }

  @Override public void showNotifyResult() {
    hideLoading();
    ToastUtil.s(getContext(), "已提交审核");
    finish();
  }

  @Override public Context getContext() {
    return this;
  }
}
