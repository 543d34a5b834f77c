/*
 * Shows a full-screen stack of swipeable profile cards built from sample profiles, closed by a
 * button. The toolbar and status bar options are set in onCreate before the base class runs. The
 * list, adapter and swipe callback are then wired in initClickListener, while initView and
 * loadData are left empty.
 */
package com.dranerix.miyi.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.mcxtzhang.layoutmanager.swipecard.RenRenCallback;
import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.dranerix.miyi.R;
import com.dranerix.miyi.home.adapter.LickMatchAdapter;
import com.dranerix.miyi.home.model.HomeProfile;

import java.util.List;

public class LuckyMatchActivity extends BaseSimpleActivity {
    @BindView(R.id.iv_close)
    LinearLayout ivClose;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Adapter and swipe callback are both given the same matches list object, so they act on one
     * shared list.
     */
    LickMatchAdapter matchAdapter;
    List<HomeProfile> matches;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lucky_match_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These options are set before super.onCreate, so they are already in place when the base
        // creation runs.
        setHasToolBar(false);
        setStatusBarFlag(false, ColorUtils.setColor(R.color.color_000000));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initClickListener() {
        rv.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        rv.setLayoutManager(new OverLayCardLayoutManager());
        // The cards come from HomeProfile.createSamples; no request for real profiles is made
        // here.
        matches = HomeProfile.createSamples();
        matchAdapter = new LickMatchAdapter(this, matches, R.layout.adapter_lucky_match_item);
        rv.setAdapter(matchAdapter);
        // Card configuration is set up with this activity before the swipe callback is created and
        // attached.
        CardConfig.initConfig(this);
        ItemTouchHelper.Callback callback = new RenRenCallback(rv, matchAdapter, matches);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv);
        // Closing finishes the screen without posting any event, unlike MatchActivity.
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        toolbarFinish();
    }
}
