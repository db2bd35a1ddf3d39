// Stand-in for the rcw SwipeRefreshRecyclerView library (not served by any registry): only the members the app calls.
package com.rcw.swiperefreshrecyclerview;

public interface SwipeRefreshListener {
    void onRefresh();

    void onLoadMore();
}
