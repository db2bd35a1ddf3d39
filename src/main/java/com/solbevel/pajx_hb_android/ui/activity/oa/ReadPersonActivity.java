/*
 * Shows the people who have read one document in a four-column grid built on the base list
 * activity. initData reads doc_id from the intent. buildRequestUrl puts that id into requestParams
 * and clears the list on a refresh. onListDataLoaded parses the JSON array response into
 * ReadPersonBean items and appends them to the list the adapter holds, then passes that list to
 * showListData. Load-more is disabled, so each refresh replaces the whole list.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.oa.ReadPersonAdapter;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_hb_android.bean.oa.ReadPersonBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadPersonActivity extends BaseRecyclerViewActivity<ReadPersonBean> {

    private String docId;

    /**
     * Shared with the adapter and filled in place by onListDataLoaded.
     */
    private List<ReadPersonBean> personList = new ArrayList<>();


    @Override
    protected BaseAdapter createAdapter() {
        return new ReadPersonAdapter(context,R.layout.oa_read_person_item,personList);
    }

    @Override
    protected String buildRequestUrl(boolean isRefresh) {
       // Without this clear, each refresh would append the same readers a second time.
       if (isRefresh) {
           personList.clear();
       }
        requestParams.put("doc_id", docId);
        return "";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected int getEmptyLayoutId() {
        return 0;
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // Replaces the base layout manager with a grid of four columns.
        xRecyclerView.setLayoutManager(new GridLayoutManager(context,4));
    }

    @Override
    protected void onListDataLoaded(String result, String tag) {
        try {
            // Each array element is turned back into a string and parsed by Gson. If the JSON is
            // malformed, the items added before the error stay in the list, but showListData is
            // not called.
            JSONArray jsonArray=new JSONArray(result);
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                ReadPersonBean personBean=new Gson().
                        fromJson(String.valueOf(jsonObject),ReadPersonBean.class);
                personList.add(personBean);
            }
            showListData(personList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        docId=getIntent().getStringExtra("doc_id");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("已读人员");
    }
}
