package com.solbevel.pajx_hb_android.ui.activity.score;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exam list, the class ranking and the report card against the stand-in's exams. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    /** Waits for a list's rows; XRecyclerView lists start with their header rows. */
    private static RecyclerView list(Activity page, int id, int rows) {
        RecyclerView list = page.findViewById(id);
        await(() -> list.getChildCount() >= rows);
        return list;
    }

    @Test
    public void staffTapOpensTheClassRanking() {
        TestSupport.signIn("13800000003", 0);
        ScoreActivity page = launch(ScoreActivity.class);
        RecyclerView exams = list(page, R.id.XRecyclerView, 3);
        assertEquals("2025秋季期中考试", text(exams.getChildAt(1), R.id.tv_exam_name));
        assertEquals("第一次月考", text(exams.getChildAt(2), R.id.tv_exam_name));
        exams.getChildAt(2).performClick();
        Intent next = nextStarted(page);
        assertEquals(ScoreDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E2", next.getStringExtra("exam_id"));
        assertEquals("第一次月考", next.getStringExtra("exam_name"));
        assertEquals("[\"语文\",\"数学\"]", next.getStringExtra("exam_subject"));
    }

    @Test
    public void parentTapOpensTheWebReportAndManagerSeesThePickedClass() {
        TestSupport.signIn("13900000001", 0);
        ScoreActivity page = launch(ScoreActivity.class);
        list(page, R.id.XRecyclerView, 3).getChildAt(1).performClick();
        Intent next = nextStarted(page);
        assertEquals(ScoreWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E1", next.getStringExtra("exam_id"));
        assertEquals("101", next.getStringExtra("stu_id"));
        SharePreferencesUtil.getInstance().putBoolean("X5", true);
        list(page, R.id.XRecyclerView, 3).getChildAt(1).performClick();
        assertEquals(ScoreX5WebViewActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        TestSupport.signIn("13800000001", 0);
        page = launch(ScoreActivity.class, new Intent().putExtra("cls_id", "C21").putExtra("gra_id", "G2")
                .putExtra("cls_name", "1班").putExtra("gra_name", "二年级"));
        RecyclerView exams = list(page, R.id.XRecyclerView, 3);
        assertEquals(3, exams.getChildCount());
        assertEquals("2025秋季期中考试", text(exams.getChildAt(1), R.id.tv_exam_name));
        exams.getChildAt(1).performClick();
        assertEquals("E3", nextStarted(page).getStringExtra("exam_id"));
    }

    private static ScoreDetailActivity ranking(String examId, String subjects) {
        TestSupport.signIn("13800000003", 0);
        return launch(ScoreDetailActivity.class, new Intent().putExtra("exam_id", examId)
                .putExtra("exam_name", "考试").putExtra("exam_subject", subjects));
    }

    /** A finger drags the list down from its top, then lifts. */
    private static void pull(View list) {
        int[] ys = {10, 30, 50, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 10, ys[i], 0));
        }
    }

    @Test
    public void rankingByTotalThenBySubjectRefreshesAndOpensAReport() {
        ScoreDetailActivity page = ranking("E1", "[\"语文\",\"数学\",\"英语\"]");
        RecyclerView ranks = list(page, R.id.XRecyclerView, 8);
        assertEquals("总分", text(ranks.getChildAt(1), R.id.tv_title));
        assertEquals("张小明", text(ranks.getChildAt(2), R.id.tv_stu_name));
        assertEquals("275", text(ranks.getChildAt(2), R.id.tv_score));
        ranks.getChildAt(1).performClick();
        GridView subjects = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_subject);
        assertEquals(4, subjects.getCount());
        assertEquals("数学", subjects.getItemAtPosition(2));
        subjects.performItemClick(null, 2, 2);
        await(() -> text(ranks.getChildAt(2), R.id.tv_stu_name).equals("王丽"));
        assertEquals("97", text(ranks.getChildAt(2), R.id.tv_score));
        assertEquals("数学", text(ranks.getChildAt(1), R.id.tv_title));

        pull(ranks);
        TextView header = ((XRecyclerView) ranks).getDefaultRefreshHeaderView();
        assertEquals("正在刷新...", header.getText().toString());
        await(() -> header.getText().toString().contains("上次更新时间"));
        assertEquals("王丽", text(ranks.getChildAt(2), R.id.tv_stu_name));
        ranks.getChildAt(2).performClick();
        Intent next = nextStarted(page);
        assertEquals(ScoreWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("stu_id"));
        assertEquals("E1", next.getStringExtra("exam_id"));

        TestSupport.pointAt(page, TestSupport.NO_SERVER);
        pull(ranks);
        await(() -> "连接失败".equals(text(page, R.id.tv_status_title)));
        assertTrue(header.getText().toString().startsWith("下拉刷新"));
    }

    @Test
    public void emptyOrFailedRankingShowsItsState() {
        ScoreDetailActivity page = ranking("E3", "[\"语文\"]");
        await(() -> page.findViewById(R.id.XRecyclerView).getVisibility() == View.GONE);
        assertEquals("没有数据", text(page, R.id.tv_status_title));
        ScoreDetailActivity missing = ranking("E9", "[]");
        await(() -> missing.findViewById(R.id.XRecyclerView).getVisibility() == View.GONE);
        assertEquals("考试不存在", text(missing, R.id.tv_status_title));
    }

    private static ScoreReportActivity report(String examId, String stuId) {
        TestSupport.signIn("13800000003", 0);
        return launch(ScoreReportActivity.class, new Intent().putExtra("exam_id", examId).putExtra("stu_id", stuId)
                .putExtra("stu_name", "张小明").putExtra("exam_name", "2025秋季期中考试").putExtra("exam_time", "2025-11-12")
                .putExtra("cls_name", "一年级1班").putExtra("scl_name", "阳光小学"));
    }

    @Test
    public void reportCardShowsHeaderAndSubjectRows() {
        ScoreReportActivity page = report("E1", "101");
        View root = page.getWindow().getDecorView();
        assertEquals("阳光小学", text(root, R.id.tv_school));
        assertEquals("2025秋季期中考试", text(root, R.id.tv_score_name));
        assertEquals("张小明", text(root, R.id.tv_name));
        assertEquals("一年级1班", text(root, R.id.tv_class));
        assertEquals("2025-11-12", text(root, R.id.tv_exam_time));
        RecyclerView rows = list(page, R.id.rv_score, 4);
        assertEquals("数学", text(rows.getChildAt(1), R.id.tv_subject));
        assertEquals("88", text(rows.getChildAt(1), R.id.tv_score));
        assertEquals("总分", text(rows.getChildAt(3), R.id.tv_subject));
        assertEquals("1", text(rows.getChildAt(3), R.id.tv_rank));
        assertEquals(View.GONE, page.findViewById(R.id.cv_status).getVisibility());
    }

    @Test
    public void reportCardShowsEmptyAndErrorInItsPanel() {
        ScoreReportActivity page = report("E1", "113");
        await(() -> page.findViewById(R.id.cv_status).getVisibility() == View.VISIBLE);
        assertEquals("暂无成绩", text(page.findViewById(R.id.cv_status), R.id.tv_status_title));
        ScoreReportActivity missing = report("E9", "101");
        await(() -> missing.findViewById(R.id.cv_status).getVisibility() == View.VISIBLE);
        assertEquals("考试不存在", text(missing.findViewById(R.id.cv_status), R.id.tv_status_title));
    }
}
