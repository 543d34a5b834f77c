/*
 * Lets the user change a nickname. The current nickname arrives in the "nickName" extra and fills
 * the input. The save menu item sends the trimmed text to NicknamePresenter. Success arrives
 * through showEmpty, which hides loading, shows a toast and closes the screen; onError hides
 * loading and shows the message.
 */
package com.dranerix.miyi.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.presenter.NicknamePresenter;
import com.dranerix.miyi.mine.view.EmptyView;

public class EditUserNameActivity extends AbsBaseActivity implements EmptyView {

  @InjectView(R.id.tv_nickname)
  EditText nameInput;

  /**
   * Holds only the value from the intent; submit reads the input directly and never updates this
   * field.
   */
  private String nickname;

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    setHasToolBar(true);
    setStatusBarFlag(false, 0);
    super.onCreate(savedInstanceState);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_fix_user_name;
  }

  public static void start(Context context,String nickname) {
    Intent starter = new Intent(context, EditUserNameActivity.class);
    starter.putExtra("nickName",nickname);
    context.startActivity(starter);
  }

  @Override protected void initView() {
    setToolBarTitle("编辑昵称");
    ViewInjector.inject(this);
    // The read is wrapped in try/catch, so any exception here is only printed and the field keeps
    // its layout text.
    if (getIntent() != null) {
      try {
        nickname = getIntent().getStringExtra("nickName");
        nameInput.setText(nickname + "");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override protected void initClickListener() {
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
    // Trimming here and again in the call means "  Ann  " is sent as "Ann", and input made only of
    // spaces is rejected.
    if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
      ToastUtil.s(getContext(), "还未输入昵称");
      return;
    }
    // The cast holds only if getPresenter returns the NicknamePresenter that newPresenter created.
    showLoading();
    ((NicknamePresenter) getPresenter()).updateNickname(nameInput.getText().toString().trim());
  }

  protected NicknamePresenter newPresenter() {
    return new NicknamePresenter();
  }

  @Override public void showEmpty() {
    hideLoading();
    ToastUtil.s(getContext(), "昵称已提交审核");
    finish();
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void onError(String msg, int type) {
    hideLoading();
    ToastUtil.s(getContext(), msg + "");
  }
}
