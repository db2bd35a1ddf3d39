/*
 * Covers the paged bulletin board and the publish screen. The board test first loads a page of ten
 * rows, then a second page of two, and checks that a third load starts nothing. It then checks
 * where the send icon sits and that it opens the publish screen for a result. Next, a bulletin is
 * saved straight on the server, and result code 300 must make the board reload from page one with
 * that bulletin on top. The publish test walks through the blank-field checks, then a failed send
 * to an unreachable server, then a successful send whose saved fields are read back from the
 * server.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The paged bulletin board and publishing a bulletin. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    /** The board's rows, without the refresh header and the load-more footer. */
    private static int rows(RecyclerView list) {
        // Subtracts 2 because the adapter count includes the refresh header and the load-more
        // footer; a page of ten bulletins gives an item count of 12.
        return list.getAdapter().getItemCount() - 2;
    }

    private static String firstTitle(RecyclerView list) {
        return text(list, R.id.tv_board_title);
    }

    @Test
    public void boardPagesAndReloadsAfterPublish() {
        UserRoleBean role = TestSupport.signIn("13800000001", 0);
        NoticeBoardActivity board = launch(NoticeBoardActivity.class);
        RecyclerView list = board.findViewById(R.id.XRecyclerView);
        await(() -> rows(list) == 10);
        board.onLoadMore();
        await(() -> rows(list) == 12);
        // A second page of only two rows ends the list, and a further load must not start any
        // activity.
        board.onLoadMore();
        assertNull(shadowOf(board).getNextStartedActivity());

        View send = board.findViewById(R.id.base_right_image);
        // The send icon must sit flush with the toolbar's right edge and lie wholly to the right
        // of the back button.
        assertEquals(board.findViewById(R.id.base_toolbar).getWidth(), send.getRight());
        assertTrue(send.getLeft() > board.findViewById(R.id.base_back).getRight());
        send.performClick();
        assertEquals(BoardPublishActivity.class.getName(),
                shadowOf(board).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Saves the bulletin through the server API instead of the publish screen, so this test
        // depends only on how the board reacts to result 300.
        TestSupport.post("api/app/bulletin/save", "title=" + TestSupport.encode("新公告") + "&content=c", role.getToken());
        // Result 300 is what the publish screen returns on success; the board must reload a fresh
        // first page of ten rows with the new bulletin first.
        shadowOf(board).receiveResult(new Intent(board, BoardPublishActivity.class), 300, null);
        await(() -> rows(list) == 10 && "新公告".equals(firstTitle(list)));
    }

    @Test
    public void teacherGetsNoSendIcon() {
        // This account's role hides the send icon altogether.
        TestSupport.signIn("13800000003", 0);
        NoticeBoardActivity board = launch(NoticeBoardActivity.class);
        assertEquals(View.GONE, board.findViewById(R.id.base_right_image).getVisibility());
    }

    @Test
    public void publishChecksFieldsSendsAndReturns300() {
        UserRoleBean role = TestSupport.signIn("13800000002", 0);
        BoardPublishActivity publish = launch(BoardPublishActivity.class);
        TextView send = publish.findViewById(R.id.base_right_text);
        ((EditText) publish.findViewById(R.id.et_board_title)).setText("  ");
        // A title of only spaces counts as empty, so the title check fails before the content is
        // looked at.
        send.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_board_title)).setText(" 春游 ");
        ((EditText) publish.findViewById(R.id.et_board_content)).setText(" ");
        // With a title present, blank content is refused with its own toast.
        send.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.et_board_content)).setText("周五春游");
        // The picked end time is shown to the second, with the seconds always 00.
        TestSupport.pickTime(publish, R.id.ll_board_select_time, true);
        String end = text(publish, R.id.tv_board_end_time);
        assertTrue(end, end.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        // Points the screen at an address with no server and keeps the previous one; the failed
        // send must toast a connection failure and leave send enabled for a retry.
        String server = TestSupport.pointAt(publish, TestSupport.NO_SERVER);
        send.performClick();
        await(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isEnabled());
        TestSupport.pointAt(publish, server);
        send.performClick();
        await(publish::isFinishing);
        // A successful send finishes the screen with result 300, the code the board reloads on.
        assertEquals(300, shadowOf(publish).getResultCode());
        JsonObject saved = TestSupport.post("api/app/bulletin/paginate", "page=1", role.getToken())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // The saved title has its surrounding spaces trimmed, and the saved end time equals the
        // text shown on screen.
        assertEquals("春游", saved.get("title").getAsString());
        assertEquals("周五春游", saved.get("content").getAsString());
        assertEquals(end, saved.get("show_end_time").getAsString());
    }
}
