/*
 * Robolectric tests for six OA application forms. The same account signs in before every test.
 * Each test submits again and again, filling only the field the last toast asked for, so the order
 * of toasts fixes the order in which each form checks its fields. sent ends each test: the form
 * must open ApplyRecordActivity with that form's type number, finish, and leave the approver's
 * statistic at 4. Staff and choice lists are AppCompat AlertDialogs found through ShadowDialog.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.pickTime;
import static com.solbevel.pajx_hb_android.TestSupport.post;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.ApplyRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** The six forms check their fields in order, send, open their records and close. */
@RunWith(RobolectricTestRunner.class)
public class OaFormsTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.signIn("13800000003", 0);
    }

    private static String submit(Activity a) {
        a.findViewById(R.id.tv_oa_submit).performClick();
        // Returns the latest toast even when the click shows none, so each step expects a message
        // different from the one before.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void typeInRow(Activity a, int listId, int row, int id, String text) {
        RecyclerView list = a.findViewById(listId);
        // Rows are created asynchronously, so the helper waits until the wanted row exists before
        // typing into it.
        await(() -> list.getChildCount() > row);
        ((EditText) list.getChildAt(row).findViewById(id)).setText(text);
    }

    private static androidx.appcompat.app.AlertDialog choiceDialog() {
        // The cast throws ClassCastException if the latest dialog is not an AppCompat AlertDialog.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the staff member listed at the index (王建国, 赵红, 陈静) in the approver or copy section. */
    private static void pickStaff(Activity a, int rowId, int textId, int index, String name) {
        a.findViewById(rowId).performClick();
        // The staff dialog can appear late, so the helper waits for it before clicking an item.
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // Clicking with a null view selects the item by position; the positive button confirms,
        // and idling lets the chosen name reach the text view.
        choiceDialog().getListView().performItemClick(null, index, index);
        choiceDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, text(a, textId));
    }

    private static void pickApprover(Activity a) {
        pickStaff(a, R.id.ll_oa_approver, R.id.tv_oa_approver, 0, "王建国");
    }

    private static void choose(Activity a, int rowId, int item) {
        a.findViewById(rowId).performClick();
        // No confirm button is pressed, because these choice dialogs apply the item as soon as it
        // is clicked.
        choiceDialog().getListView().performItemClick(null, item, item);
    }

    /** Submits the complete form: the application reaches the approver, the records open with the type, the form closes. */
    private static void sent(Activity a, int type) {
        a.findViewById(R.id.tv_oa_submit).performClick();
        Intent next = nextStarted(a);
        assertEquals(ApplyRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("type", 0));
        assertTrue(a.isFinishing());
        // Since setUp resets the server, every form expects the same check_num after its single
        // send.
        assertEquals(4, post("api/oa/approval/check/statistic", "", "U1-0").getAsJsonObject("data").get("check_num").getAsInt());
    }

    @Test
    public void gmApproval() {
        GmApprovalActivity a = launch(GmApprovalActivity.class);
        assertEquals("申请内容不能为空", submit(a));
        type(a, R.id.et_approval_content, "借用投影仪");
        assertEquals("申请详情不能为空", submit(a));
        type(a, R.id.et_approval_detail, "周五公开课");
        assertEquals("审批人不能为空", submit(a));
        pickApprover(a);
        pickStaff(a, R.id.ll_oa_copy, R.id.tv_oa_copy, 1, "赵红");
        sent(a, 1);
        // The copy_num is read with another token to show the copied staff member got the
        // application.
        assertEquals(3, post("api/oa/approval/check/statistic", "", "U2-0").getAsJsonObject("data").get("copy_num").getAsInt());
    }

    @Test
    public void outGoing() {
        OutGoingActivity a = launch(OutGoingActivity.class);
        assertEquals("请选择开始时间或结束时间", submit(a));
        // Picking the end before the start is refused with a toast and opens no picker.
        a.findViewById(R.id.ll_out_end).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickTime(a, R.id.ll_out_start, true);
        pickTime(a, R.id.ll_out_end, true);
        // The chosen end time must read as year-month-day plus hours and minutes.
        assertTrue(text(a, R.id.tv_out_end).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("请输入外出时间", submit(a));
        type(a, R.id.et_out_hour, "2");
        assertEquals("请填写外出事由", submit(a));
        type(a, R.id.et_out_cause, "区教研");
        assertEquals("审批人不能为空", submit(a));
        pickApprover(a);
        sent(a, 3);
    }

    @Test
    public void overTimeWithItsTwoChoices() {
        OverTimeActivity a = launch(OverTimeActivity.class);
        assertEquals("请选择开始时间或结束时间", submit(a));
        pickTime(a, R.id.ll_overtime_start, true);
        pickTime(a, R.id.ll_overtime_end, true);
        assertEquals("加班时长不能为空", submit(a));
        // Only the field with the _2 id satisfies the duration check.
        type(a, R.id.et_overtime_hour_2, "3");
        assertEquals("请选择是否是法定节假日", submit(a));
        // Item 1 of the holiday dialog and item 0 of the accounting dialog give the labels
        // asserted right after them.
        choose(a, R.id.ll_is_legal, 1);
        assertEquals("是", text(a, R.id.tv_is_legal_holiday));
        assertEquals("请选择加班核算方式", submit(a));
        choose(a, R.id.ll_calculate_overtime_type, 0);
        assertEquals("调休", text(a, R.id.tv_calculate_overtime_type));
        assertEquals("请填写加班原因", submit(a));
        type(a, R.id.et_overtime_cause, "运动会");
        assertEquals("请选择审批人", submit(a));
        pickApprover(a);
        sent(a, 4);
    }

    @Test
    public void expenseRequiredPictureRowsAndTotal() {
        ExpenseActivity a = launch(ExpenseActivity.class);
        assertEquals("请上传图片", submit(a));
        Uri picture = Uri.parse("content://picker/receipt.png");
        // Registering bytes for the content URI lets the form open the picked picture through the
        // shadow content resolver.
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        a.findViewById(R.id.tv_oa_add_picture).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        ViewGroup pictures = a.findViewById(R.id.ll_oa_pictures);
        await(() -> pictures.getChildCount() == 1);
        assertEquals("请填写报销明细", submit(a));
        // A row holding only an amount is incomplete, so adding a second row is refused with the
        // detail toast.
        typeInRow(a, R.id.rv_expense, 0, R.id.et_expense_amount, "10.5");
        a.findViewById(R.id.tv_add_expense).performClick();
        assertEquals("请填写报销明细", ShadowToast.getTextOfLatestToast());
        typeInRow(a, R.id.rv_expense, 0, R.id.et_expense_type, "教具");
        typeInRow(a, R.id.rv_expense, 0, R.id.et_expense_desc, "卡纸");
        a.findViewById(R.id.tv_add_expense).performClick();
        // A lone "." counts as zero, so the total stays at 10.5; typing "2" then gives 10.5 + 2 =
        // 12.5.
        typeInRow(a, R.id.rv_expense, 1, R.id.et_expense_amount, ".");
        assertEquals("10.5", text(a, R.id.tv_amount));
        typeInRow(a, R.id.rv_expense, 1, R.id.et_expense_amount, "2");
        assertEquals("12.5", text(a, R.id.tv_amount));
        assertEquals("请填写报销明细", submit(a));
        typeInRow(a, R.id.rv_expense, 1, R.id.et_expense_type, "文具");
        typeInRow(a, R.id.rv_expense, 1, R.id.et_expense_desc, "笔");
        assertEquals("审批人不能为空", submit(a));
        pickApprover(a);
        sent(a, 6);
    }

    @Test
    public void purchaseRowsDateAndButtonBackAfterError() {
        PurchaseActivity a = launch(PurchaseActivity.class);
        assertEquals("申请理由不能为空", submit(a));
        type(a, R.id.et_apply_cause, "实验器材");
        assertEquals("请选择申请类型", submit(a));
        choose(a, R.id.ll_purchase_type, 1);
        assertEquals("请选择期望交付日期", submit(a));
        pickTime(a, R.id.ll_expect_date, false);
        assertTrue(text(a, R.id.tv_expect_date).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("请填写采购明细", submit(a));
        int[] ids = {R.id.et_purchase_name, R.id.et_purchase_num, R.id.et_purchase_unit, R.id.et_purchase_spec, R.id.et_purchase_price};
        String[] values = {"烧杯", "20", "个", "250ml", "60"};
        for (int i = 0; i < ids.length; i++) {
            typeInRow(a, R.id.rv_purchase, 0, ids[i], values[i]);
        }
        a.findViewById(R.id.tv_add_purchase).performClick();
        typeInRow(a, R.id.rv_purchase, 1, R.id.et_purchase_price, ".");
        // The total sums row prices and is not multiplied by quantity: 60 with a count of 20 shows
        // "60.0", and 60 + 15.5 gives "75.5".
        assertEquals("60.0", text(a, R.id.tv_amount));
        typeInRow(a, R.id.rv_purchase, 1, R.id.et_purchase_price, "15.5");
        assertEquals("75.5", text(a, R.id.tv_amount));
        assertEquals("请填写采购明细", submit(a));
        // The second row gets every field except price, which already holds 15.5.
        for (int i = 0; i < ids.length - 1; i++) {
            typeInRow(a, R.id.rv_purchase, 1, ids[i], values[i]);
        }
        assertEquals("请选择审批人", submit(a));
        pickApprover(a);
        // The button is disabled by hand, then a load error must enable it again and keep the form
        // open, so the send in sent can be retried.
        a.setSubmitEnabled(false);
        a.onLoadError(new IOException("timeout"));
        assertTrue(a.findViewById(R.id.tv_oa_submit).isEnabled());
        assertFalse(a.isFinishing());
        sent(a, 5);
    }

    @Test
    public void meetingAgendaRulesThenSends() {
        MeetingActivity a = launch(MeetingActivity.class);
        // With only the speaker filled, the row is incomplete: adding a row is refused, and submit
        // reports the agenda before the still-empty meeting name.
        typeInRow(a, R.id.rv_meeting_agenda, 0, R.id.et_agenda_spokesman, "王建国");
        a.findViewById(R.id.tv_add_agenda).performClick();
        assertEquals("请填写会议议程", ShadowToast.getTextOfLatestToast());
        assertEquals("请填写会议议程", submit(a));
        typeInRow(a, R.id.rv_meeting_agenda, 0, R.id.et_agenda_theme, "学期总结");
        a.findViewById(R.id.tv_add_agenda).performClick();
        RecyclerView agenda = a.findViewById(R.id.rv_meeting_agenda);
        // Once the first row is complete a second row is added, and that empty row also blocks
        // submit.
        await(() -> agenda.getChildCount() == 2);
        assertEquals("请填写会议议程", submit(a));
        typeInRow(a, R.id.rv_meeting_agenda, 1, R.id.et_agenda_spokesman, "赵红");
        typeInRow(a, R.id.rv_meeting_agenda, 1, R.id.et_agenda_theme, "安全工作");
        type(a, R.id.et_meeting_name, "期末工作会");
        pickTime(a, R.id.ll_leave_start, true);
        pickTime(a, R.id.ll_leave_end, true);
        a.findViewById(R.id.tv_oa_submit).performClick();
        // The approver toast appears asynchronously after the click, so the test waits for it, and
        // the form must stay open.
        await(() -> "请选择审批人".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        pickApprover(a);
        sent(a, 7);
    }
}
