package com.fentavo.commonlibrary.gift.select;

/**
 * listener stays null until setSelectListener is called.
 */
public abstract class BaseGiftFragment extends androidx.fragment.app.b_2 {
    public GiftSelectListener listener;

    public void setSelectListener(GiftSelectListener listener) {
        this.listener = listener;
    }
    // 根据分类获取礼物列表
    public abstract void loadGiftsByCategory(int category);
    // 传给 Fragment 初次进来所加载的 type
    public abstract void loadGiftsByKeyword(String type);
}
