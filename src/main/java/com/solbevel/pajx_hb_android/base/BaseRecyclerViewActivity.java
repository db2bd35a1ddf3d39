/*
 * List page built on BaseMvpActivity. initViews sets up the XRecyclerView with the subclass
 * adapter and a StatusLayoutManager, then triggers the first refresh. Pull-to-refresh resets page
 * to 1; load-more increments it while page is below getTotalPages. Each request sends the shared
 * requestParams plus page and is tagged with its own URL. Subclasses parse results in
 * onListDataLoaded and then call showListData, which switches between the list and the empty view
 * and ends paging on the last page.
 */
package com.solbevel.pajx_hb_android.base;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 列表页基类：下拉刷新、分页加载；请求以 URL 为 tag，分页时带 page
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseMvpActivity<GetDataPresenterImpl>
        implements XRecyclerView.LoadingListener {

    protected XRecyclerView xRecyclerView;
    /**
     * Kept across requests; request() overwrites its "page" entry each time, so filters added here
     * are resent with every page.
     */
    protected LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
    private BaseAdapter<T> adapter;
    /**
     * One-based current page; prepareRefresh sets it back to 1.
     */
    private int page = 1;

    protected abstract BaseAdapter<T> createAdapter();

    protected abstract String buildRequestUrl(boolean refresh);

    protected abstract void onListDataLoaded(String data, String tag);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * The default of 1 means load-more stops after the first page; subclasses return the page
     * count from their latest response.
     */
    protected int getTotalPages() {
        return 1;
    }

    /**
     * Follows isLoadMoreEnabled by default; when false, no "page" parameter is sent and load-more
     * ends at once.
     */
    protected boolean isPagingEnabled() {
        return isLoadMoreEnabled();
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    //列表空视图布局，0 为默认
    protected int getEmptyLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupRecyclerView();
        initListeners();
        // The first load happens here, after the adapter and the status layout exist.
        onRefresh();
    }

    protected void setupRecyclerView() {
        adapter = createAdapter();
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(isSwipeEnabled());
        xRecyclerView.setLoadingMoreEnabled(isLoadMoreEnabled());
        xRecyclerView.setLoadingListener(this);
        // Created after the adapter is set; it places the status view next to xRecyclerView in its
        // parent.
        statusLayoutManager = new StatusLayoutManager(xRecyclerView, getEmptyLayoutId());
    }

    protected void initListeners() {
    }

    protected void prepareRefresh() {
        page = 1;
        xRecyclerView.setNoMore(false);
    }

    @Override
    public void onRefresh() {
        prepareRefresh();
        // The URL is built with refresh true only after page has been reset to 1.
        String url = buildRequestUrl(true);
        adapter.notifyDataSetChanged();
        request(url);
    }

    @Override
    public void onLoadMore() {
        // Example: at page 2 with getTotalPages() returning 3, page becomes 3 and is requested; a
        // further call at page 3 takes the else branch, closes the footer and marks no more.
        if (isPagingEnabled() && page < getTotalPages()) {
            page++;
            request(buildRequestUrl(false));
        } else {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.setNoMore(true);
        }
    }

    private void request(String url) {
        if (isPagingEnabled()) {
            requestParams.put("page", String.valueOf(page));
        }
        // The URL doubles as the tag, so onListDataLoaded can tell which request returned.
        presenter.requestData(url, requestParams, url, "");
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        // Both the refresh and load-more indicators are stopped on success, error and load
        // failure, whichever one was running.
        stopLoading();
        onListDataLoaded(data, tag);
    }

    @Override
    public void onRequestError(String msg, int code, String tag) {
        stopLoading();
        super.onRequestError(msg, code, tag);
    }

    @Override
    public void onLoadError(Throwable throwable) {
        stopLoading();
        super.onLoadError(throwable);
    }

    private void stopLoading() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    //刷新列表；空列表显示空视图，分页到最后一页时不再加载更多
    protected void showListData(List<T> list) {
        adapter.notifyDataSetChanged();
        if (list == null || list.isEmpty()) {
            statusLayoutManager.showEmpty("暂无数据");
        } else {
            statusLayoutManager.reset();
        }
        // Example: at page 1 with getTotalPages() returning 1, no-more is marked right after the
        // first load.
        if (isPagingEnabled() && page >= getTotalPages()) {
            xRecyclerView.setNoMore(true);
        }
    }
}
