/*
 * View callbacks for uploading login parameters: start, finish, the result data, and passing in
 * argument bundles.
 */
package com.dranerix.miyi.login.view.contract;

import android.os.Bundle;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

public interface LoginParamsView extends BaseView {
    void onUploadParams(UploadParamsBean data);

    void onArgsReceived(Bundle args);

    void onUploadStart();

    void onUploadFinish();
}
