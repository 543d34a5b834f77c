/*
 * Abstract base for BaseQuickAdapter subclasses that keeps the parent's item and view-holder type
 * parameters and runs the private init hook after either constructor has finished the parent
 * setup.
 */
package com.fentavo.commonlibrary.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class AbstractQuickAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public AbstractQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        init();
    }

    public AbstractQuickAdapter(int layoutResId) {
        super(layoutResId);
        init();
    }

    private void init() {
    }
}
