/*
 * Popup listing the fixed send quantities. It builds one map row per entry in GiftConstants, shows
 * the rows in a vertical list, and on a tap reports the quantity to the listener and closes
 * itself. Being focusable and outside-touchable lets a tap outside dismiss it, and the transparent
 * background lets the row layout draw its own look.
 */
package com.fentavo.interevent;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftNumsPopup extends PopupWindow {
    private RecyclerView numsList;
    private GiftNumAdapter adapter;
    public GiftNumsPopup(Context context, int height,OnNumSelectedListener listener2) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View popupView = LayoutInflater.from(context).inflate(R.layout.gift_nums_rv, null,false);
        numsList = popupView.findViewById(R.id.recyclerViewNums);
        List<Map<String,Object>> data = new ArrayList<>();
        // Reads giftNames at the same index as giftNumValues, so the two arrays must stay the same
        // length; each currently has 11 entries.
        for (int i = 0; i < GiftConstants.giftNumValues.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("nums",GiftConstants.giftNumValues[i]);
            map.put("name",GiftConstants.giftNames[i]);
            data.add(map);
        }
        adapter = new GiftNumAdapter(R.layout.item_nums,data,height);
        numsList.setLayoutManager(new LinearLayoutManager(context));
        numsList.setAdapter(adapter);
        // Row 0 starts highlighted on every new popup, whatever quantity was chosen before.
        adapter.setSelectedPosition(0);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                GiftNumsPopup.this.adapter.setSelectedPosition(i);
                if (listener2 != null) {
                    // The value is looked up by row index, so tapping the fourth row (i = 3)
                    // reports 10.
                    listener2.onSelected(GiftConstants.giftNumValues[i]);
                }
                GiftNumsPopup.this.dismiss();
            }
        });
        setContentView(popupView);
    }

    public interface OnNumSelectedListener {
        void onSelected(int nums);
    }
}
