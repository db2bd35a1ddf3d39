/*
 * Expense claim form built on BaseOaActivity, with a list of expense rows, a running total, a
 * remark, required pictures and approvers. The list starts with one blank row. A new row is added
 * only once every existing row has an amount, a type and a description. The adapter reports amount
 * edits through onPriceChanged, which recomputes the total. submit checks the rows and the
 * approver, serialises the rows to JSON and posts them together with pictures and copy recipients.
 * On success it opens the record list for type 6 and closes.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.oa.ExpenseAdapter;
import com.solbevel.pajx_hb_android.bean.oa.ExpenseBean;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.qiniu.android.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 报销
 */
public class ExpenseActivity extends BaseOaActivity {

    private ExpenseAdapter adapter;
    private List<ExpenseBean> expenses = new ArrayList<>();
    /**
     * Shows the running total written by showTotal.
     */
    private TextView tvAmount;
    private EditText etRemark;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_expense;
    }

    @Override
    protected void initContentView(View view) {
        TextView tvAddExpense = view.findViewById(R.id.tv_add_expense);
        tvAmount = view.findViewById(R.id.tv_amount);
        etRemark = view.findViewById(R.id.et_remark);
        // Clicks on the add button reach onClick through this activity.
        tvAddExpense.setOnClickListener(this);
        setupRecyclerView(view);
    }

    /**
     * Sums as BigDecimal so the decimal strings add without binary rounding; "0.1" plus "0.2"
     * gives exactly 0.3. Blank amounts, and partial ones such as a lone "." that are not yet a
     * number, are skipped.
     */
    private void updateTotal() {
        List<ExpenseBean> expenses = adapter.getData();
        BigDecimal total = BigDecimal.ZERO;
        for (ExpenseBean expense : expenses) {
            String amount = expense.getAmount();
            if (!TextUtils.isEmpty(amount)) {
                try {
                    total = total.add(new BigDecimal(amount));
                } catch (NumberFormatException e) {
                    // still being typed
                }
            }
        }
        // The exact sum is turned into a double for display, so a total of zero shows as "0.0".
        showTotal(total.doubleValue());
    }

    @Override
    protected boolean showAttachment() {
        return false;
    }

    private void setupRecyclerView(View view) {
        RecyclerView rvExpense = view.findViewById(R.id.rv_expense);
        rvExpense.setNestedScrollingEnabled(false);
        rvExpense.setLayoutManager(new LinearLayoutManager(this));
        // Seeds one blank row so the form opens with a row ready to fill.
        expenses.add(new ExpenseBean());
        adapter = new ExpenseAdapter(context, R.layout.oa_expense_item, expenses);
        rvExpense.setAdapter(adapter);
        adapter.setOnPriceListener(new ExpenseAdapter.OnPriceListener() {
            @Override
            public void onPriceChanged() {
                // Called on each amount change, so the total follows every keystroke.
                updateTotal();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showTotal(double total) {
        // Uses Java's double-to-string form. For example, 12.5 shows "12.5", and 10000000 shows
        // "1.0E7".
        tvAmount.setText(total + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_expense:
                // A new row is added only when every current row is complete; otherwise
                // allItemsFilled has already shown the hint.
                if (!allItemsFilled()) {
                    return;
                }
                expenses.add(new ExpenseBean());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private boolean allItemsFilled() {
        List<ExpenseBean> expenses = adapter.getData();
        // Stops at the first incomplete row with a single toast. An empty list passes.
        for (ExpenseBean expense : expenses) {
            if (TextUtils.isEmpty(expense.getAmount()) ||
                    TextUtils.isEmpty(expense.getType()) ||
                    TextUtils.isEmpty(expense.getDesc())) {
                UIUtil.showToast("请填写报销明细");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("报销");
        // Type 6 selects the expense records, the same value onSubmitSuccess opens.
        setRightImage(R.mipmap.point_more).setOnClickListener(v -> {
            startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 6));
        });
        super.initViews();
        // Called after super.initViews, so pictures stay required once the base setup is done.
        setPictureRequired(true);
    }

    @Override
    protected void submit() {
        // For more than one row, canSubmit goes through allItemsFilled, which has already shown
        // the same message.
        if (!canSubmit()) {
            UIUtil.showToast("请填写报销明细");
            return;
        }
        String etRemarkContent = etRemark.getText().toString().trim();
        String orDetail = buildDetailJson();
        String orPic = getPictureUrls();
        String approver = getApproverIds();
        String cc = getCopyUserIds();
        // The approver ids must pass StringUtils.isNullOrEmpty before anything is sent.
        if (StringUtils.isNullOrEmpty(approver)) {
            UIUtil.showToast("审批人不能为空");
            return;
        }
        showLoading("正在提交");
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("or_detail", orDetail);
        maps.put("reimb_remark", etRemarkContent);
        maps.put("or_pic", orPic);
        maps.put("check_user_id", approver);
        maps.put("copy_uer_id", cc);
        presenter.requestData("api/oa/approval/reimb/save", maps, "OA_EXPENSE", "正在提交");
    }

    /**
     * With a single row this needs all three fields without showing a toast. For example, amount
     * "50" and a type but a blank description gives false. A row where all three are blank fails
     * the first check already.
     */
    private boolean canSubmit() {
        List<ExpenseBean> expenses = adapter.getData();
        // 仅有 1 条明细：金额、类型、说明须全部填写
        if (expenses.size() == 1) {
            ExpenseBean e = expenses.get(0);
            if (TextUtils.isEmpty(e.getAmount())
                    && TextUtils.isEmpty(e.getType())
                    && TextUtils.isEmpty(e.getDesc())) {
                return false;
            }
            return !TextUtils.isEmpty(e.getAmount())
                    && !TextUtils.isEmpty(e.getType())
                    && !TextUtils.isEmpty(e.getDesc());
        }

        // 多条明细：每条都得填满，否则提示并阻止
        return allItemsFilled();
    }

    private String buildDetailJson() {
        List<ExpenseBean> expenses = adapter.getData();
        // Gives "[]" for a single row with no amount; on the submit path canSubmit has already
        // required the amount, so the whole list is serialised there.
        if (expenses != null && expenses.size() == 1) {
            ExpenseBean e = expenses.get(0);
            if (TextUtils.isEmpty(e.getAmount())) {
                return "[]";
            }
        }
        // Gson writes the whole row list, in order, as a JSON array.
        return new Gson().toJson(expenses);
    }

    @Override
    protected void onSubmitSuccess(String result, String tag) {
        startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 6));
        UIUtil.showToast("提交成功！");
        finish();
    }
}
