/*
 * Covers the add-student screen: its grade and class pickers, the name and contact checks, up to
 * three contact blocks, and what a save sends. open signs in, launches the screen for class C12 of
 * grade G1, and waits for the pickers to load. It then swaps the screen's presenter for a subclass
 * that records the params of each request. Tests can therefore assert the exact fields sent, or
 * that nothing was sent when a check failed. One account is allowed to add students and the other
 * is refused by the server.
 */
package com.solbevel.pajx_hb_android.ui.activity.mineclass;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;

/** Adding a student to the grade and class picked on the screen. */
@RunWith(RobolectricTestRunner.class)
public class AddStudentTest {

    private AddStudentActivity screen;
    /**
     * Params of the last request made through the recording presenter; this stays null if no
     * request follows open.
     */
    private LinkedHashMap<String, String> sent;
    private String token;

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    /** Opens the screen signed in by mobile for class C12 of grade G1, once the pickers hold the school's grades and
     *  the first grade's classes; the presenter records what it sends. */
    private void open(String mobile) throws Exception {
        token = TestSupport.signIn(mobile, 0).getToken();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddStudentActivity.class).putExtra("cls_id", "C12")
                .putExtra("gra_id", "G1").putExtra("cls_name", "2班").putExtra("gra_name", "一年级");
        screen = TestSupport.launch(AddStudentActivity.class, intent);
        // Waits until both pickers hold two entries: the school's grades and the first grade's
        // classes.
        await(() -> picker(R.id.sp_stu_grade).getCount() == 2 && picker(R.id.sp_stu_class).getCount() == 2);
        GetDataPresenterImpl recorder = new GetDataPresenterImpl() {
            @Override
            public void requestData(String url, LinkedHashMap<String, String> params, String tag, String loadingMessage) {
                sent = params;
                // Passes each request on, so the save still reaches the server.
                super.requestData(url, params, tag, loadingMessage);
            }
        };
        // The recorder is attached to the screen and then set into its presenter field by
        // reflection; requests made before this, such as loading the pickers, are not recorded.
        recorder.attachView(screen, screen);
        ReflectionHelpers.setField(screen, "presenter", recorder);
    }

    private Spinner picker(int id) {
        return screen.findViewById(id);
    }

    private void addContact() {
        screen.findViewById(R.id.tv_add_people).performClick();
        // Idles the main looper so the new contact block is laid out before the test types into
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View field(int block, int id) {
        return screen.findViewById(block).findViewById(id);
    }

    /**
     * Block 0 means a field placed directly on the screen; any other value is the id of a contact
     * block to search inside.
     */
    private void type(int block, int id, String text) {
        ((EditText) (block == 0 ? screen.findViewById(id) : field(block, id))).setText(text);
    }

    private String save() {
        screen.findViewById(R.id.base_right_text).performClick();
        // Returns the latest toast right after the tap, which is where each failing check reports.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savesTheStudentAndContactsIntoThePickedClass() throws Exception {
        open("13800000001");
        assertEquals("一年级(2024级一年级)", picker(R.id.sp_stu_grade).getSelectedItem());
        picker(R.id.sp_stu_grade).setSelection(1);
        // Choosing the second grade reloads the class picker with that grade's classes.
        await(() -> "1班(二年级1班)".equals(picker(R.id.sp_stu_class).getSelectedItem()));
        picker(R.id.sp_stu_class).setSelection(1);
        type(0, R.id.et_name, " 李四 ");
        ((Spinner) screen.findViewById(R.id.sp_stu_sex)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.sp_stu_status)).setSelection(2);
        addContact();
        addContact();
        addContact();
        // Only the last visible contact block offers delete, so the second block hides it while
        // the third is shown.
        assertEquals(View.GONE, field(R.id.include_contacts2, R.id.tv_delete).getVisibility());
        addContact();
        // A fourth add is refused with a toast, and the block count stays at three.
        assertEquals("最多添加3个联系人", ShadowToast.getTextOfLatestToast());
        field(R.id.include_contacts3, R.id.tv_delete).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.include_contacts3).getVisibility());
        // Deleting the third block hides it and hands the delete action back to the second.
        assertEquals(View.VISIBLE, field(R.id.include_contacts2, R.id.tv_delete).getVisibility());
        type(R.id.include_contacts, R.id.et_phone, "13811112222");
        type(R.id.include_contacts, R.id.et_verify_code, "123456 ");
        type(R.id.include_contacts2, R.id.et_parent_name, "王芳");
        type(R.id.include_contacts2, R.id.et_phone, "13933334444");
        save();
        await(screen::isFinishing);
        assertEquals(200, shadowOf(screen).getResultCode());
        // Contacts go out as comma-joined lists in block order. The first block's blank parent
        // name leaves a leading empty entry, and its code is trimmed. The second block's empty
        // code leaves a trailing comma. Grade and class come from the pickers, the name is
        // trimmed, and sex and status are sent as spinner positions.
        assertEquals("{gra_id=G2, cls_id=C22, stu_name=李四, stu_sex=1, stay_flag=2, fam_phone=13811112222,13933334444, "
                + "fam_name=,王芳, fam_relation=爸爸,妈妈, invite_code=123456,}", sent.toString());
        // Querying the picked class on the server confirms that the student was saved there, not
        // in the class passed in the intent.
        assertTrue(TestSupport.post("api/app/student/stu/assign/info", "cls_id=C22", token).toString().contains("李四"));
    }

    @Test
    public void eachCheckStopsTheSaveWithItsToast() throws Exception {
        open("13800000001");
        // An empty name is checked first, and the field's hint carries the same text.
        assertEquals("姓名不能为空", save());
        assertEquals("姓名不能为空", ((EditText) screen.findViewById(R.id.et_name)).getHint().toString());
        type(0, R.id.et_name, "李");
        // A one-character name is refused as not a full name, and the name Tom fails the naming
        // rule.
        assertEquals("请输入全名", save());
        type(0, R.id.et_name, "Tom");
        assertEquals("名字不符合规范", save());
        type(0, R.id.et_name, "李四");
        addContact();
        type(R.id.include_contacts, R.id.et_phone, "1381111222");
        // A ten-digit phone is refused; after that a five-digit code is refused, since a code must
        // have six digits or be left blank.
        assertEquals("请输入正确的手机号码", save());
        type(R.id.include_contacts, R.id.et_phone, "13811112222");
        type(R.id.include_contacts, R.id.et_verify_code, "12345");
        assertEquals("请输入6位验证码或不填", save());
        type(R.id.include_contacts, R.id.et_verify_code, "");
        addContact();
        addContact();
        type(R.id.include_contacts2, R.id.et_phone, "13933334444");
        type(R.id.include_contacts3, R.id.et_phone, "13955556666");
        // Every contact block is checked: a seven-digit code in the third block still stops the
        // save.
        type(R.id.include_contacts3, R.id.et_verify_code, "1234567");
        assertEquals("请输入6位验证码或不填", save());
        // No failed check ever reached the presenter, so nothing was sent.
        assertNull(sent);
    }

    @Test
    public void refusedSaveStaysAndRetryWithoutContactsSendsNone() throws Exception {
        // The server refuses this account's save; the refusal toast arrives asynchronously, and
        // the screen stays open.
        open("13900000001");
        type(0, R.id.et_name, "李四");
        addContact();
        type(R.id.include_contacts, R.id.et_phone, "13811112222");
        save();
        await(() -> "无权限添加学生".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        field(R.id.include_contacts, R.id.tv_delete).performClick();
        save();
        // With the only contact block deleted, the retry sends all four contact fields as empty
        // strings, not as missing keys.
        assertEquals("", sent.get("fam_phone") + sent.get("fam_name") + sent.get("fam_relation") + sent.get("invite_code"));
    }
}
