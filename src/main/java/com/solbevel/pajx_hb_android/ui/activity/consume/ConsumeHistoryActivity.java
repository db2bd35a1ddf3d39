/*
 * Shows one month of consumption records. initViews starts on the current yyyyMM month, sets the
 * heading and requests that month. A twelve-cell month grid lets the user pick another month,
 * which rewrites payMonth and the heading and requests again. Each request clears consumeList
 * while isRefreshing is set, and the presenter's success callback appends the parsed rows and
 * shows either the list or the empty panel. Tapping a row opens SchoolConsumeActivity for that
 * row's deal time and passes on the title from the launching intent.
 */
package com.solbevel.pajx_hb_android.ui.activity.consume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.consume.MonthConsumeAdapter;
import com.solbevel.pajx_hb_android.adapter.consume.MonthGridAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.consume.MonthConsumeBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.view.decoration.LinearItemDecoration;
import com.solbevel.pajx_hb_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc : 月消费记录
 */
public class ConsumeHistoryActivity extends BaseMvpActivity<GetDataPresenterImpl> implements SwipeRefreshListener {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.gv_month)
    GridView gvMonth;
    @BindView(R.id.srv_history)
    SwipeRefreshRecyclerView srvHistory;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private MonthGridAdapter monthGridAdapter;
    private MonthConsumeAdapter consumeAdapter;

    //月份，年份+月份，格式 yyyyMM
    private String payMonth = "", selectedMonth;
    //显示的月份
    private int[] months = {1,2,3,4,5,6,7,8,9,10,11,12};

    //默认选中的月份
    private int selectedMonthIndex = 11;

    /**
     * Rows of the shown month: requestConsumeData empties this list on refresh, onRequestSuccess
     * appends to it, and row clicks read it by adapter position, so it must stay in step with what
     * the adapter shows.
     */
    private List<MonthConsumeBean> consumeList = new ArrayList<>();

    /**
     * Every path that starts a request sets this to true; while it is set, the request clears the
     * list first and the next success stops the pull-to-refresh spinner.
     */
    private boolean isRefreshing = true;
    /**
     * Read from the lower-case "title" extra and only forwarded to the day screen under "TITLE";
     * the toolbar here uses a fixed text.
     */
    private String title;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        title = getIntent().getStringExtra("title");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        setToolbarTitle("历史消费");

        //默认当前时间选中
        selectedMonth = DateUtil.getCurrentYearMonth();

        // payMonth starts equal to the current month, so the first heading and request use it,
        // while selectedMonth stays fixed as the anchor that grid positions are counted from.
        payMonth = selectedMonth;
        // The heading splits yyyyMM into its first four characters and the rest, so it relies on
        // DateUtil returning exactly that six-character form.
        tvTime.setText(payMonth.substring(0,4) + "年" + payMonth.substring(4) +"月消费记录");

        initMonthGrid();

        initConsumeList();

        // This must come after initConsumeList: isRefreshing starts true, so requestConsumeData
        // calls notifyDataSetChanged on consumeAdapter straight away.
        requestConsumeData();
    }

    /**
     * 月份日历
     */
    private void initMonthGrid() {

        // Index 11 is given as the starting selection, and in the click mapping below that last
        // position is the current month itself.
        monthGridAdapter = new MonthGridAdapter(months, context,selectedMonth, selectedMonthIndex);
        gvMonth.setAdapter(monthGridAdapter);

        gvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                monthGridAdapter.setSelectedPosition(i);

                //显示时间为大于选中的月份的
                if (months[(Integer.parseInt((selectedMonth.substring(4))) + i)%12] > Integer.parseInt((selectedMonth.substring(4)))){
                    //显示月份
                    if (months[(Integer.parseInt((selectedMonth.substring(4))) + i)%12] < 10){
                        //1位，前面补0
                        payMonth = (Integer.parseInt(selectedMonth.substring(0,4)) -1) + "0" + months[(Integer.parseInt((selectedMonth.substring(4))) + i)%12];
                        tvTime.setText(Integer.parseInt(selectedMonth.substring(0,4)) -1 + "年0" + months[(i + Integer.parseInt((selectedMonth.substring(4))))%12] + "月消费记录");

                    } else {//大于等于10
                        // Only 10, 11 or 12 reach this branch, and they are appended as two digits
                        // with no padding.
                        payMonth = (Integer.parseInt(selectedMonth.substring(0,4)) - 1) + "" + months[(Integer.parseInt((selectedMonth.substring(4))) + i)%12];
                        tvTime.setText(Integer.parseInt(selectedMonth.substring(0,4)) -1 + "年" + months[(i + Integer.parseInt((selectedMonth.substring(4))))%12] + "月消费记录");

                    }
                } else {//显示时间小于等于选中月份
                    //显示月份
                    if (months[(Integer.parseInt((selectedMonth.substring(4))) + i)%12] < 10){
                        //1位，前面补0
                        payMonth = selectedMonth.substring(0,4) + "0" + months[(Integer.parseInt((selectedMonth.substring(4))) + i)%12];
                        tvTime.setText(selectedMonth.substring(0,4) + "年0" + months[(i + Integer.parseInt((selectedMonth.substring(4))))%12] + "月消费记录");

                    } else {//大于等于10
                        payMonth = selectedMonth.substring(0,4) + "" + months[(Integer.parseInt((selectedMonth.substring(4))) + i)%12];
                        tvTime.setText(selectedMonth.substring(0,4) + "年" + months[(i + Integer.parseInt((selectedMonth.substring(4))))%12] + "月消费记录");

                    }
                }

                //加载所选月份的数据
                isRefreshing = true;
                // Setting isRefreshing first makes the old month's rows disappear before the new
                // month is requested, instead of the new rows being appended after them.
                requestConsumeData();
            }
        });
    }

    /**
     * 消费列表
     */
    private void initConsumeList() {
        srvHistory.setLayoutManager(new LinearLayoutManager(context));
        srvHistory.addItemDecoration(new LinearItemDecoration(context, getResources().getColor(R.color.bg_line),
                1.0F, 10,4));

        consumeAdapter = new MonthConsumeAdapter(context, R.layout.month_consume_item, consumeList);
        srvHistory.setAdapter(consumeAdapter);
        // Only pull-to-refresh is switched on, so each request covers one whole month with no
        // paging.
        srvHistory.setLoadMoreEnable(false);
        srvHistory.setSwipeRefreshEnable(true);
        srvHistory.setSwipeRefreshListener(this);

        consumeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's deal time goes as "pay_day", so the day screen shows that day instead
                // of its today view; the title goes under the upper-case key that
                // SchoolConsumeActivity reads.
                Intent intent = new Intent(context, SchoolConsumeActivity.class);
                intent.putExtra("TITLE",title);
                intent.putExtra("pay_day",consumeList.get(position).getDeal_time());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onRequestSuccess(String response, String msg, int responseCode, String tag) {
        super.onRequestSuccess(response, msg, responseCode, tag);
        // Stops the pull-to-refresh spinner; since every request sets isRefreshing, this runs on
        // each success.
        if (isRefreshing) {
            srvHistory.stopRefresh();
        }
        try {
            // The response must be a JSON array. Anything else throws JSONException, which shows
            // the empty state with the server message, as an empty array does.
            JSONArray array = new JSONArray(response);
            for (int i = 0;i<array.length();i++) {
                JSONObject object = array.getJSONObject(i);
                Gson gson = new Gson();
                // Each array element is turned back into JSON text and mapped by Gson onto
                // MonthConsumeBean, then appended after any rows already in the list.
                MonthConsumeBean consumeBean = gson.fromJson(String.valueOf(object), MonthConsumeBean.class);
                consumeList.add(consumeBean);
            }
            // The check is on the whole list, so after a refresh has cleared it, an empty array
            // shows the empty panel with the server message.
            if (consumeList.size() > 0) {
                srvHistory.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                consumeAdapter.notifyDataSetChanged();
            }else {
                showEmptyView(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showEmptyView(msg);
        }
    }

    @Override
    public void onRequestError(String msg, int responseCode, String tag) {
        super.onRequestError(msg, responseCode, tag);
        // A response code of 300 leaves the views as they are; any other code shows the error
        // image and the message in the empty panel.
        if (responseCode != 300) {
            ivStatusImg.setImageResource(R.mipmap.status_error);
            showEmptyView(msg);
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        super.onLoadError(e);
        // Runs when the request itself fails rather than returning an error code: the list is
        // hidden, and the network image and a fixed failure text replace any server message.
        srvHistory.stopLoadMore();
        srvHistory.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        ivStatusImg.setImageResource(R.mipmap.status_net);
        tvStatusTitle.setText("连接失败");
    }

    /**
     * Load-more is disabled in initConsumeList, so this has nothing to do.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * 获取月消费数据
     */
    private void requestConsumeData() {
        if (isRefreshing) {
            // The list is cleared before the request is sent, so a refresh replaces the rows
            // instead of appending to them; the adapter is told, so no old row stays to be tapped.
            consumeList.clear();
            consumeAdapter.notifyDataSetChanged();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The server gets the month as a single pay_month value in yyyyMM form, taken from
        // whatever payMonth last held.
        params.put("pay_month", payMonth);
        presenter.requestData("api/pajx/student/get/consume_day",params,
                "MONTH_CONSUME","正在加载");
    }

    /**
     * 无数据时显示
     */
    private void showEmptyView(String msg) {
        // Used both for an empty result and for errors; it does not touch the status image, so the
        // image stays as onRequestError or onLoadError last set it.
        srvHistory.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        tvStatusTitle.setText(msg);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consume_history;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the month in payMonth again, clearing the list first.
        isRefreshing = true;
        requestConsumeData();
    }
}
