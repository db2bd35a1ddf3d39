/*
 * Shows one day's school consumption. The day comes from the "pay_day" extra; when that is empty,
 * the screen labels itself as today and sends payDay unchanged. initViews sets the title, the date
 * label and a right-hand link to ConsumeHistoryActivity, then requests the day's data.
 * onRequestSuccess parses the whole response with Gson and either fills the list and total or
 * shows the empty panel.
 */
package com.solbevel.pajx_hb_android.ui.activity.consume;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.consume.SchoolConsumeAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.consume.SchoolConsumeBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.utils.DateUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class SchoolConsumeActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.rv_consume)
    RecyclerView rvConsume;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Holds the extra as received until initViews replaces it with the yyyyMMdd form used in the
     * request.
     */
    private String payDay;
    private String title;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // This screen reads the upper-case "TITLE" key but passes the title on under lower-case
        // "title", matching what ConsumeHistoryActivity reads.
        title = getIntent().getStringExtra("TITLE");
        payDay = getIntent().getStringExtra("pay_day");
    }

    @Override
    protected void initViews() {
        setToolbarTitle(title);
        TextView right = setRightText("历史消费");
        // The link is hidden by default and shown only in the today case below, so a day opened
        // from the history list offers no link back.
        right.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ConsumeHistoryActivity.class)
                        .putExtra("title", title));
            }
        });

        if (TextUtils.isEmpty(payDay)) {
            tvDate.setText("当天");
            right.setVisibility(View.VISIBLE);
        } else {
            tvDate.setText(DateUtil.formatDisplayDate(payDay));

            // The conversion comes after the label is formatted, so the display uses the value as
            // received and the request uses the yyyyMMdd form.
            payDay = DateUtil.convertDate(payDay, "yyyyMMdd");
        }

        requestSchoolConsume();
    }

    @Override
    public void onRequestSuccess(String response, String msg, int responseCode, String tag) {
        super.onRequestSuccess(response, msg, responseCode, tag);

        Gson gson = new Gson();
        // Gson yields null for an empty response, and that is handled the same way as an empty
        // list.
        SchoolConsumeBean allConsumeBean = gson.fromJson(response, SchoolConsumeBean.class);
        if (allConsumeBean == null) {
            showEmptyView(msg);
            return;
        }
        List<SchoolConsumeBean.ConsumeBean> consumeList = allConsumeBean.getPayment_books();

        if (consumeList == null || consumeList.size() == 0) {
            showEmptyView(msg);
            return;
        }

        // The total is set only when there are rows; on the empty paths tvCount keeps its previous
        // text.
        tvCount.setText(String.valueOf(allConsumeBean.getPayment_sum()));
        rlEmpty.setVisibility(View.GONE);
        rvConsume.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are set on every success, so each response replaces the
        // list rather than adding to it.
        rvConsume.setLayoutManager(new LinearLayoutManager(context));
        rvConsume.setAdapter(new SchoolConsumeAdapter(context, R.layout.school_consume_item, consumeList));
    }

    /**
     * 获取校园消费
     */
    private void requestSchoolConsume() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("pay_day", payDay);
        presenter.requestData("api/pajx/student/get/consume", params,
                "SCHOOL_CONSUME", "正在加载");
    }

    /**
     * 无数据时显示
     */
    private void showEmptyView(String msg) {
        // Hides the list and shows msg in the empty panel, leaving the status image as it is.
        rvConsume.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        tvStatusTitle.setText(msg);

    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_consume;
    }
}
