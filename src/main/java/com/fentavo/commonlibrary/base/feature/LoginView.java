/*
 * Callbacks the login screen implements. One receives the upload parameters and one learns that a
 * signed-URL upload finished, each with the caller's refresh flag.
 */
package com.fentavo.commonlibrary.base.feature;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

public interface LoginView extends BaseView {

    void showUploadParams(UploadParamsBean uploadParams, boolean refresh);

    void showUploadSuccess(boolean refresh);
}
