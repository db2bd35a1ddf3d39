// Stand-in for the XRecyclerView library (not served by any registry): only the members the app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The pull-to-refresh header: state text and, if asked, the last refresh time; its height follows the pull. */
public class ArrowRefreshHeader extends TextView {

    private boolean refreshTimeVisible;
    private String lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshTimeVisible(boolean visible) {
        refreshTimeVisible = visible;
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height, int refreshHeight, boolean refreshing) {
        getLayoutParams().height = Math.max(height, 0);
        requestLayout();
        String state = refreshing ? "正在刷新..." : height >= refreshHeight ? "释放立即刷新" : "下拉刷新";
        setText(refreshTimeVisible && lastRefreshTime != null ? state + "\n上次更新时间：" + lastRefreshTime : state);
    }

    void refreshDone() {
        lastRefreshTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }
}
