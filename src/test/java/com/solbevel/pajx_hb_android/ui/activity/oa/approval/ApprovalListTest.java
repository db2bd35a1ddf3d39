/*
 * Exercises the pending and done approval list screens against the reset test server, always
 * signed in as one user. The tests cover tapping an unread row, a type filter that must hold on
 * the next page, search by apply type, and filtering done items by result. The list adapter wraps
 * the app rows with a header and a footer, so app row i is child i+1 and the item count is rows
 * plus two. Filter and search panels open on a click, the main looper is then idled so their views
 * exist, and a choice is made with performItemClick on the panel's ListView.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa.approval;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pending and done approval lists, search, filter, read marks, result 300. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        // Every test here runs as this user, whose fixture pending list holds three items.
        TestSupport.signIn("13800000001", 0);
    }

    /** Waits for the list to hold this many app rows (the wrapper adds a header and a footer). */
    private static RecyclerView rows(Activity a, int count) {
        RecyclerView list = a.findViewById(R.id.XRecyclerView);
        // Both checks are needed: the item count shows the data arrived (3 rows gives 5 items),
        // and more than one child shows that at least one app row past the header is laid out.
        await(() -> list.getAdapter().getItemCount() == count + 2 && list.getChildCount() > 1);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        // Adds one to skip the header child.
        return ((TextView) list.getChildAt(row + 1).findViewById(R.id.tv_copy_title)).getText().toString();
    }

    private static void pick(Activity a, int listId, int item) {
        ListView choices = a.findViewById(listId);
        // Position and id are both the item index, and no row view is passed.
        choices.performItemClick(null, item, item);
    }

    @Test
    public void unreadRowIsMarkedReadAndOpensDetailBackGives300() {
        WaitApprovalActivity wait = launch(WaitApprovalActivity.class);
        RecyclerView list = rows(wait, 3);
        assertEquals("李芳的加班", title(list, 0));
        // Child 1 is the first app row, the unread item checked above.
        list.getChildAt(1).performClick();
        Intent detail = nextStarted(wait);
        assertEquals(ApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A3", detail.getStringExtra("apply_id"));
        assertEquals("K3", detail.getStringExtra("ocu_id"));
        assertTrue(detail.getBooleanExtra("is_approval", false));
        // The read mark reaches the server asynchronously, so this polls the server's checking
        // list until its first row reports read_status "1".
        await(() -> {
            JsonObject row = post("api/oa/approval/check/checking", "", "U1-0").getAsJsonObject("data")
                    .getAsJsonArray("list").get(0).getAsJsonObject();
            return row.get("read_status").getAsString().equals("1");
        });
        // Going back from the list answers 300, the code that makes the OA home reload its counts.
        wait.onBackPressed();
        assertEquals(300, shadowOf(wait).getResultCode());
        assertTrue(wait.isFinishing());
    }

    @Test
    public void filterSurvivesLoadMore() {
        // Twelve new pending items, together with the fixture ones, fill more than the first page
        // of ten.
        for (int i = 0; i < 12; i++) {
            post("api/oa/approval/common/save", "oc_content=c" + i + "&oc_detail=d&check_user_id=U1", "U3-0");
        }
        WaitApprovalActivity wait = launch(WaitApprovalActivity.class);
        rows(wait, 10);
        wait.findViewById(R.id.rl_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks type position 1; after confirming, the first page again holds ten rows.
        pick(wait, R.id.lv_filter_type, 1);
        wait.findViewById(R.id.btn_filter_confirm).performClick();
        rows(wait, 10);
        // Thirteen rows after loading more means the second request kept the type filter; had it
        // been dropped, the other pending types would come back as well.
        wait.onLoadMore();
        assertEquals("李芳的通用审批", title(rows(wait, 13), 0));
    }

    @Test
    public void searchPicksAnApplyType() {
        WaitApprovalActivity wait = launch(WaitApprovalActivity.class);
        rows(wait, 3);
        wait.findViewById(R.id.rl_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) wait.findViewById(R.id.et_search_type)).setText("外出");
        ListView types = wait.findViewById(R.id.lv_search_type);
        // The type list narrows as text is entered, so this waits for the single match before
        // picking it.
        await(() -> types.getAdapter().getCount() == 1);
        pick(wait, R.id.lv_search_type, 0);
        // Picking the type reloads the list to that type's one pending item.
        assertEquals("陈静的外出", title(rows(wait, 1), 0));
    }

    @Test
    public void doneListFiltersByResult() {
        MineApprovalActivity mine = launch(MineApprovalActivity.class);
        assertEquals("李芳的报销", title(rows(mine, 2), 0));
        mine.findViewById(R.id.rl_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Status position 2 narrows the done list from two items to one.
        pick(mine, R.id.lv_filter_status, 2);
        mine.findViewById(R.id.btn_filter_confirm).performClick();
        RecyclerView list = rows(mine, 1);
        assertEquals("赵红的通用审批", title(list, 0));
        list.getChildAt(1).performClick();
        // The detail opens with the apply_id of the one remaining item.
        assertEquals("A6", nextStarted(mine).getStringExtra("apply_id"));
    }
}
