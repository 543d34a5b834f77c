/*
 * Callbacks for identity submission and uploads; each index is the value the presenter was called
 * with.
 */
package com.fentavo.commonlibrary.auth;

import com.fentavo.commonlibrary.base.view.BaseView;
import com.fentavo.commonlibrary.bean.UploadParamsBean;

public interface AuthorizeView2 extends BaseView {
    void onIdentitySubmitted();

    void onUploadParamsLoaded(UploadParamsBean data, int index);

    void onSignFileUploaded(int index);
}
