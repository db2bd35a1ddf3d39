/*
 * Shows one document's title, text, pictures and attachments, and saves an attachment to storage
 * when it is tapped. The document id comes from the intent; without it the screen closes at once.
 * initViews first builds the attachment list, then requests the detail. onRequestSuccess parses
 * the reply and bindDetail fills the views. Tapping an attachment stores it as selectedAttachment
 * and, from Android 6 on, asks for storage permission with request code 100. After that,
 * downloadSelectedFile starts the download and onDownloadSuccess writes the body under the
 * attachment's file name.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.homework.GridImageAdapter;
import com.solbevel.pajx_hb_android.adapter.oa.DocAttachmentAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.oa.DocumentDetailBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.view.ninegridimageview.NineGridImageView;
import com.solbevel.pajx_hb_android.utils.DownloadImageUtil;
import com.solbevel.pajx_hb_android.utils.FileUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 公文详情
 */
public class DocumentDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> implements
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_doc_title)
    TextView tvDocTitle;
    @BindView(R.id.tv_doc_content)
    TextView tvDocContent;
    @BindView(R.id.giv_pic)
    NineGridImageView givPic;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.rv_attachment)
    RecyclerView rvAttachment;
    @BindView(R.id.rl_attachment)
    RelativeLayout rlAttachment;

    /**
     * initViews closes the screen when this is null or empty, so it has to be set in initData
     * before initViews runs.
     */
    private String docId;
    /**
     * Backing list of the attachment adapter. bindDetail refills it in place so the adapter keeps
     * the same list reference.
     */
    private List<DocumentDetailBean.DocAttachmentBean> attachments = new ArrayList<>();
    private DocAttachmentAdapter attachmentAdapter;
    /**
     * Set on tap and read again later by downloadSelectedFile and onDownloadSuccess, after the
     * permission and download steps finish. A tap on another attachment meanwhile changes the name
     * the file is saved under.
     */
    private DocumentDetailBean.DocAttachmentBean selectedAttachment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_detail;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initData() {
        super.initData();
        docId = getIntent().getStringExtra("doc_id");
    }

    @Override
    protected void initViews() {
        setToolbarTitle("公文详情");
        // Returning here keeps the detail request from going out with no id.
        if (TextUtils.isEmpty(docId)) {
            finish();
            return;
        }

        // Opens the list of readers for this document under the same "doc_id" key.
        setRightText("已阅").setOnClickListener(v -> {
            startActivity(new Intent(context, ReadPersonActivity.class).putExtra("doc_id", docId));
        });

        // The adapter is attached before the request starts, so bindDetail always has an adapter
        // to notify.
        setupAttachmentList();
        requestDocumentDetail();
    }

    @Override
    public void onDownloadSuccess(ResponseBody response) {
        super.onDownloadSuccess(response);
        // The saved name comes from the attachment that was tapped, reduced to its last path
        // segment.
        String fileName = attachmentFileName(selectedAttachment.getFile_name());
        DownloadImageUtil.saveFile(response, fileName);
        UIUtil.showToast("保存成功" + FileUtil.getDownloadPath() + fileName);
    }

    /**
     * Turns backslashes into slashes and keeps the last path segment. For example,
     * "docs\\2\\plan.pdf" becomes "plan.pdf" and "a/b.txt" becomes "b.txt"; a null name stays
     * null.
     */
    private static String attachmentFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name.replace('\\', '/')).getName();
    }

    @Override
    public void onRequestSuccess(String response, String msg, int code, String tag) {
        super.onRequestSuccess(response, msg, code, tag);
        // Every successful response is parsed as a DocumentDetailBean whatever its tag.
        bindDetail(new Gson().fromJson(response, DocumentDetailBean.class));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 100 is the storage request code. When that permission is refused for good, a dialog
        // offers to open the app settings.
        if (requestCode == 100 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要获取手机存储权限，否则无法保存图片，是否打开设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消").build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 100 matches the request in requestStoragePermission; a grant resumes the download
        // that was waiting on it.
        if (requestCode == 100) {
            downloadSelectedFile();
        }
    }

    private void requestStoragePermission() {
        String[] keys = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If the permission is already held, the download starts right away; otherwise it
        // continues from the permission callbacks.
        if (!EasyPermissions.hasPermissions(this, keys)) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, keys)
                    .setRationale("获取存储权限,用于保存图片")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝").build());
        } else {
            downloadSelectedFile();
        }
    }

    private void downloadSelectedFile() {
        // Downloads the stored attachment's URL with no extra parameters.
        presenter.downloadFile(selectedAttachment.getUrl(), new LinkedHashMap<String, String>(), "", "");
    }

    private void setupAttachmentList() {
        rvAttachment.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so the attachment list scrolls together with the surrounding
        // page.
        rvAttachment.setNestedScrollingEnabled(false);
        attachmentAdapter = new DocAttachmentAdapter(context, R.layout.gm_oa_attachment_item, attachments);
        rvAttachment.setAdapter(attachmentAdapter);
        attachmentAdapter.setOnAttachmentClickListener(attachment -> {
            if (attachment != null) {
                selectedAttachment = attachment;
                // Below Android 6 the storage permission is granted at install, so the download
                // starts without asking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermission();
                } else {
                    downloadSelectedFile();
                }
            }
        });
    }

    private void requestDocumentDetail() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("doc_id", docId);
        // Sends the document id as "doc_id"; the reply is handled in onRequestSuccess.
        presenter.requestData("", maps, "OA_ATTACHMENT_DOWNLOAD", "正在加载");
    }

    private void bindDetail(DocumentDetailBean detail) {
        tvDocTitle.setText(detail.getDoc_title());
        tvDocContent.setText(detail.getDoc_content());
        List<String> pics = detail.getDoc_pic();
        // The picture block is hidden when the list is null or empty. Otherwise a new
        // GridImageAdapter is set on every bind before the URLs are passed in.
        if (pics == null || pics.size() == 0) {
            rlPic.setVisibility(View.GONE);
        } else {
            rlPic.setVisibility(View.VISIBLE);
            givPic.setAdapter(new GridImageAdapter());
            givPic.setImagesData(pics);
        }

        // This local shadows the field; this.attachments below refers to the adapter's backing
        // list.
        List<DocumentDetailBean.DocAttachmentBean> attachments = detail.getDoc_attachment();

        // When there are no attachments only the section is hidden; the backing list is left as it
        // was.
        if (attachments == null || attachments.size() == 0) {
            rlAttachment.setVisibility(View.GONE);
        } else {
            rlAttachment.setVisibility(View.VISIBLE);
            this.attachments.clear();
            this.attachments.addAll(attachments);
            attachmentAdapter.notifyDataSetChanged();
        }
    }
}
