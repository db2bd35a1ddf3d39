/*
 * Shows one student's score sheet for an exam. initData reads the student, exam, class and school
 * details from intent extras, and initViews writes them into the header texts and then requests
 * the index endpoint with exam_id and stu_id. A non-empty reply is appended to scores, the list
 * backing the adapter. An empty reply, a parse failure or a request error instead shows the status
 * view inside rlEmpty and makes the cvStatus card visible; scores arriving hide that card again.
 */
package com.solbevel.pajx_hb_android.ui.activity.score;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.score.ScoreReportAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.score.StudentScoreBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.view.decoration.LinearItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ScoreReportActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    private ScoreReportAdapter adapter;

    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_score_name)
    TextView tvScoreName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    private String stuId;
    private String examId;

    /**
     * Shared with the adapter, so notifyDataSetChanged after addAll is enough to show new rows.
     */
    private List<StudentScoreBean>scores=new ArrayList<>();
    @BindView(R.id.rv_score)
    RecyclerView rvScore;
    private String stuName;
    private String examName;
    private String examTime;
    private String className;
    private String schoolName;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.cv_status)
    CardView cvStatus;

    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvScore.setLayoutManager(layoutManager);
        int color = getResources().getColor(R.color.windowBackground);
        rvScore.addItemDecoration(new LinearItemDecoration(context,color, 1f,0,3));
        adapter = new ScoreReportAdapter(context,R.layout.score_report_item,scores);
        rvScore.setAdapter(adapter);
    }

    private void loadReport(){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_id",examId);
        params.put("stu_id",stuId);
        presenter.requestData("api/app/examnew/index",params,"STUDENT_SCORE","正在加载");
    }

    private void showScores(List<StudentScoreBean>scoreList){
        // The status view is reset and its card hidden before rows are added, so an earlier empty
        // or error state does not cover the list.
        statusLayoutManager.reset();
        cvStatus.setVisibility(View.GONE);
        // Appends rather than replaces; initViews makes the only request, so the list is filled
        // once.
        scores.addAll(scoreList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        stuId = getIntent().getStringExtra("stu_id");
        examId = getIntent().getStringExtra("exam_id");
        stuName = getIntent().getStringExtra("stu_name");
        examName = getIntent().getStringExtra("exam_name");
        examTime = getIntent().getStringExtra("exam_time");
        className = getIntent().getStringExtra("cls_name");
        schoolName = getIntent().getStringExtra("scl_name");
    }

    @Override
    protected void initViews() {
        setToolbarTitle("成绩单");
        // rlEmpty hosts the loading, empty and error views.
        initStatusLayout(rlEmpty);
        tvSchool.setText(schoolName);
        tvScoreName.setText(examName);
        tvName.setText(stuName);
        tvClass.setText(className);
        tvExamTime.setText(examTime);
        initRecyclerView();
        loadReport();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_report;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onRequestSuccess(String json, String msg, int code, String key) {
        super.onRequestSuccess(json, msg, code, key);
        // The key is not checked, since this screen makes only the STUDENT_SCORE request. Any
        // exception while parsing or showing, including a reply that parses to a null list, lands
        // in the catch and shows a parse error.
        try {
            List<StudentScoreBean> scoreList = new Gson().fromJson(json, new TypeToken<List<StudentScoreBean>>() {
            }.getType());
            // An empty array shows the server's message as the empty text.
            if (scoreList.size() == 0){
                cvStatus.setVisibility(View.VISIBLE);
                statusLayoutManager.showEmpty(msg);
            }else {
                showScores(scoreList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cvStatus.setVisibility(View.VISIBLE);
            statusLayoutManager.showError("数据解析错误");
        }
    }

    @Override
    public void onRequestError(String msg, int status, String key) {
        super.onRequestError(msg, status, key);
         // A 300 status leaves the status card and view as they are; any other status shows the
         // message as an error.
         if (status == 300) {//空盒子状态码
        } else {
            cvStatus.setVisibility(View.VISIBLE);
            statusLayoutManager.showError(msg);
        }
    }
}
