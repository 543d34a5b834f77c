/*
 * Callbacks for video authorization and uploads; each int is the index the presenter was called
 * with.
 */
package com.fentavo.commonlibrary.auth;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

public interface VideoAuthorizeView extends BaseView {
    void onVideoAuthorized(int i);

    void onUploadParamsLoaded(UploadParamsBean data, int index);

    void onSignFileUploaded(int index);
}
