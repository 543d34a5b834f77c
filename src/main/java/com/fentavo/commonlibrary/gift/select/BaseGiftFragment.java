/*
 * Base dialog fragment for gift pickers: subclasses load gifts by category or by keyword and
 * report the chosen gift through listener.
 */
package com.fentavo.commonlibrary.gift.select;

import com.fentavo.commonlibrary.bean.SendGiftBean;

public abstract class BaseGiftFragment extends androidx.fragment.app.DialogFragment {
    public GiftSelectListener listener;

    public void setSelectListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public interface OnGiftListener {
        void onGiftListener(SendGiftBean bean);
    }

    /**
     * Adapts an OnGiftListener to a GiftSelectListener through a method reference. All three
     * setters store into the same field, so the last call wins.
     */
    public void setListener(OnGiftListener listener) {
        setSelectListener(listener::onGiftListener);
    }

    public void setOnSendGiftListener(OnGiftListener listener) {
        setListener(listener);
    }
    // 根据分类获取礼物列表
    public abstract void loadGiftsByCategory(int category);
    // 传给 Fragment 初次进来所加载的 type
    public abstract void loadGiftsByKeyword(String type);
}
