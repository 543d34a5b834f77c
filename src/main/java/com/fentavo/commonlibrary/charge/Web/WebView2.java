/*
 * View contract that adds, to BaseView, a way to receive the decoded invite image and its platform
 * tag.
 */
package com.fentavo.commonlibrary.charge.Web;

import android.graphics.Bitmap;

import com.fentavo.commonlibrary.base.view.BaseView;

public interface WebView2 extends BaseView {
    //分享图片（邀请）
    void shareImage(Bitmap bmp, String platform);
}
