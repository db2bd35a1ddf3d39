/*
 * Shows a paged list of students and returns the one the user taps to the screen that started it.
 * The base list activity calls buildRequestUrl before each load and onListDataLoaded with each
 * reply, which appends the page to students. The adapter displays that same list, so a tapped
 * position indexes straight into it.
 */
package com.solbevel.pajx_hb_android.ui.activity.leave;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.leave.StudentAdapter;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_hb_android.bean.leave.StudentBean;
import com.solbevel.pajx_hb_android.ui.view.decoration.LinearItemDecoration;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Name: StudentActivity
 * Description 学生列表
 */
public class StudentActivity extends BaseRecyclerViewActivity<StudentBean.ListBean> {
    private List<StudentBean.ListBean> students = new ArrayList<>();
    private String clsId;
    private StudentAdapter adapter;
    private int totalPage = 0;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new StudentAdapter(context, R.layout.student_item, students);
        return adapter;
    }

    @Override
    protected String buildRequestUrl(boolean clearList) {
        if (clearList) {
            students.clear();
        }
        // Only class-role users send cls_id; for other roles the request carries no class filter.
        if (isClassRole()) {
            requestParams.put("cls_id", clsId);
        }
        return "api/pajx/student/leave/stu/paginate";
    }

    @Override
    protected int getTotalPages() {
        return totalPage;
    }

    @Override
    protected void onListDataLoaded(String result, String url) {
        StudentBean studentBean = new Gson().fromJson(result, StudentBean.class);
        totalPage = studentBean.getTotalPage();
        students.addAll(studentBean.getList());
        showListData(students);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // cls_id may be absent; it is read only when the user has the class role.
        clsId = intent.getStringExtra("cls_id");
    }

    @Override
    protected void initViews() {
        setToolbarTitle("学生列表");
        int windowBackground = getResources().getColor(R.color.windowBackground);
        // Rows are separated by lines in the window background colour, added before the base setup
        // runs.
        xRecyclerView.addItemDecoration(new LinearItemDecoration(context, windowBackground, 1.0F, 0, 1));
        super.initViews();
        // adapter is set only in createAdapter, so the listener is attached after super.initViews
        // has built it.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The clicked student goes back to the caller, which must check for result code
                // 300; ListBean is Parcelable.
                intent.putExtra("studentBean", students.get(position));
                setResult(300, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}
