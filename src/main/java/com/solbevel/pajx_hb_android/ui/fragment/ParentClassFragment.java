/*
 * Lists the parent-class articles of one category in a paged, pull-to-refresh list. onRefresh and
 * onLoadMore set the page number and call loadArticles. The reply sets the page count and either
 * replaces the list (page 1) or appends to it. Tapping an article opens its HTML page in the web
 * activity. Both loading indicators are stopped after every request.
 */
package com.solbevel.pajx_hb_android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.ParentClassAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.ParentClassBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 家长课堂某一分类的文章，分页加载，点击打开文章页
 */
public class ParentClassFragment extends BaseMvpFragment<GetDataPresenterImpl> implements SwipeRefreshListener {
    private SwipeRefreshRecyclerView srvList;
    private ParentClassAdapter adapter;
    /**
     * Shared with the adapter; it is changed only in onRequestSuccess, followed by a notify.
     */
    private List<ParentClassBean> articles = new ArrayList<>();
    /**
     * The type is only passed to the adapter; the category sent to the server is typeId.
     */
    private int type;
    private String typeId;
    /**
     * Starts at 1, the first page on the server, and moves only in onRefresh and onLoadMore.
     */
    private int page = 1;
    /**
     * Zero until the first reply, so a load-more before then just stops the indicator.
     */
    private int totalPage;

    public static ParentClassFragment newInstance(int type, String typeId) {
        ParentClassFragment fragment = new ParentClassFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("type_id", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void loadArguments() {
        super.loadArguments();
        type = getArguments().getInt("type");
        typeId = getArguments().getString("type_id");
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        srvList = rootView.findViewById(R.id.srv_list);
        srvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ParentClassAdapter(context, R.layout.parent_class_item, articles, type);
        srvList.setAdapter(adapter);
        srvList.setSwipeRefreshEnable(true);
        srvList.setLoadMoreEnable(true);
        srvList.setSwipeRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startWebActivity("家长课堂", articles.get(position).getHtmlpage(), "", "", "", "");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The first page is loaded as soon as the views exist.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next reply replace the list instead of appending.
        page = 1;
        loadArticles();
    }

    @Override
    public void onLoadMore() {
        // With totalPage 3, load-more goes from page 1 to 2 and then to 3. On page 3 it only stops
        // the indicator.
        if (page < totalPage) {
            page++;
            loadArticles();
        } else {
            srvList.stopLoadMore();
        }
    }

    private void loadArticles() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type_id", typeId);
        params.put("page", String.valueOf(page));
        // Every page uses the same tag, and the reply handler does not check it.
        presenter.requestData("api/app/paclass/paginate", params, "PARENT_CLASS_LIST", "");
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        try {
            JSONObject object = new JSONObject(data);
            // The reply object has totalPage and a list array, and the array is parsed with Gson
            // into beans.
            totalPage = object.getInt("totalPage");
            List<ParentClassBean> list = new Gson().fromJson(object.getJSONArray("list").toString(),
                    new TypeToken<List<ParentClassBean>>() {
                    }.getType());
            // Page 1 replaces the list, and later pages append. A refresh that fails leaves the
            // old articles in place.
            if (page == 1) {
                articles.clear();
            }
            articles.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFinished() {
        srvList.stopRefresh();
        srvList.stopLoadMore();
    }
}
