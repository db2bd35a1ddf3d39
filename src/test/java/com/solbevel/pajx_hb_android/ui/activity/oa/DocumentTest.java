/*
 * Robolectric tests for the document screens: the list with its publish and delete actions, the
 * publish form, the detail page with an attachment download, and the reader grid. rows reads an
 * XRecyclerView whose adapter holds two items beyond the data and whose child 0 is the refresh
 * header, so data row n sits at child n+1. Publishing relaunches PublishDocumentActivity with the
 * intent the list started and feeds its result back to the list. The permission flow is driven by
 * calling onRequestPermissionsResult directly.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.post;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Documents, publishing, detail with its attachment download, readers. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    /** The app rows of an XRecyclerView (child 0 is its refresh header). */
    private static RecyclerView rows(Activity a, int count) {
        RecyclerView list = a.findViewById(R.id.XRecyclerView);
        // Both conditions are needed: the adapter count shows the data arrived, and the child
        // count shows the rows are laid out. For example, three documents need five adapter items
        // and more than three children.
        await(() -> list.getAdapter().getItemCount() == count + 2 && list.getChildCount() > count);
        return list;
    }

    @Test
    public void managerPublishesAndTheListReloads() throws IOException {
        TestSupport.signIn("13800000001", 0);
        DocumentActivity documents = launch(DocumentActivity.class);
        assertEquals("教师培训通知", text(rows(documents, 3).getChildAt(1), R.id.tv_doc_item_title));
        documents.findViewById(R.id.base_right_text).performClick();
        Intent publishIntent = nextStarted(documents);
        // Robolectric only records started activities, so the recorded intent is launched by hand
        // and kept so its result can be returned to the list later.
        PublishDocumentActivity publish = launch(PublishDocumentActivity.class, publishIntent);
        publish.findViewById(R.id.tv_oa_submit).performClick();
        assertEquals("公文标题不能为空", ShadowToast.getTextOfLatestToast());
        // A failed field check shows only a toast, and no dialog is opened.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) publish.findViewById(R.id.et_document_title)).setText("元旦放假通知");
        publish.findViewById(R.id.tv_oa_submit).performClick();
        assertEquals("公文内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) publish.findViewById(R.id.et_document_content)).setText("1月1日放假一天。");
        // A real file in the cache directory gives the attachment result a file URI that the form
        // can read, and whose name it can show.
        File file = new File(publish.getCacheDir(), "安排.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("值班表".getBytes(StandardCharsets.UTF_8));
        }
        publish.findViewById(R.id.tv_oa_add_attachment).performClick();
        // Returns the picker's result directly with the file URI, as if the user had chosen the
        // file.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        await(() -> text(publish, R.id.tv_oa_attachments).contains("安排.txt"));
        publish.findViewById(R.id.tv_oa_submit).performClick();
        await(publish::isFinishing);
        // The form finishes with result code 300; passing that code back to the list makes it
        // reload, now with four documents and the new one first.
        assertEquals(300, shadowOf(publish).getResultCode());
        shadowOf(documents).receiveResult(publishIntent, 300, null);
        assertEquals("元旦放假通知", text(rows(documents, 4).getChildAt(1), R.id.tv_doc_item_title));
    }

    @Test
    public void deleteAsksThenRemovesTheRowAndReadOpensReaders() {
        TestSupport.signIn("13800000002", 0);
        DocumentActivity documents = launch(DocumentActivity.class);
        RecyclerView list = rows(documents, 3);
        list.getChildAt(1).findViewById(R.id.tv_doc_item_delete).performClick();
        // Delete first opens a confirm dialog; the row goes away only after the confirm button is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("此条公文删除后将不可恢复", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_message));
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("期中考试工作安排", text(rows(documents, 2).getChildAt(1), R.id.tv_doc_item_title));
        // A direct post with an empty path and this token must now give two entries in its data
        // array.
        assertEquals(2, post("", "", "U2-0").getAsJsonArray("data").size());
        // list is the same view as before, so after the delete its child 1 is the remaining first
        // document, whose read button opens ReadPersonActivity with doc_id D2.
        list.getChildAt(1).findViewById(R.id.tv_doc_item_read).performClick();
        Intent read = nextStarted(documents);
        assertEquals(ReadPersonActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("D2", read.getStringExtra("doc_id"));
    }

    @Test
    public void teacherHasNoPublishOrDelete() {
        TestSupport.signIn("13800000003", 0);
        DocumentActivity documents = launch(DocumentActivity.class);
        assertEquals(View.GONE, rows(documents, 3).getChildAt(1).findViewById(R.id.tv_doc_item_delete).getVisibility());
        // Checking against VISIBLE accepts either GONE or INVISIBLE for the publish button.
        assertTrue(documents.findViewById(R.id.base_right_text).getVisibility() != View.VISIBLE);
    }

    @Test
    public void detailShowsTheDocumentAndSavesAnAttachment() throws IOException {
        TestSupport.signIn("13800000003", 0);
        DocumentDetailActivity detail = launch(DocumentDetailActivity.class,
                new Intent().putExtra("doc_id", "D1"));
        await(() -> text(detail, R.id.tv_doc_title).equals("关于做好冬季安全工作的通知"));
        assertEquals("各班级要加强冬季用电、防火安全教育。", text(detail, R.id.tv_doc_content));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.giv_pic)).getChildCount());
        RecyclerView attachments = detail.findViewById(R.id.rv_attachment);
        await(() -> attachments.getChildCount() == 1);
        attachments.getChildAt(0).findViewById(R.id.tv_attachment_name).performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Clicking an attachment first requests WRITE_EXTERNAL_STORAGE.
        assertEquals(storage[0], shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // The answer is fed in directly with request code 100; a denial starts the EasyPermissions
        // settings holder activity.
        detail.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(new ComponentName(detail, AppSettingsDialogHolderActivity.class), nextStarted(detail).getComponent());
        // Granting the permission in the shadow application before the second callback lets the
        // permission check pass, so the download runs.
        shadowOf(detail.getApplication()).grantPermissions(storage);
        detail.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // The attachment is saved under FileUtil.getDownloadPath with its own name, and the toast
        // reports that full path.
        File saved = new File(FileUtil.getDownloadPath() + "冬季安全工作方案.txt");
        await(saved::exists);
        assertEquals("保存成功" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("冬季安全工作"));
    }

    @Test
    public void detailWithoutDocIdCloses() {
        TestSupport.signIn("13800000003", 0);
        // Without a doc_id the detail page finishes straight after launch.
        assertTrue(launch(DocumentDetailActivity.class).isFinishing());
    }

    @Test
    public void readersInFourColumns() {
        TestSupport.signIn("13800000001", 0);
        ReadPersonActivity readers = launch(ReadPersonActivity.class, new Intent().putExtra("doc_id", "D1"));
        RecyclerView list = rows(readers, 2);
        // The readers use a four-column grid, and as in rows the names start at child 1.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("赵红", text(list.getChildAt(1), R.id.tv_read_person_name));
        assertEquals("李芳", text(list.getChildAt(2), R.id.tv_read_person_name));
    }
}
