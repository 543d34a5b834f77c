package com.fentavo.interevent.view;

import android.graphics.Bitmap;

import com.fentavo.commonlibrary.base.view.BaseView;

/**
 * Result of InviteImagePresenter: the invite image, with the tag the request was made with.
 */
public interface InviteImageView extends BaseView {
    void onInviteImageLoaded(Bitmap bitmap, String type);
}
