/*
 * Lists the lectures under one tag in a pull-to-refresh list with no paging. Each refresh requests
 * the whole list for the tag and replaces the current contents. Tapping a lecture opens the lesson
 * detail activity with the tapped bean as an extra.
 */
package com.solbevel.pajx_hb_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.activity.lecture.LessonDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 名师讲堂某一标签下的课程，点击打开课程详情
 */
public class TeacherLectureFragment extends BaseMvpFragment<GetDataPresenterImpl> implements SwipeRefreshListener {
    private SwipeRefreshRecyclerView srvList;
    private BaseAdapter<TeacherLectureBean> adapter;
    private List<TeacherLectureBean> lectures = new ArrayList<>();
    /**
     * Read from the arguments in loadArguments and sent with every request.
     */
    private String tagId;

    public static TeacherLectureFragment newInstance(String tagId) {
        TeacherLectureFragment fragment = new TeacherLectureFragment();
        Bundle args = new Bundle();
        args.putString("tag_id", tagId);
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
        tagId = getArguments().getString("tag_id");
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        srvList = rootView.findViewById(R.id.srv_list);
        srvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseAdapter<TeacherLectureBean>(context, R.layout.teacher_lecture_item, lectures) {
            @Override
            protected void convert(ViewHolder holder, TeacherLectureBean item, int position) {
                holder.setText(R.id.tv_lecture_title, item.getSeries_title());
                holder.setText(R.id.tv_teacher_name, item.getTeacher_name());
            }
        };
        srvList.setAdapter(adapter);
        srvList.setSwipeRefreshEnable(true);
        // Load-more is turned off because one request returns every lecture for the tag, which is
        // why onLoadMore is empty.
        srvList.setLoadMoreEnable(false);
        srvList.setSwipeRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bean for the tapped row is passed under the key TeacherLectureBean, the key
                // the detail activity reads.
                startActivity(new Intent(context, LessonDetailActivity.class)
                        .putExtra("TeacherLectureBean", lectures.get(position)));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The list is loaded once as soon as the views exist.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tag_id", tagId);
        // Each refresh requests the full list for the tag again.
        presenter.requestData("api/app/appSn/getRecdClassList", params, "TEACHER_LECTURE_LIST", "");
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        // The reply data is a bare JSON array of lectures.
        List<TeacherLectureBean> list = new Gson().fromJson(data, new TypeToken<List<TeacherLectureBean>>() {
        }.getType());
        // The old entries are cleared before the new ones are added, so a refresh replaces the
        // list instead of appending to it.
        lectures.clear();
        lectures.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinished() {
        // Only the refresh indicator is stopped, since load-more never runs.
        srvList.stopRefresh();
    }
}
