/*
 * Tests the photo-gather student list: six students with capture and upload states, filters chosen
 * from popup windows, sorting by student number, and starting CameraFixActivity for the tapped
 * student. Each test signs in and mounts external storage. The open helper fills the gather and
 * list fields that rows, choose, popup and startedStudent read, so it must run before them.
 * Starting the camera needs storage and camera permission: most tests grant both first, and one
 * walks through the request, a denial, a permanent denial and a grant. Camera screen results are
 * replayed with receiveResult, where 200 moves to the next student and 300 reloads the list.
 */
package com.solbevel.pajx_hb_android.ui.activity.photogather;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.ui.activity.photogather.camera.CameraFixActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The class's students for photo capture, their filters, and the way to the camera. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGatherTest {

    /**
     * Order matters: the requested permissions are compared against this array, and the grant
     * arrays passed to onRequestPermissionsResult follow the same indices.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private PhotoGatherActivity gather;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.signIn("13800000003", 0);
        // Mounted storage lets the screen look for an existing photo file for a student.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void open() {
        gather = TestSupport.launch(PhotoGatherActivity.class);
        // listIn finds the RecyclerView inside the srv_student container; open then waits until
        // all six students are laid out.
        list = TestSupport.listIn(gather.findViewById(R.id.srv_student));
        await(() -> list.getChildCount() == 6);
    }

    /**
     * Each row gives one token made of student number, capture state and upload state, and tokens
     * are joined by spaces, so a whole list and its order compare as one string.
     */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.tv_stu_no)).getText()).append(((TextView) row.findViewById(R.id.tv_take_state)).getText())
                    .append(((TextView) row.findViewById(R.id.tv_upload_state)).getText()).append(' ');
        }
        return rows.toString().trim();
    }

    private void choose(int filter, String option) {
        gather.findViewById(filter).performClick();
        // The option is looked up by text in the latest popup window, so the click on the filter
        // must have shown that popup.
        find(popup(), option).performClick();
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; it returns
     * null when none matches, and the caller's performClick then throws.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String startedStudent() {
        Intent camera = nextStarted(gather);
        assertEquals(CameraFixActivity.class.getName(), camera.getComponent().getClassName());
        // Joins class name, student number, id and name from the extras so that one assertion
        // checks all four.
        return camera.getStringExtra("cls_name") + " " + camera.getStringExtra("stu_num") + " "
                + camera.getStringExtra("stu_id") + " " + camera.getStringExtra("stu_name");
    }

    @Test
    public void filtersSortsAndOpensTheCameraForTheTappedStudent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        open();
        assertEquals("20241101已采集已上传 20241102已采集未上传 20241103未采集未上传 20241104未采集未上传 20241105未采集未上传 20241106未采集未上传", rows());
        // The capture filter leaves the four students not yet captured.
        choose(R.id.rl_condition_filter, "未采集");
        await(() -> rows().equals("20241103未采集未上传 20241104未采集未上传 20241105未采集未上传 20241106未采集未上传"));
        // There is no new click here: the latest popup, the condition filter's, also holds the
        // upload options, and no uncaptured student is uploaded, so the empty view shows.
        find(popup(), "已上传").performClick();
        await(() -> gather.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无学生", text(gather, R.id.tv_status_title));
        find(popup(), "未上传").performClick();
        // isShown confirms the list is visible again after the empty state.
        await(() -> list.isShown() && list.getChildCount() == 4);
        choose(R.id.rl_stu_num_filter, "降序");
        // A descending sort puts the highest student number first.
        await(() -> rows().startsWith("20241106未采集未上传 20241105"));
        list.getChildAt(0).performClick();
        assertEquals("一年级1班 20241106 106 赵欣", startedStudent());
    }

    @Test
    public void result200OpensTheNextStudentAnd300Reloads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        open();
        // Child 4 is the fifth student, so result 200 starts the sixth and last one.
        list.getChildAt(4).performClick();
        Intent first = nextStarted(gather);
        shadowOf(gather).receiveResult(first, 200, null);
        assertEquals("一年级1班 20241106 106 赵欣", startedStudent());
        // A second 200 on the last student only shows a toast and starts nothing.
        shadowOf(gather).receiveResult(first, 200, null);
        assertEquals("已是最后一条数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gather).getNextStartedActivity());
        shadowOf(gather).receiveResult(first, 300, null);
        // Result 300 clears the adapter at once, which is checked synchronously, and then reloads
        // all six students.
        assertEquals(0, list.getAdapter().getItemCount());
        await(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void studentWithAPhotoAsksFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // A file at this path, named by class and student number, makes a tap on that student ask
        // before opening the camera.
        File photo = new File(Environment.getExternalStorageDirectory(), "pajx/stu_photo/一年级1班/20241101.jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        open();
        list.getChildAt(0).performClick();
        // Nothing starts until the dialog is confirmed.
        assertNull(shadowOf(gather).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("张小明-20241101\n照片已存在，是否继续拍照？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("一年级1班 20241101 101 张小明", startedStudent());
    }

    @Test
    public void tapAsksForStorageAndCameraThenOpensTheCamera() {
        open();
        list.getChildAt(1).performClick();
        // No permission is granted in this test, so the tap requests both.
        ShadowActivity.PermissionsRequest asked = shadowOf(gather).getLastRequestedPermission();
        assertArrayEquals(PERMS, asked.requestedPermissions);
        // Takes the system permission screen's intent off the queue so the later null checks see
        // only the app's own starts.
        shadowOf(gather).getNextStartedActivity(); // the system's permission screen
        for (String perm : PERMS) {
            // With rationale set to true, a denial is not permanent, so no settings screen is
            // offered.
            shadowOf(gather.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        // In these arrays, -1 means denied and 0 means granted; with both denied, nothing starts.
        gather.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{-1, -1});
        assertNull(shadowOf(gather).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS[0]);
        // With only storage granted, the camera still does not open.
        gather.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{0, -1});
        assertNull(shadowOf(gather).getNextStartedActivity());
        // Refused for good: the app settings are offered.
        shadowOf(gather.getPackageManager()).setShouldShowRequestPermissionRationale(PERMS[1], false);
        gather.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{0, -1});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), shadowOf(gather).getNextStartedActivity().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Once both are granted, the camera starts for the tapped second student.
        gather.onRequestPermissionsResult(asked.requestCode, PERMS, new int[]{0, 0});
        assertEquals("一年级1班 20241102 102 王丽", startedStudent());
    }
}
