/*
 * Lists the self-interview questions loaded by a ToMePresenter and merges in answers the caller
 * passed as JSON. start serialises the caller's answers into the me_array extra. initView parses
 * them back, attaches an adapter over toMeList, shows loading and asks the presenter for
 * questions, which arrive in showToMeList or onError. Tapping a row opens the settings-package
 * EditToMeActivity under request code 911, and onActivityResult writes the returned answer into
 * the matching row.
 */
package com.dranerix.miyi.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentavo.commonlibrary.adapter.QuestionStatusAdapter;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.ToMeBean;
import com.fentavo.commonlibrary.bean.UserFixBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.presenter.ToMePresenter;
import com.dranerix.miyi.mine.view.ToMeView;

import java.util.ArrayList;
import java.util.List;

//自我专访问题列表，点击条目进入答案编辑
public class EditToMeActivity extends AbsBaseActivity implements ToMeView{

    /**
     * Filled by ViewInjector.inject in initView, so it is null before that call.
     */
    @InjectView(value = R.id.recyclerView)
    RecyclerView recyclerView;

    private QuestionStatusAdapter adapter;

    /**
     * Replaced by the presenter's list in showToMeList; the adapter is first built over this empty
     * list.
     */
    private List<ToMeBean> toMeList = new ArrayList<>();
    private String meArrayJson;
    /**
     * Answers from the me_array extra; when the extra is absent it stays empty, and the merge in
     * showToMeList then changes nothing.
     */
    private List<UserFixBean.AnswerBean> answerList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return createMinePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar and status-bar settings are made before super.onCreate, so they are already
        // in place while the base class's creation work runs.
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, List<UserFixBean.AnswerBean> answerBeanList){
        Intent intent = new Intent(context, EditToMeActivity.class);
        // A null or empty list adds no extra at all, which initView handles the same as having no
        // saved answers.
        if (answerBeanList != null && answerBeanList.size() > 0){
            String json = new Gson().toJson(answerBeanList);
            intent.putExtra("me_array",json);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolBarTitle("编辑自我专访");
        ViewInjector.inject(this);
        if (getIntent() != null){
            meArrayJson = getIntent().getStringExtra("me_array");
            if (!TextUtils.isEmpty(meArrayJson)) {
                answerList = new Gson().fromJson(meArrayJson, new TypeToken<List<UserFixBean.AnswerBean>>() {
                }.getType());
            }
        }

        // The adapter is created here, and initClickListener attaches its listener to it, so
        // initClickListener needs initView to have run first.
        adapter = new QuestionStatusAdapter(R.layout.item_to_me,toMeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The loading state opened here is closed by hideLoading in either showToMeList or
        // onError.
        showLoading();
        ((ToMePresenter)getPresenter()).loadToMe();
    }

    @Override
    protected void initClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(EditToMeActivity.this,com.dranerix.miyi.setting.EditToMeActivity.class);
                // With an empty list no extras are added, so the editor opens without a question
                // id or answer.
                if (toMeList != null && toMeList.size() > 0){
                    // The listener's adapter parameter hides the field, hence the qualified
                    // EditToMeActivity.this.adapter. The rows are read from the adapter's current
                    // data at the tapped position.
                    intent.putExtra("questionId",((ToMeBean) EditToMeActivity.this.adapter.getData().get(position)).getQuestionId());
                    intent.putExtra("answer",((ToMeBean) EditToMeActivity.this.adapter.getData().get(position)).getAnswer());
                }
                startActivityForResult(intent,911);
            }
        });
    }

    @Override
    protected void loadData() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 911 is applied. A missing questionId extra reads as
        // -1, and only the first row with a matching id is updated before the loop stops.
        if (requestCode == 911 && resultCode == RESULT_OK){
            String result = data.getStringExtra("result");
            int questionId = data.getIntExtra("questionId",-1);
            for (int i = 0; i < toMeList.size(); i++) {
                if (toMeList.get(i).getQuestionId() == questionId){
                    toMeList.get(i).setAnswer(result);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * createPresenter returns this, and initView casts the presenter to ToMePresenter, so anything
     * returned here must be of that type.
     */
    protected ToMePresenter createMinePresenter() {
        return new ToMePresenter();
    }

    @Override
    public void showToMeList(List<ToMeBean> list) {
        hideLoading();
        toMeList = list;
        adapter.setNewInstance(list);
        // Copies saved answers by question id. For example, with questions 1, 2 and 3 and a saved
        // answer only for 3, question 3 takes it while 1 and 2 keep theirs. If two saved answers
        // share an id, the later one wins. The items are the same objects the adapter holds.
        for (int i = 0; i < toMeList.size(); i++) {
            for (int j = 0; j < answerList.size(); j++) {
                if (toMeList.get(i).getQuestionId() == answerList.get(j).getQuestionId()){
                    toMeList.get(i).setAnswer(answerList.get(j).getAnswer());
                }
            }
        }
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // Prefixing an empty string makes the toast text a string even when msg is null, in which
        // case it shows the word null.
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_me;
    }
}
