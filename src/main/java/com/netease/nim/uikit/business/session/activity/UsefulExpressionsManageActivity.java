/*
 * Shows the user's saved greeting phrases in a list and lets each one be edited or deleted. Rows
 * come from the list passed in the launching intent or, when that list is absent, from a server
 * fetch through ImApiRepository. Both paths end in setAdapterData, which builds or refreshes the
 * adapter and wires the row buttons. A delete asks for confirmation, calls the server, then
 * fetches the whole list again, with the one loading dialog shown around each request.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.bean.UserGreetListBean;
import com.fentavo.commonlibrary.dialog.TitleConfirmDialog;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;

public class UsefulExpressionsManageActivity extends UI {

    private ImageView toolbar_icon;
    private RecyclerView recyclerView;
    protected LoadingDialog mLoadingDialog;

    private UsefulExpressionsManageAdapter mAdapter;
    private TitleConfirmDialog commonShowDialog;
    private List<UserGreetListBean> usefulExpressionsData;
    private String contactId;


    /**
     * A non-null uList must be an ArrayList because it is cast before being stored; passing null
     * leaves the extra out, so the opened screen fetches the list from the server instead.
     */
    public static void start(Context context, String contactId, List<UserGreetListBean> uList) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);

        if (uList != null) {
            intent.putParcelableArrayListExtra("extra_list_data", (ArrayList) uList);
        }
        intent.setClass(context, UsefulExpressionsManageActivity.class);
        // 复用已有实例，并清除其上方的 Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useful_expressions_manage_activity);

        // initView must run first: initData may call setAdapterData, which needs recyclerView, and
        // initListener needs toolbar_icon.
        initView();
        initData();
        initListener();
    }


    protected void initView() {
        toolbar_icon = findView(R.id.toolbar_icon);
        recyclerView = findView(R.id.usefulExpressionsManageRecycler);
        usefulExpressionsData = new ArrayList<>();
    }

    protected void initListener() {
        toolbar_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Shows the loading dialog, fetches the phrases, replaces the cached list's contents with the
     * result and renders the result.
     */
    public void requestUsefulList(){
        showLoading();
        ImApiRepository imApiRepository = new ImApiRepository();
        imApiRepository.getUserGreetData(new BaseModel.ResultCallback2<List<UserGreetListBean>>() {
            @Override
            public void successCallback(List<UserGreetListBean> result) {
                hideLoading();
                // A null result changes nothing, so the rows shown before stay on screen.
                if (result != null) {
                    // initData may have set the field to null from a missing intent extra, so it
                    // is recreated here before use.
                    if (usefulExpressionsData == null){
                        usefulExpressionsData = new ArrayList<>();
                    }

                    if (usefulExpressionsData.size() > 0){
                        usefulExpressionsData.clear();
                    }
                    usefulExpressionsData.addAll(result);
                    // The result list itself, not the cached copy, is handed to the adapter and
                    // the click listener.
                    setAdapterData(result);
                }
            }

            @Override
            public void failureCallback(String err_msg, int err_code) {
                hideLoading();
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of passing null on.
                ToastUtil.showToast(getContext(), err_msg + "", 1000);
            }
        });
    }


    protected void initData() {
        // Dismisses and drops any shared LoadingDialog.instance before asking getInstance for one
        // with this activity as its context.
        if (LoadingDialog.instance != null) {
            if (LoadingDialog.instance.isShowing()) {
                LoadingDialog.instance.dismiss();
            }
            LoadingDialog.instance = null;
        }
        mLoadingDialog = LoadingDialog.getInstance(getContext());


        Bundle bundle = this.getIntent().getExtras();
        // With no extras nothing is loaded, no adapter is set and contactId stays null.
        if (bundle == null){
            return;
        }
        contactId = bundle.getString("account");
        usefulExpressionsData = bundle.getParcelableArrayList("extra_list_data");
        // An empty list passed in still counts as data: it shows the empty view and no fetch is
        // made.
        if (usefulExpressionsData != null){
            setAdapterData(usefulExpressionsData);
        }else {
            requestUsefulList();
        }
    }

    /**
     * The first call creates the adapter and later calls swap its data with setNewData. Every call
     * then resets the layout manager, empty view, child click ids and listener. The listener
     * captures this call's datas, so a clicked position indexes into the list passed here.
     */
    public void setAdapterData(List<UserGreetListBean> datas){
        if (mAdapter == null) {
            mAdapter = new UsefulExpressionsManageAdapter(datas);
            recyclerView.setAdapter(mAdapter);
        } else {

            mAdapter.setNewData(datas);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null));
        mAdapter.addChildClickViewIds(R.id.tv_usrful_edit);
        mAdapter.addChildClickViewIds(R.id.tv_usrful_delete);
        //item 子控件点击
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                int mId = view.getId();
                if (mId == R.id.tv_usrful_edit) {
                    // The editor gets the id as a string, the text and false, and this screen
                    // closes right after opening it.
                    UsefulExpressionsAddActivity.start(getContext(), datas.get(position).getId() + "", datas.get(position).getText(), false);
                    finish();
                } else if (mId == R.id.tv_usrful_delete) {
                    showDelDialog(datas.get(position).getId() + "");
                }
            }
        });

    }

    /**
     * The isFinishing check avoids showing a dialog on a closing activity. The dialog is only
     * closed by hideLoading once the delete request returns, and any exception thrown while
     * building it is printed and ignored.
     */
    private void showDelDialog(String id) {
        try {
            if (isFinishing()) return;
            commonShowDialog = new TitleConfirmDialog(getContext());
            commonShowDialog.show();
            commonShowDialog.setTitle("是否确定删除当前常用语");
            commonShowDialog.getSureView().setOnClickListener(view -> {
                showLoading();
                ImApiRepository imApiRepository = new ImApiRepository();
                imApiRepository.deleteUserGreeting(id, new BaseModel.ResultCallback2<Object>() {
                    @Override
                    public void successCallback(Object result) {
                        hideLoading();
                        // After a successful delete the whole list is fetched again instead of the
                        // row being removed locally.
                        requestUsefulList();
                        Toast.makeText(getContext(), "删除成功！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void failureCallback(String err_msg, int err_code) {
                        hideLoading();
                        ToastUtil.showToast(getContext(), err_msg + "", 1000);
                    }
                });
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * This also closes the delete confirmation, so that dialog closes when the delete request
     * ends, whether it succeeded or failed.
     */
    protected void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (commonShowDialog != null && commonShowDialog.isShowing()) {
            commonShowDialog.dismiss();
        }
    }


    public Context getContext() {
        return UsefulExpressionsManageActivity.this;
    }

    /**
     * 常用语管理
     */
    class UsefulExpressionsManageAdapter extends BaseQuickAdapter<UserGreetListBean, BaseViewHolder> {
        /**
         * The adapter shows rows straight from the list it is given, and setNewData later replaces
         * that list.
         */
        public UsefulExpressionsManageAdapter(List<UserGreetListBean> list) {
            super(R.layout.adapter_useful_manage_item, list);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, UserGreetListBean data) {
            // Only the text is bound here; the edit and delete clicks come from the child view ids
            // registered in setAdapterData.
            viewHolder.setText(R.id.tv_usrful_tag, data.getText());
        }
    }

}
