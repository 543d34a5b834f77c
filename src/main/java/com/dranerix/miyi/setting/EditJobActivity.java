/*
 * Shows a list of jobs and sends the chosen job id through JobPresenter. initView reads the
 * starting id, with -1 as the default, and sets up the RecyclerView with JobAdapter marking that
 * id. It then shows loading and asks the presenter for the list, and showJobList appends the
 * results to the jobs list the adapter holds. Tapping a row changes the selected id, the save menu
 * item sends it through fixJob, and hideJobList closes the screen on success.
 */
package com.dranerix.miyi.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.JobBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.setting.adapter.JobAdapter;
import com.dranerix.miyi.setting.c.JobPresenter;
import com.dranerix.miyi.setting.view.contract.JobListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑行业
 *
 */
public class EditJobActivity extends AbsBaseActivity implements JobListView{
    private RecyclerView recyclerView;

    private JobAdapter adapter;

    private List<JobBean> jobs = new ArrayList<>();

    /**
     * -1 when no id was passed; saveJob sends it without a check.
     */
    private int selectedJobId = -1;
    /**
     * Public, non-final static key that start and initView both use for the extra.
     */
    public static String jobIdExtra = "job_id";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_job;
    }

    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context,int jobId) {
        Intent intent = new Intent(context,EditJobActivity.class);
        intent.putExtra(jobIdExtra,jobId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolBarTitle("编辑行业");

        Intent mIntent = getIntent();
        selectedJobId = mIntent.getIntExtra(jobIdExtra, -1);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // The adapter is created before the load so showJobList can update it.
        initRecycler();
        // The loading indicator is hidden in showJobList or onError.
        showLoading();
        ((JobPresenter) getPresenter()).loadJobList();
    }


    @Override
    protected void initClickListener() {
    }

    @Override
    protected void loadData() {}

    protected JobPresenter newPresenter() {
        return new JobPresenter();
    }

    private void initRecycler() {
        // The adapter gets the same jobs list object that showJobList later appends to.
        adapter = new JobAdapter(R.layout.item_job_title,jobs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onJobItemClick(baseQuickAdapter,view,i));
        // Marks the starting id before any data has arrived.
        adapter.setSelectedId(selectedJobId);
    }

    private void onJobItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position indexes jobs directly, which assumes the adapter shows jobs in the same
        // order.
        selectedJobId = jobs.get(i).getId();
        adapter.setSelectedId(selectedJobId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_btn_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_save) {
            saveJob();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveJob() {
        // With no extra and no tap this sends -1.
        showLoading();
        ((JobPresenter) getPresenter()).fixJob(selectedJobId);
    }

    @Override
    public void showJobList(List<JobBean> jobBeanList) {
        hideLoading();
        // A null or empty result only hides the loading.
        if (jobBeanList == null || jobBeanList.size() <= 0) {return;}
        // Appends without clearing, so the list grows with each call.
        jobs.addAll(jobBeanList);
        // Passes the same jobs list object back to the adapter.
        adapter.setNewInstance(jobs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideJobList() {
        hideLoading();
        ToastUtil.s(getContext(), "修改成功");
        finish();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), msg + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
