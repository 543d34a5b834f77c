/*
 * Callback that receives the selected gift as a SendGiftBean.
 */
package com.fentavo.commonlibrary.gift.select;

import com.fentavo.commonlibrary.bean.SendGiftBean;

public interface GiftSelectListener {
    void onSelected(SendGiftBean gift);     // 选中礼物
}
