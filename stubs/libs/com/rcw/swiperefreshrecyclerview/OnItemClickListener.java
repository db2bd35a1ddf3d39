// Stand-in for the rcw SwipeRefreshRecyclerView library (not served by any registry): only the members the app calls.
package com.rcw.swiperefreshrecyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
