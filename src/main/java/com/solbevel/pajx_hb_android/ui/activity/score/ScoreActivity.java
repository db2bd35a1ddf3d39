/*
 * Lists the exams for one class page by page and routes a tapped exam either to a web score page
 * or to the class ranking screen. initData picks the class and grade ids, buildRequestUrl sends
 * them as cls_id and gra_id, and onListDataLoaded appends each reply's rows to listBeans. That is
 * the same list the adapter was built on, and the reply's page count is stored for getTotalPages.
 * A refresh clears listBeans before its request so old rows are not shown twice.
 */
package com.solbevel.pajx_hb_android.ui.activity.score;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.score.ScoreAdapter;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.bean.score.ScoreBean;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseRecyclerViewActivity<ScoreBean.ListBean> {

    private String stuId;
    private String sclName;
    private String classShowName;
    private ScoreAdapter adapter;
    private int totalPages;
    private String gradeId;
    private String classId;
    /**
     * Shared by the adapter, the click handler and the loader; every page is appended here, so a
     * click position indexes straight into it.
     */
    private List<ScoreBean.ListBean> listBeans = new ArrayList<>();
    private String defaultText;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }


    private void initItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Parents go to the web score page for their own student id; everyone else gets
                // ScoreDetailActivity, which reads exam_subject as a JSON array of subject names.
                ScoreBean.ListBean listBean = listBeans.get(position);
                String exam_name = listBean.getExam_name();//考试名字
                String exam_id = listBean.getExam_id();//考试id
                String exam_subject = listBean.getExam_subject();//考试科目
                if (isParent()) {
                    openScoreWebView(exam_id);
                } else {
                    startActivity(new Intent(context, ScoreDetailActivity.class)
                            .putExtra("exam_name", exam_name)
                            .putExtra("exam_subject", exam_subject)
                            .putExtra("exam_id", exam_id));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        });
    }

    @Override
    protected BaseAdapter<ScoreBean.ListBean> createAdapter() {
        adapter = new ScoreAdapter(context, R.layout.score_item, listBeans);
        return adapter;
    }


    @Override
    protected String buildRequestUrl(boolean isRefresh) {
        // Without this clear, a refresh would append page one again after the rows already held.
        if (isRefresh) {
            listBeans.clear();
        }
        // Each call puts the same two keys again, so the values always follow the current classId
        // and gradeId.
        requestParams.put("cls_id", classId);
        requestParams.put("gra_id", gradeId);
        return "api/app/examnew/paginate";
    }

    @Override
    protected int getTotalPages() {
        return totalPages;
    }

    @Override
    protected void onListDataLoaded(String json, String tag) {
        ScoreBean scoreBean = new Gson().fromJson(json, new TypeToken<ScoreBean>() {
        }.getType());
        // Only the latest reply's count is kept.
        totalPages = scoreBean.getTotalPage();
        List<ScoreBean.ListBean> listBeans = scoreBean.getList();
        this.listBeans.addAll(listBeans);
        showListData(this.listBeans);
    }


    protected void openScoreWebView(String examId) {//examId 是考试id
        // The "X5" preference defaults to false, so the plain ScoreWebViewActivity opens unless
        // the preference was stored as true.
        boolean x5 = SharePreferencesUtil.getInstance().getBoolean("X5", false);
        Intent intent = new Intent();
        if (x5) {
            intent.setClass(context, ScoreX5WebViewActivity.class);
        } else {
            intent.setClass(context, ScoreWebViewActivity.class);
        }
        intent.putExtra("exam_id", examId);
        intent.putExtra("stu_id", stuId);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        UserRoleBean userRole = getUserRole();
        stuId = userRole.getStu_id();
        sclName = userRole.getScl_name();
        classShowName = userRole.getCls_show_name();
        // A switched class takes its id, grade and display name from the launching intent;
        // otherwise the role supplies the ids and the role's class name stays.
        if (isClassSwitched()) {//切换班级
            classId = getIntent().getStringExtra("cls_id");
            gradeId = getIntent().getStringExtra("gra_id");
            classShowName = getIntent().getStringExtra("cls_name");
        } else {
            classId = userRole.getCls_id();
            gradeId = userRole.getGra_id();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("成绩");
        initItemClickListener();
    }
}
