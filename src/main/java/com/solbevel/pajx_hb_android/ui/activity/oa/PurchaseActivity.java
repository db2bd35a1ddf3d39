/*
 * Collects a purchase request: a reason, a type picked from a dialog list, an expected delivery
 * date, a RecyclerView of item rows, a remark, approvers and copy recipients. The item list starts
 * with one blank PurchaseBean. The adapter reports price edits so updateAmount can re-sum the
 * total, and the add button appends a row only when every existing row is complete. submit()
 * checks the fields in order, then posts the rows as JSON from buildItemsJson. The submit button
 * is re-enabled at start, on a load error and on success.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.oa.PurchaseAdapter;
import com.solbevel.pajx_hb_android.bean.oa.PurchaseBean;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_hb_android.ui.view.dialog.OaLeaveDialog;
import com.solbevel.pajx_hb_android.utils.TimePickerUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.qiniu.android.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class PurchaseActivity extends BaseOaActivity {

    private EditText reasonEdit;
    private TextView typeView;
    private TextView expectDateView;
    private TextView amountView;
    private EditText remarkEdit;
    /**
     * The adapter is built on this same list, so rows appended here appear once
     * notifyDataSetChanged is called; it is never empty because initRecyclerView seeds one row.
     */
    private List<PurchaseBean> purchaseList = new ArrayList<>();
    /**
     * -1 means no type chosen; otherwise it holds the 0-based dialog position and is sent
     * unshifted, so the first type goes out as "0".
     */
    private int typeIndex = -1;
    private PurchaseAdapter purchaseAdapter;
    private TimePickerUtil timePicker;
    private String expectDate; //期望日期

    private List<String> getPurchaseTypes() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.oa_purchase_type_array)));
    }

    /**
     * Requires name, quantity, unit, spec and price on every row; the first incomplete row
     * triggers the toast and a false result, and an empty list passes.
     */
    private boolean allItemsFilled() {
        List<PurchaseBean> list = purchaseAdapter.getData();
        for (PurchaseBean purchaseBean : list) {
            if (TextUtils.isEmpty(purchaseBean.getName())
                    || TextUtils.isEmpty(purchaseBean.getNum())
                    || TextUtils.isEmpty(purchaseBean.getUnit())
                    || TextUtils.isEmpty(purchaseBean.getSpec())
                    || TextUtils.isEmpty(purchaseBean.getPrice())
            ) {
                UIUtil.showToast("请填写采购明细");
                return false;
            }
        }
        return true;
    }
    /**
     * A single row is checked inline and several rows go through allItemsFilled; either way any
     * blank field among the five shows the toast and returns false.
     */
    private boolean checkPurchaseListData() {
        List<PurchaseBean> purchaseList = purchaseAdapter.getData();
        if (purchaseList.size() == 1) {
            PurchaseBean bean = purchaseList.get(0);
            if (TextUtils.isEmpty(bean.getPrice()) ||
                    TextUtils.isEmpty(bean.getSpec()) ||
                    TextUtils.isEmpty(bean.getUnit()) ||
                    TextUtils.isEmpty(bean.getNum()) ||
                    TextUtils.isEmpty(bean.getName())) {
                UIUtil.showToast("请填写采购明细");
                return false;
            }
            return true;
        } else {
            return allItemsFilled();
        }
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_purchase);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Seeds one blank row so the form opens with an item ready to fill.
        PurchaseBean purchaseBean = new PurchaseBean();
        purchaseList.add(purchaseBean);
        purchaseAdapter = new PurchaseAdapter(context, R.layout.oa_purchase_item, purchaseList);
        recyclerView.setAdapter(purchaseAdapter);
        // Every price edit in a row calls updateAmount, keeping the total in step with typing.
        purchaseAdapter.setOnPriceListener(new PurchaseAdapter.OnPriceListener() {
            @Override
            public void onPriceChanged() {
                updateAmount();
            }
        });
    }

    private void initDatePicker() {
        // A date-only picker bound to the expected-date view; results arrive through
        // onTimeSelected.
        timePicker = new TimePickerUtil(context, expectDateView, "yyyy-MM-dd");
        timePicker.setOnTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String time) {

            }

            @Override
            public void onStartTimeSelected(String time) {

            }

            // Only the single-date callback is used, because this screen opens the picker with
            // showTimePicker.
            @Override
            public void onTimeSelected(String time) {
                expectDate = time;
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void updateAmount() {
        List<PurchaseBean> list = purchaseAdapter.getData();
        BigDecimal amount = BigDecimal.ZERO;
        for (PurchaseBean purchaseBean : list) {
            String price = purchaseBean.getPrice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    amount = amount.add(new BigDecimal(price));
                } catch (NumberFormatException e) {
                    // still being typed
                }
            }
        }
        // Converting to double drops trailing zeros, so 15.50 shows as "15.5", and an all-empty
        // list shows "0.0".
        amountView.setText(amount.doubleValue() + "");
    }


    private void showPurchaseTypeDialog() {
        OaLeaveDialog dialog = new OaLeaveDialog(context);
        dialog.setLeaveBeans(getPurchaseTypes(), typeIndex);
        dialog.setConfirmListener(new OaLeaveDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(int position, String text) {
                typeIndex = position;
                typeView.setText(text);
            }
        });
        dialog.show();
    }

    // A single row that is not fully filled in is sent as an empty list
    private String buildItemsJson() {
        // With two or more rows the list is serialized as-is, so incomplete rows would be
        // included; a null list takes the else branch, where Gson writes "null".
        List<PurchaseBean> list = purchaseAdapter.getData();

        String itemsJson;
        if (list != null && list.size() == 1) {
            if (!TextUtils.isEmpty(list.get(0).getName()) &&
                    !TextUtils.isEmpty(list.get(0).getNum()) &&
                    !TextUtils.isEmpty(list.get(0).getPrice()) &&
                    !TextUtils.isEmpty(list.get(0).getSpec()) &&
                    !TextUtils.isEmpty(list.get(0).getUnit())) {
                itemsJson = new Gson().toJson(list);
            } else {
                itemsJson = "[]";
            }
        } else {
            itemsJson = new Gson().toJson(list);
        }
        return itemsJson;
    }

    @Override
    public void onLoadError(Throwable ex) {
        super.onLoadError(ex);
        setSubmitEnabled(true);
    }

    @Override
    protected void initViews() {
        setRightImage(R.mipmap.point_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 5));
            }
        });
        super.initViews();
        setToolbarTitle("采购");
        initDatePicker();
        // Runs after the base setup so the button starts out enabled.
        setSubmitEnabled(true);
    }

    @Override
    protected void submit() {
        // Built before validation, so this JSON is simply discarded when a check fails.
        String purchaseListJson = buildItemsJson();
        String reason = reasonEdit.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        String approver = getApproverIds();
        String copyer = getCopyUserIds();


        if (TextUtils.isEmpty(reason)) {
            UIUtil.showToast("申请理由不能为空");
            return;
        }
        if (typeIndex == -1) {
            UIUtil.showToast("请选择申请类型");
            return;
        }
        if (TextUtils.isEmpty(expectDate)) {
            UIUtil.showToast("请选择期望交付日期");
            return;
        }

        // Row validation runs only after reason, type and date have passed, so the earlier toasts
        // take priority.
        if (!checkPurchaseListData()) {
            return;
        }

        if (StringUtils.isNullOrEmpty(approver)) {
            UIUtil.showToast("请选择审批人");
            return;
        }
        showLoading("正在提交");
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("op_reason", reason);
        parameters.put("op_type", String.valueOf(typeIndex));
        parameters.put("op_time", expectDate);
        parameters.put("op_detail", purchaseListJson);
        parameters.put("remark", remark);
        parameters.put("check_user_id", approver);
        parameters.put("copy_uer_id", copyer);
        // Submitted with an empty tag; success is handled in onSubmitSuccess.
        presenter.requestData("api/oa/approval/purchase/save", parameters, "",
                "正在提交");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_purchase:
                // A new row is refused until every existing row is complete, so at most one row
                // can be partly filled.
                if (!allItemsFilled()) {
                    return;
                }
                PurchaseBean purchaseBean = new PurchaseBean();
                purchaseList.add(purchaseBean);
                purchaseAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_purchase_type:
                showPurchaseTypeDialog();
                break;
            case R.id.ll_expect_date:
                // The keyboard is closed first so the picker does not open with it still showing.
                hideSoftKeyboard();
                if (timePicker != null) {
                    timePicker.showTimePicker("期望", true, false);
                }
                break;
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_purchase;
    }


    @Override
    protected boolean needsEventBus() {
        return false;
    }

    @Override
    protected boolean needsLoginCheck() {
        return false;
    }

    @Override
    protected void onSubmitSuccess(String result, String tag) {
        // Re-enables submit, opens the record list with "type" 5 (the same value the toolbar image
        // uses), then closes.
        setSubmitEnabled(true);
        startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 5));
        UIUtil.showToast("提交成功！");
        finish();
    }

    @Override
    protected void initContentView(View view) {
        reasonEdit = view.findViewById(R.id.et_apply_cause);
        typeView = view.findViewById(R.id.tv_purchase_type);
        expectDateView = view.findViewById(R.id.tv_expect_date);
        amountView = view.findViewById(R.id.tv_amount);
        remarkEdit = view.findViewById(R.id.et_remark);
        TextView addPurchaseTv = view.findViewById(R.id.tv_add_purchase);
        LinearLayout purchaseTypeLl = view.findViewById(R.id.ll_purchase_type);
        LinearLayout expectDateLl = view.findViewById(R.id.ll_expect_date);
        addPurchaseTv.setOnClickListener(this);
        expectDateLl.setOnClickListener(this);
        purchaseTypeLl.setOnClickListener(this);
        // Runs last, after amountView is bound, because the price listener it installs writes to
        // that view.
        initRecyclerView(view);
    }
}
