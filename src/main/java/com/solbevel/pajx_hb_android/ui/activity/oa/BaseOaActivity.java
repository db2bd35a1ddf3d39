/*
 * Lays out a shared OA form: subclasses inflate their own form body into a container, and this
 * class adds the picture, attachment, approver and copy-recipient rows and the submit button.
 * Every request goes through one presenter, and replies come back to onRequestSuccess sorted by
 * tag. Teacher, picture and attachment replies are handled here, and any other tag is handed to
 * the subclass's onSubmitSuccess. The teacher list is fetched on the first tap of either picker
 * row and kept for later taps. Each picked file is copied to the cache directory and uploaded, and
 * its returned URL is collected for the subclass to read when it builds its submit request.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.oa.DocumentDetailBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Frame of the OA forms: the form body, then pictures, attachments, approvers, copy recipients and
 * the submit button. Approvers and copy recipients are picked from the school's teachers; pictures
 * and attachments are uploaded as they are picked and their URLs kept.
 */
public abstract class BaseOaActivity extends BaseMvpActivity<GetDataPresenterImpl> implements View.OnClickListener {

    /**
     * Tags that route replies in onRequestSuccess; a subclass must use other tags for its own
     * requests, or its replies will be taken here and never reach onSubmitSuccess.
     */
    private static final String TAG_TEACHERS = "OA_USER_LIST";
    private static final String TAG_PICTURE = "OA_UPLOAD_PICTURE";
    private static final String TAG_ATTACHMENT = "OA_UPLOAD_ATTACHMENT";
    private static final int REQUEST_PICTURE = 1001;
    private static final int REQUEST_ATTACHMENT = 1002;

    /**
     * Submit button, enabled or disabled by the subclass through setSubmitEnabled.
     */
    private TextView submitButton;
    private TextView approverText;
    private TextView copyText;
    private TextView attachmentText;
    private LinearLayout pictureLayout;
    /**
     * When set, submit() is not called while no picture has been uploaded.
     */
    private boolean pictureRequired;
    /**
     * Filled together with teacherNames from one teacher-list reply; index i of both arrays and of
     * both checked arrays refers to the same teacher. Null until that reply arrives.
     */
    private String[] teacherIds;
    private String[] teacherNames;
    /**
     * Tick states of the approver and copy pickers, of the same length as teacherIds; they are
     * reset to all false whenever a teacher list is parsed.
     */
    private boolean[] approverChecked;
    private boolean[] copyChecked;
    /**
     * Row id of the last tapped picker row (approver or copy), read by showTeacherDialog to choose
     * the title, tick array and label.
     */
    private int pickingRowId;
    /**
     * The last picked file and its display name, read again when its upload reply arrives, so a
     * reply is matched to whatever was picked most recently.
     */
    private Uri pendingUri;
    private String pendingFileName;
    private List<String> pictureUrls = new ArrayList<>();
    private List<DocumentDetailBean.DocAttachmentBean> attachments = new ArrayList<>();

    protected abstract int getContentLayoutId();

    protected abstract void initContentView(View view);

    protected abstract void submit();

    protected abstract void onSubmitSuccess(String data, String tag);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_oa;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * The form body is inflated into the container without attaching it, added by hand, and then
     * passed to the subclass so it can find its own views inside it.
     */
    @Override
    protected void initData() {
        super.initData();
        FrameLayout container = findViewById(R.id.fl_oa_content);
        View content = getLayoutInflater().inflate(getContentLayoutId(), container, false);
        container.addView(content);
        initContentView(content);
    }

    @Override
    protected void initViews() {
        submitButton = findViewById(R.id.tv_oa_submit);
        approverText = findViewById(R.id.tv_oa_approver);
        copyText = findViewById(R.id.tv_oa_copy);
        attachmentText = findViewById(R.id.tv_oa_attachments);
        pictureLayout = findViewById(R.id.ll_oa_pictures);
        // Subclasses turn the picture and attachment rows off by overriding the two hooks below.
        findViewById(R.id.ll_oa_picture).setVisibility(isPictureEnabled() ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_oa_attachment).setVisibility(showAttachment() ? View.VISIBLE : View.GONE);
        submitButton.setOnClickListener(this);
        findViewById(R.id.ll_oa_approver).setOnClickListener(this);
        findViewById(R.id.ll_oa_copy).setOnClickListener(this);
        findViewById(R.id.tv_oa_add_picture).setOnClickListener(this);
        findViewById(R.id.tv_oa_add_attachment).setOnClickListener(this);
    }

    protected boolean isPictureEnabled() {
        return true;
    }

    protected boolean showAttachment() {
        return true;
    }

    protected void setPictureRequired(boolean required) {
        pictureRequired = required;
    }

    protected void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * Comma-separated ids of the ticked approvers; an empty string if none are ticked or the list
     * was never loaded.
     */
    protected String getApproverIds() {
        return checkedValues(teacherIds, approverChecked, ",");
    }

    protected String getCopyUserIds() {
        return checkedValues(teacherIds, copyChecked, ",");
    }

    /**
     * Uploaded picture URLs in upload order, joined by commas.
     */
    protected String getPictureUrls() {
        return TextUtils.join(",", pictureUrls);
    }

    /**
     * The live list, not a copy; changes made by the caller show up here.
     */
    protected List<DocumentDetailBean.DocAttachmentBean> getAttachmentList() {
        return attachments;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_oa_submit:
                // A required picture blocks submission, and nothing is checked for attachments or
                // approvers here.
                if (pictureRequired && pictureUrls.isEmpty()) {
                    UIUtil.showToast("请上传图片");
                    return;
                }
                submit();
                break;
            case R.id.ll_oa_approver:
            case R.id.ll_oa_copy:
                pickingRowId = v.getId();
                if (teacherIds == null) {
                    // The first tap loads the teacher list; the reply opens the dialog for the row
                    // stored just above.
                    presenter.requestData("api/oa/user/list", new LinkedHashMap<>(), TAG_TEACHERS, "正在加载");
                } else {
                    showTeacherDialog();
                }
                break;
            case R.id.tv_oa_add_picture:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
                break;
            case R.id.tv_oa_add_attachment:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_ATTACHMENT);
                break;
        }
    }

    /**
     * Ticks are written straight into the shared array as they change, so they are kept even if
     * the dialog is dismissed. The row's label is rewritten only when 确定 is pressed.
     */
    private void showTeacherDialog() {
        boolean approver = pickingRowId == R.id.ll_oa_approver;
        boolean[] checked = approver ? approverChecked : copyChecked;
        TextView target = approver ? approverText : copyText;
        new AlertDialog.Builder(context)
                .setTitle(approver ? "选择审批人" : "选择抄送人")
                .setMultiChoiceItems(teacherNames, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> target.setText(checkedValues(teacherNames, checked, "、")))
                .show();
    }

    /**
     * Keeps the entries whose flag is set, in array order. For example, values {"a","b","c"} with
     * checked {true,false,true} and separator "," give "a,c". A null values array gives an empty
     * string.
     */
    private static String checkedValues(String[] values, boolean[] checked, String separator) {
        List<String> result = new ArrayList<>();
        for (int i = 0; values != null && i < values.length; i++) {
            if (checked[i]) {
                result.add(values[i]);
            }
        }
        return TextUtils.join(separator, result);
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        try {
            switch (tag) {
                case TAG_TEACHERS:
                    // The reply is a JSON array of objects with user_id and user_name.
                    JSONArray array = new JSONArray(data);
                    teacherIds = new String[array.length()];
                    teacherNames = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        teacherIds[i] = array.getJSONObject(i).getString("user_id");
                        teacherNames[i] = array.getJSONObject(i).getString("user_name");
                    }
                    approverChecked = new boolean[array.length()];
                    copyChecked = new boolean[array.length()];
                    showTeacherDialog();
                    break;
                case TAG_PICTURE:
                    // The URL is stored before the thumbnail is added. The thumbnail is shown from
                    // the local URI, not from the server.
                    pictureUrls.add(new JSONObject(data).getString("url"));
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageURI(pendingUri);
                    // A 64 dp square; at a density of 3.0 this is 192 px.
                    int size = (int) (64 * getResources().getDisplayMetrics().density);
                    pictureLayout.addView(imageView, new LinearLayout.LayoutParams(size, size));
                    break;
                case TAG_ATTACHMENT:
                    // The display name is paired with the server URL and also listed in the text
                    // row, one name per line.
                    attachments.add(new DocumentDetailBean.DocAttachmentBean(pendingFileName, new JSONObject(data).getString("url")));
                    attachmentText.append(pendingFileName + "\n");
                    break;
                default:
                    onSubmitSuccess(data, tag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unrelated request codes are ignored.
        if (resultCode != RESULT_OK || (requestCode != REQUEST_PICTURE && requestCode != REQUEST_ATTACHMENT)) {
            return;
        }
        pendingUri = data.getData();
        // The last path segment is the fallback name; it is replaced by the provider's display
        // name when the query returns a row.
        pendingFileName = pendingUri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(pendingUri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                pendingFileName = cursor.getString(0);
            }
        }
        // The copy is named after the picked file, so an earlier copy with the same name in the
        // cache directory is overwritten.
        File file = new File(getCacheDir(), pendingFileName);
        try (InputStream in = getContentResolver().openInputStream(pendingUri); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // If the copy fails, nothing is uploaded and the pending fields keep this pick.
            UIUtil.showToast("读取文件失败");
            return;
        }
        // The request code picks the tag, so the reply goes to the picture branch or the
        // attachment branch.
        presenter.uploadFile("api/oa/approval/upload", file, new LinkedHashMap<>(),
                requestCode == REQUEST_PICTURE ? TAG_PICTURE : TAG_ATTACHMENT, "正在上传");
    }
}
