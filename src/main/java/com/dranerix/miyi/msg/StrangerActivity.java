/*
 * Shows a screen titled with a toolbar, holding a list of seven rows built by WhiteItemAdapter
 * from the item_msg_list layout. Every row's item is an empty string, and loadData and
 * initClickListener do nothing.
 */
package com.dranerix.miyi.msg;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.msg.adapter.WhiteItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class StrangerActivity extends BaseSimpleActivity {

    @InjectView(value = R.id.recyclerView)
    RecyclerView recyclerView;
    private WhiteItemAdapter adapter;
    private List<String> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stranger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Toolbar and status bar flags are set before super.onCreate so they are in place when the
        // base onCreate runs.
        setHasToolBar(true);
        setStatusBarFlag(false,0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setToolBarTitle("陌生消息");
        // Must run before recyclerView is used below, since it fills that field.
        ViewInjector.inject(this);
        // Seven empty strings give the list seven rows.
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        adapter = new WhiteItemAdapter(R.layout.item_msg_list,items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initClickListener() {

    }
}
