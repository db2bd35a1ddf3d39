/*
 * Lists notices from the notice list request, filtered by the type given to newInstance. The
 * request is made on every resume, not once in initView, so the list reflects anything published
 * while the screen was away. Each response refills the adapter's list in place. The status layout
 * then shows either the empty state or the list.
 */
package com.solbevel.pajx_hb_android.ui.fragment.notice;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.notice.NoticeAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.notice.NoticeBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 已发布的通知列表：type 0 为我发布的，1 为全校的；每次回到页面（如发布通知后）重新加载
 */
public class SchoolNoticeFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    private static final String ARG_TYPE = "PARAM_TYPE";

    private int type;
    private RecyclerView rvList;
    private NoticeAdapter adapter;
    /**
     * The adapter holds this same list, so responses refill it rather than replace it.
     */
    private List<NoticeBean> notices = new ArrayList<>();

    public static SchoolNoticeFragment newInstance(int type) {
        SchoolNoticeFragment fragment = new SchoolNoticeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadArguments() {
        type = getArguments().getInt(ARG_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_notice;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NoticeAdapter(context, R.layout.notice_item, notices);
        rvList.setAdapter(adapter);
        initStatusLayout(rvList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen fetches the list again.
        loadNotices();
    }

    private void loadNotices() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The type is sent as a string form field, for example 1 becomes "1".
        params.put("type", String.valueOf(type));
        presenter.requestData("api/app/notice/new/list", params, "NOTICE_LIST", "正在加载");
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        List<NoticeBean> list = new Gson().fromJson(data, new TypeToken<List<NoticeBean>>() {
        }.getType());
        // The list is cleared before adding, so a reload replaces the old rows instead of
        // appending. If the parse yields null, the list stays empty and the empty state is shown.
        notices.clear();
        if (list != null) {
            notices.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (notices.isEmpty()) {
            statusLayoutManager.showEmpty("没有数据");
        } else {
            statusLayoutManager.reset();
        }
    }
}
