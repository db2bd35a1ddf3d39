/*
 * Collects a document title and body together with the inherited picture URLs and attachment list,
 * and submits them through the presenter. When the submission succeeds, it hands result code 300
 * back to the screen that launched it and closes.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.LinkedHashMap;

public class PublishDocumentActivity extends BaseOaActivity {

    private EditText titleEdit;
    private EditText contentEdit;


    @Override
    protected void submit() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        String docPic = getPictureUrls();
        // Attachments are serialized to a JSON string with Gson; picture URLs are sent in the form
        // getPictureUrls returns them.
        String attachment = new Gson().toJson(getAttachmentList());
        // Only the title and the body are required; pictures and attachments may be empty.
        if (TextUtils.isEmpty(title)) {
            UIUtil.showToast("公文标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("公文内容不能为空");
            return;
        }
        showLoading("正在提交");
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("doc_title", title);
        parameters.put("doc_content", content);
        parameters.put("doc_pic", docPic);
        parameters.put("doc_attachment", attachment);
        presenter.requestData("", parameters, "OA_DOCUMENT_PUBLISH",
                "正在提交");
    }

    @Override
    protected void onSubmitSuccess(String result, String tag) {
        // The caller receives code 300 with no data intent.
        setResult(300);
        finish();
    }

    @Override
    protected void initContentView(View view) {
        titleEdit = view.findViewById(R.id.et_document_title);
        contentEdit = view.findViewById(R.id.et_document_content);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publish_document;
    }
}
