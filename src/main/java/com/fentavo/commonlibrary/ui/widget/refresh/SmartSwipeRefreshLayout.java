/*
 * Links a RecyclerView to the refresh layout's pull-down and pull-up callbacks and adds a scroll
 * listener that starts load-more before the list ends; the isLoading and isRefreshing checks stop
 * a second request from starting while one is running.
 */
package com.fentavo.commonlibrary.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.commonlibrary.ui.widget.refresh.listener.PullReleaseListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A refresh layout around a list: a pull asks the listener to reload (onPull), and a scroll that
 * comes within prefetchDistance items of the end, or a pull-up, asks for the next page (onRelease).
 */
public class SmartSwipeRefreshLayout extends SmartRefreshLayout {

    /**
     * The number of items that may remain below the last visible one when auto load-more fires; 0
     * waits for the last item.
     */
    private int prefetchDistance;

    public SmartSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SmartSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrefetchDistance(int prefetchDistance) {
        this.prefetchDistance = prefetchDistance;
    }

    /**
     * Each call adds another scroll listener to the list, so call it once per RecyclerView.
     */
    public void setOnRefreshLoadMoreListener(RecyclerView recyclerView, PullReleaseListener listener) {
        setOnRefreshListener(layout -> listener.onPull());
        setOnLoadMoreListener(layout -> listener.onRelease());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                // Example: with 20 items and prefetchDistance 3, this fires once position 16 is
                // visible while scrolling down; GridLayoutManager also passes the instanceof test.
                if (dy > 0 && manager instanceof LinearLayoutManager && !isLoading() && !isRefreshing()
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1 - prefetchDistance) {
                    autoLoadMore();
                }
            }
        });
    }

    public void setNoMoreData() {
        setNoMoreData(true);
    }
}
