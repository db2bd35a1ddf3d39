/*
 * Tests the one-day consumption screen and the twelve-month history for a signed-in parent, using
 * server payments dated relative to today. The tests expect payments 0, 1, 3 and about 320 days
 * ago, and none 2 days ago or five months back. So every expected date is computed from
 * LocalDate.now(), and daysIn and choose turn days ago or months ago into list rows and grid
 * cells. pointAt sends an activity to another base URL to produce a missing interface, an
 * unreachable server or a server that never answers.
 */
package com.solbevel.pajx_hb_android.ui.activity.consume;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.listIn;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

/** One day's consumption and the monthly history, for the parent of student 101. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.signIn("13900000001", 0);
    }

    /**
     * A null pay_day means today. Otherwise it is an ISO date such as LocalDate.toString() gives.
     */
    private static SchoolConsumeActivity day(String payDay) {
        Intent intent = new Intent().putExtra("TITLE", "校园消费").putExtra("pay_day", payDay);
        return launch(SchoolConsumeActivity.class, intent);
    }

    @Test
    public void todayShowsTotalAndRecordsAndOpensHistory() {
        SchoolConsumeActivity today = day(null);
        RecyclerView list = today.findViewById(R.id.rv_consume);
        await(() -> list.getChildCount() == 3);
        assertEquals("当天", text(today, R.id.tv_date));
        // Today's total over its three records, matching the first history row below.
        assertEquals("20.50", text(today, R.id.tv_count));
        assertEquals("校园超市", text(list.getChildAt(0), R.id.tv_deal_place));
        assertEquals("3.00元", text(list.getChildAt(0), R.id.tv_deal_money));
        // The history button passes the title under the lowercase key "title", while the day
        // screen itself reads "TITLE".
        today.findViewById(R.id.base_right_text).performClick();
        Intent next = nextStarted(today);
        assertEquals(ConsumeHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("校园消费", next.getStringExtra("title"));
    }

    @Test
    public void givenDayShowsItsDateAndAnEmptyDayTheServerMessage() {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        SchoolConsumeActivity day = day(yesterday.toString());
        await(() -> "16.50".equals(text(day, R.id.tv_count)));
        // A given day shows its date in Chinese form and hides the history button.
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), text(day, R.id.tv_date));
        assertEquals(View.GONE, day.findViewById(R.id.base_right_text).getVisibility());

        // Two days ago has no payments, so the server's message shows in the empty view and the
        // list is hidden.
        SchoolConsumeActivity empty = day(LocalDate.now().minusDays(2).toString());
        await(() -> empty.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("当天暂无消费记录", text(empty, R.id.tv_status_title));
        assertEquals(View.GONE, empty.findViewById(R.id.rv_consume).getVisibility());
    }

    private static ConsumeHistoryActivity history() {
        return launch(ConsumeHistoryActivity.class, new Intent().putExtra("title", "校园消费"));
    }

    private static String heading(YearMonth month) {
        return month.format(DateTimeFormatter.ofPattern("yyyy年MM月")) + "消费记录";
    }

    /** How many of the payment days (days ago) fall in the month. */
    private static long daysIn(YearMonth month, int... daysAgo) {
        // For example, on the 2nd of a month, days 0 and 1 fall in it and day 3 falls in the month
        // before, giving 2. On the 1st only day 0 counts, giving 1.
        return Arrays.stream(daysAgo).mapToObj(d -> LocalDate.now().minusDays(d))
                .filter(d -> YearMonth.from(d).equals(month)).count();
    }

    private static String cell(GridView grid, int i) {
        // Builds the cell from the adapter, so its text can be read even if the grid has not laid
        // the cell out.
        return ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString();
    }

    @Test
    public void historyShowsThisMonthAndOpensADay() throws Exception {
        ConsumeHistoryActivity history = history();
        GridView grid = history.findViewById(R.id.gv_month);
        RecyclerView list = listIn(history.findViewById(R.id.srv_history));
        YearMonth now = YearMonth.now();
        await(() -> list.getChildCount() == daysIn(now, 0, 1, 3));
        // Twelve cells, ending at the current month. In March, for example, cell 0 shows 4月 and
        // cell 11 shows 3月.
        assertEquals(12, grid.getCount());
        assertEquals(now.getMonthValue() + "月", cell(grid, 11));
        assertEquals(now.minusMonths(11).getMonthValue() + "月", cell(grid, 0));
        assertEquals(heading(now), text(history, R.id.tv_time));
        assertEquals("20.50元", text(list.getChildAt(0), R.id.tv_payment_sum));
        list.getChildAt(0).performClick();
        Intent next = nextStarted(history);
        assertEquals(SchoolConsumeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("校园消费", next.getStringExtra("TITLE"));
        // Today's row opens the day screen with pay_day as today's ISO date.
        assertEquals(LocalDate.now().toString(), next.getStringExtra("pay_day"));

        // While the next month loads, the old rows are gone and cannot be tapped.
        try (ServerSocket silent = new ServerSocket(0)) {
            TestSupport.pointAt(history, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            choose(grid, now.minusMonths(1));
            shadowOf(Looper.getMainLooper()).idle();
            // The rows are cleared as soon as another month is chosen, before any reply.
            assertEquals(0, list.getChildCount());
        }
    }

    /** Cell i is the month 11 - i months back; months after the current one belong to last year. */
    private static void choose(GridView grid, YearMonth month) {
        // For example, five months back gives i = 6 and the current month gives 11. A month more
        // than eleven months back would give an index below zero.
        int i = 11 - (int) ChronoUnit.MONTHS.between(month, YearMonth.now());
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    @Test
    public void choosingAMonthReloadsThatMonth() {
        ConsumeHistoryActivity history = history();
        GridView grid = history.findViewById(R.id.gv_month);
        RecyclerView list = listIn(history.findViewById(R.id.srv_history));
        await(() -> list.getChildCount() > 0);
        // 320 days back is at most eleven months back, so the month is always on the grid. It is
        // taken from the date itself, which makes it hold whatever today is.
        YearMonth old = YearMonth.from(LocalDate.now().minusDays(320));
        choose(grid, old);
        // The heading changes at once when a month is chosen; the rows follow after the reply.
        assertEquals(heading(old), text(history, R.id.tv_time));
        await(() -> list.getChildCount() == 1);
        assertEquals("8.00元", text(list.getChildAt(0), R.id.tv_payment_sum));

        choose(grid, YearMonth.now().minusMonths(5));
        await(() -> history.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("本月暂无消费记录", text(history, R.id.tv_status_title));
    }

    @Test
    public void errorsAndNetworkFailuresShowTheirIconAndMessage() {
        ConsumeHistoryActivity history = history();
        RecyclerView list = listIn(history.findViewById(R.id.srv_history));
        await(() -> list.getChildCount() > 0);
        ImageView icon = history.findViewById(R.id.iv_status_img);
        TestSupport.pointAt(history, "http://127.0.0.1:8066/gone/");
        // onRefresh reloads using the base URL that pointAt just set.
        history.onRefresh();
        await(() -> history.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.status_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A missing interface shows the error icon and a message starting with "接口不存在".
        assertTrue(text(history, R.id.tv_status_title).startsWith("接口不存在"));

        // With no server at all, the network icon and "连接失败" show and the list is hidden.
        TestSupport.pointAt(history, TestSupport.NO_SERVER);
        history.onRefresh();
        await(() -> "连接失败".equals(text(history, R.id.tv_status_title)));
        assertEquals(R.mipmap.status_net, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, history.findViewById(R.id.srv_history).getVisibility());
    }
}
