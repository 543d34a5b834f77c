/*
 * Lets the user write an answer to one question and returns it to the caller as an activity
 * result. loadData reads "questionId" and any earlier "answer" from the intent, fills the input
 * and the "n/50" counter, then attaches a TextWatcher that keeps the count current. submit sends
 * the id and the text to QuestionPresenter. On success, showPrivacyResult writes them into the
 * launching intent and finishes with RESULT_OK; onError only hides loading and shows the message.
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
import com.dranerix.miyi.setting.c.QuestionPresenter;
import com.dranerix.miyi.setting.view.contract.PrivacyView;

public class EditToMeActivity extends AbsBaseActivity implements PrivacyView {

  @InjectView(R.id.etMe)
  EditText inputView;

  @InjectView(R.id.tvFiveTen)
  TextView countView;

  private String answer;
  private String content;
  /**
   * Holds -1 when the intent has no "questionId", and that value is still sent to the presenter on
   * submit.
   */
  private int questionId;

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    setHasToolBar(true);
    setStatusBarFlag(false, 0);
    super.onCreate(savedInstanceState);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_edit_to_me;
  }

  @Override protected void initView() {
    setToolBarTitle("");
    ViewInjector.inject(this);
  }

  @Override protected void loadData() {
    if (getIntent() != null) {
      try {
        questionId = getIntent().getIntExtra("questionId", -1);
        answer = getIntent().getStringExtra("answer");
        // A null or empty answer leaves both the input and the counter as the layout set them.
        if (!TextUtils.isEmpty(answer)) {
          inputView.setText(answer + "");
          countView.setText(answer.length() + "/50");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The watcher is added after the prefill, so the setText above does not trigger it. That is
    // why the counter is set by hand there; for example, the answer "abc" shows "3/50".
    inputView.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s.toString())) {
          countView.setText(s.toString().length() + "/50");
        } else {
          countView.setText("0/50");
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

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
    if (TextUtils.isEmpty(inputView.getText().toString())) {
      ToastUtil.s(getContext(), "还没介绍您自己呢~");
      return;
    }
    // content is stored in a field because showPrivacyResult reads it later to build the result.
    content = inputView.getText().toString();
    // The cast holds only if getPresenter returns the QuestionPresenter that newPresenter created.
    showLoading();
    ((QuestionPresenter) getPresenter()).editQuestionToMe(questionId, content);
  }

  protected QuestionPresenter newPresenter() {
    return new QuestionPresenter();
  }

  @Override public void onError(String msg, int type) {
    hideLoading();
    ToastUtil.s(getContext(), msg + "");
  }

  @Override public void showPrivacyResult() {
    hideLoading();
    ToastUtil.s(getContext(), "已提交审核");
    //setResult and finish
    Intent intent = getIntent();
    intent.putExtra("result", content);
    intent.putExtra("questionId", questionId);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override public Context getContext() {
    return this;
  }

  @Override protected void initClickListener() {
  }
}
