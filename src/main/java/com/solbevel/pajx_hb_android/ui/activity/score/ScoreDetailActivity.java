/*
 * Shows the ranking of a class in one exam, one subject at a time, and opens a student's web
 * report when a row is tapped. loadClassScore sends exam_id and the current selectedSubject to the
 * rank endpoint under the key CLASS_SCORE, and onRequestSuccess replaces classScores, the list
 * backing the adapter, with the reply. A header row above the list toggles a popup grid of
 * subjects built from the exam_subject extra; choosing one updates the header title and reloads
 * the ranking. Pull to refresh sets isPullRefresh so the reply and onRequestFinished can close the
 * refresh header and re-enable loading more.
 */
package com.solbevel.pajx_hb_android.ui.activity.score;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.homework.SubjectAdapter;
import com.solbevel.pajx_hb_android.adapter.score.ClassScoreAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.score.ClassScoreBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.utils.LogUtils;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ScoreDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> implements XRecyclerView.LoadingListener {

    @BindView(R.id.XRecyclerView)
    XRecyclerView xRecyclerView;

    private PopupWindow popupWindow;
    private ClassScoreAdapter classScoreAdapter;
    /**
     * Starts at the overall 总分 choice; it is both the exam_subject request parameter and the entry
     * SubjectAdapter marks as chosen.
     */
    private String selectedSubject = "总分";
    private TextView tvTitle;
    private String examId;
    private String examName;
    private String examSubjectJson;
    private List<ClassScoreBean> classScores = new ArrayList<>();
    /**
     * Filled once by parseSubjects; a header click passes this list to the popup.
     */
    private List<String> subjects = new ArrayList<>();
    /**
     * True only between onRefresh and onRequestFinished.
     */
    private boolean isPullRefresh = false;
    private int currentPage = 1;
    private RelativeLayout headLayout;


    /**
     * Clearing the field after dismissing makes the next toggle build a fresh popup instead of
     * reusing this one.
     */
    private void dismissSubjectPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void initHeadView(View headView) {
        headLayout = headView.findViewById(R.id.rl_head);
        tvTitle = headView.findViewById(R.id.tv_title);
        // The lambda reads the subjects field when tapped, so it sees the entries parseSubjects
        // adds after this line runs.
        headLayout.setOnClickListener(v -> toggleSubjectPopupMenu(subjects));
    }

    private void initSubjectPopupMenu(List<String> subjects) {
        //设置contentView
        View subjectView = LayoutInflater.from(this).inflate(R.layout.homework_subject_item, null);
        GridView gvSubject = subjectView.findViewById(R.id.gv_subject);
        View outView = subjectView.findViewById(R.id.view_out);
        // A new popup is built on every opening, full width and as tall as its grid, and drops
        // down beneath the header row.
        popupWindow = new PopupWindow(subjectView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gvSubject.setAdapter(new SubjectAdapter(context, subjects, selectedSubject));
        outView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSubjectPopup();
            }
        });
        headLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] locations = new int[2];
        headLayout.getLocationOnScreen(locations);
        popupWindow.showAsDropDown(headLayout);
        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the overall entry; for the list from parseSubjects, which starts
                // with 总分, both branches give the same value. Example: with subjects [总分, A, B],
                // tapping position 2 selects B and requests the B ranking.
                if (position == 0) {
                    selectedSubject = "总分";
                } else {
                    selectedSubject = subjects.get(position);
                }
                tvTitle.setText(selectedSubject);
                // The reload runs before dismissal and sends the newly chosen subject.
                loadClassScore();
                dismissSubjectPopup();
            }
        });
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        classScoreAdapter = new ClassScoreAdapter(context, R.layout.class_score_item, classScores);
        xRecyclerView.setAdapter(classScoreAdapter);
        //设置XRecyclerView的样式
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Loading more stays off until a pull refresh completes successfully.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(this);
        classScoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's student id opens that student's report for this exam.
                String stuId = classScores.get(position).getStu_id();
                openStudentReport(stuId);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void loadClassScore() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("exam_subject", selectedSubject);
        presenter.requestData("api/app/examnew/rank", params, "CLASS_SCORE", "正在加载");
    }

    private void parseSubjects() {
        // With an empty or null extra, subjects stays empty and the popup shows no entries.
        if (!TextUtils.isEmpty(examSubjectJson)) {
            subjects.add("总分");
            try {
                // If the string is not a JSON array, the exception is printed and subjects holds
                // only 总分. Each element is cast to String, so the array is expected to hold
                // strings.
                JSONArray jsonArray = new JSONArray(examSubjectJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String value = (String) jsonArray.get(i);
                    LogUtils.log("value=" + value);
                    subjects.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();
        examId = getIntent().getStringExtra("exam_id");
        examName = getIntent().getStringExtra("exam_name");
        examSubjectJson = getIntent().getStringExtra("exam_subject");
    }


    @Override
    protected void initViews() {
        setToolbarTitle(examName);
        initStatusLayout(xRecyclerView);
        // The header is added before the adapter is set, with 30 pixels of padding above and
        // below.
        View headView = View.inflate(this, R.layout.score_head, null);
        headView.setPadding(0, 30, 0, 30);
        initHeadView(headView);
        xRecyclerView.addHeaderView(headView);
        initRecyclerView();
        loadClassScore();
        parseSubjects();
    }


    private void toggleSubjectPopupMenu(List<String> subjects) {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissSubjectPopup();
        } else {
            initSubjectPopupMenu(subjects);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_detail;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onRequestSuccess(String json, String msg, int code, String key) {
        super.onRequestSuccess(json, msg, code, key);
        switch (key) {
            case "CLASS_SCORE":
                // Only a pull refresh turns loading more back on and closes the refresh header
                // here.
                if (isPullRefresh) {//如果是下拉刷新，那么需要更新加载更多状态
                    xRecyclerView.setLoadingMoreEnabled(true);
                    xRecyclerView.refreshComplete();
                }
                List<ClassScoreBean> classScores = new Gson().fromJson(json, new TypeToken<List<ClassScoreBean>>() {
                }.getType());
                // Each reply replaces the list rather than appending, so switching subject never
                // mixes rankings.
                this.classScores.clear();
                this.classScores.addAll(classScores);
                // An empty ranking shows the empty status view in place of the list.
                if (this.classScores.size() != 0) {
                    statusLayoutManager.reset();
                    classScoreAdapter.notifyDataSetChanged();
                } else {
                    statusLayoutManager.showEmpty("没有数据");
                }
                break;
            case "SCORE_SUBJECT":
                // A reply under this key supplies its own subject list to the popup toggle, which
                // opens or closes the popup.
                List<String> stringList = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                toggleSubjectPopupMenu(stringList);
                break;
        }
    }

    @Override
    public void onLoadError(Throwable ex) {
        super.onLoadError(ex);
        // A load failure always shows the service error view, whatever was on screen.
        statusLayoutManager.showServiceError();
    }

    @Override
    public void onRequestError(String msg, int status, String key) {
        super.onRequestError(msg, status, key);
        if (status == 300) {//空盒子状态码

        } else {
            statusLayoutManager.showError(msg);
        }
    }

    @Override
    public void onRequestFinished() {
        // A pull refresh ends here whatever the reply, so a failed one does not leave the header
        // refreshing.
        if (isPullRefresh) {
            xRecyclerView.refreshComplete();
        }
        isPullRefresh = false;
    }

    @Override
    public void onRefresh() {
        // Loading more is turned off for the refresh, and the flag is set before the request so
        // the reply knows it came from a pull.
        xRecyclerView.setLoadingMoreEnabled(false);
        isPullRefresh = true;
        loadClassScore();
    }


    protected void openStudentReport(String stuId) {
        // Same choice as on the exam list: the "X5" preference, false by default, picks which web
        // view activity opens.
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
}
