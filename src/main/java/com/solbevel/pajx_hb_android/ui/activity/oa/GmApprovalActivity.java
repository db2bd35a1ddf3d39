/*
 * General approval form on BaseOaActivity that takes a content line and a detail text and sends
 * them to the chosen approvers and copy recipients. Attachments and pictures are both turned off.
 * submit checks content, detail and approver in that order and stops at the first one missing with
 * a toast. It then posts to the common approval endpoint with the tag "OA_GM_APPROVAL". Success
 * opens the record list for type 1 and closes the screen.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.qiniu.android.utils.StringUtils;

import java.util.LinkedHashMap;

/**
 * 通用审批
 */
public class GmApprovalActivity extends BaseOaActivity {
    private EditText etContent;
    private EditText etDetail;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gm_approval;
    }

    @Override
    protected void initContentView(View view) {
        etContent = view.findViewById(R.id.et_approval_content);
        etDetail = view.findViewById(R.id.et_approval_detail);

    }

    @Override
    protected boolean showAttachment() {
        return false;
    }

    @Override
    protected boolean isPictureEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("通用审批");
        // Type 1 selects the general approval records, the same value onSubmitSuccess opens.
        setRightImage(R.mipmap.point_more).setOnClickListener(v -> {
            startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 1));
        });
        super.initViews();
    }

    @Override
    protected void submit() {
        String content = etContent.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        String approver = getApproverIds();
        String cc = getCopyUserIds();
        // Values are trimmed first, so input that is only spaces counts as empty.
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("申请内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            UIUtil.showToast("申请详情不能为空");
            return;
        }
        if (StringUtils.isNullOrEmpty(approver)) {
            UIUtil.showToast("审批人不能为空");
            return;
        }
        // The loading dialog appears only after all three checks pass; the copy recipients may be
        // empty and are not checked.
        showLoading("正在提交");
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("oc_content", content);
        maps.put("oc_detail", detail);
        maps.put("check_user_id", approver);
        maps.put("copy_uer_id", cc);
        presenter.requestData("api/oa/approval/common/save", maps, "OA_GM_APPROVAL", "正在提交");
    }

    @Override
    protected void onSubmitSuccess(String result, String tag) {
        startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 1));
        UIUtil.showToast("提交成功");
        finish();

    }
}
