/*
 * Loads the job list through MineApi.getJobList for a JobListView and saves the chosen job through
 * MineApi.fixMineJob. fixJob sends only a numeric id, so the view must map its selection back to
 * that id. Success shows the list or calls hideJobList, while a rejected result or a failed call
 * goes to onError. No state is kept between the two calls.
 */
package com.dranerix.miyi.setting.c;

import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.JobBean;
import com.fentavo.commonlibrary.network.ApiCallback;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.dranerix.miyi.setting.view.contract.JobListView;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class JobPresenter extends BasePresenter<JobListView> {


    /**
     * 加载职业 职业分类
     */
    public void loadJobList() {
        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(MineApi.class)
                .getJobList(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult<List<JobBean>> model) {
                        if (model.isSuccess()) {
                            // The List<JobBean> type of model.data is only asserted by the generic
                            // parameter, not checked at runtime.
                            getView().showJobList(model.data);
                        } else {
                            getView().onError(model.desc, model.code);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });
    }

    public void fixJob(int id) {

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The id is put as an int, so the body carries a JSON number; id 7 gives {"job_id":7}.
        params.put("job_id",id);
        JSONObject object = new JSONObject(params);
        // The body is built by hand as UTF-8 JSON rather than through buildBody.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());

        //将订阅事件进行管理
        addSubScription(RetrofitClient.getRetrofit()
                .create(MineApi.class)
                .fixMineJob(requestBody), new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleResult((BaseResult) model);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(BaseResult model) {
                        if (model.isSuccess()) {
                            // hideJobList follows only a reply with isSuccess true; the reply data
                            // is not read.
                            getView().hideJobList();
                        } else {
                            getView().onError(model.desc, model.code);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        getView().onError(msg, code);
                    }
                });

    }

}
