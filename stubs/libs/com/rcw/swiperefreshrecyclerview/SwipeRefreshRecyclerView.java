// Stand-in for the rcw SwipeRefreshRecyclerView library (not served by any registry): only the members the app calls.
package com.rcw.swiperefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout holding a RecyclerView. Pulling down calls onRefresh(); with load-more enabled, a scroll
 * that comes to rest on the last row calls onLoadMore(), once until stopLoadMore().
 */
public class SwipeRefreshRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private SwipeRefreshListener listener;
    private boolean loadMoreEnable;
    private boolean loadingMore;

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnRefreshListener(() -> listener.onRefresh());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE && loadMoreEnable && !loadingMore && !isRefreshing()
                        && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setSwipeRefreshListener(SwipeRefreshListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }
}
