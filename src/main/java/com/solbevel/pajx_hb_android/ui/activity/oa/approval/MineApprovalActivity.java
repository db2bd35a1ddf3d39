/*
 * Shows a paged list from the api/oa/approval/check/checked endpoint, filtered by apply type and
 * task flag. Each page response is parsed with Gson and appended to items, which is the one list
 * shared by the adapter, the click handler and paging. A refresh empties it before the request is
 * built. A filter event with position 3 stores the filters, closes the filter fragment and
 * refreshes. Tapping an unread row first sends a mark-read request, then opens
 * ApplyDetailActivity, and a result of 300 from that screen refreshes the list.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa.approval;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.oa.approval.MineApprovalAdapter;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_hb_android.bean.EventMessage;
import com.solbevel.pajx_hb_android.bean.oa.approval.MineApprovalBean;
import com.solbevel.pajx_hb_android.ui.fragment.oa.CopySearchFragment;
import com.solbevel.pajx_hb_android.ui.fragment.oa.FilterFragment;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我审批的
 */
public class MineApprovalActivity extends BaseRecyclerViewActivity<MineApprovalBean.ListBean> {
    /**
     * These are the filter values sent with every list request. handleEvent sets them, and they
     * stay for the later pages.
     */
    private String applyType, taskFlag;
    /**
     * Set in createAdapter. initListeners dereferences it, so it is non-null only once
     * createAdapter has run.
     */
    private MineApprovalAdapter adapter;
    /**
     * Page count from the latest list response, returned by getTotalPages. It stays 0 until the
     * first page arrives.
     */
    private int totalPage;
    /**
     * The same list is handed to the adapter and read by position in onItemClick. Each page is
     * appended to it, and a refresh clears it.
     */
    private List<MineApprovalBean.ListBean> items = new ArrayList<>();

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new MineApprovalAdapter(context, R.layout.copy_mine_item, items);
        return adapter;
    }

    @Override
    protected String buildRequestUrl(boolean isRefresh) {
        // Clearing on refresh makes the next response replace the rows instead of being appended
        // after the old ones.
        if (isRefresh)
            items.clear();
        // Both filters go on every request, later pages included, so paging stays within the
        // chosen filter. They are null until the first matching filter event.
        requestParams.put("apply_type", applyType);
        requestParams.put("task_flag", taskFlag);
        return "api/oa/approval/check/checked";
    }

    @Override
    protected int getTotalPages() {
        return totalPage;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes items directly because the adapter was built on this same
                // list.
                MineApprovalBean.ListBean bean = items.get(position);

                // Only a read_status of exactly "0" sends the read request; null or any other
                // value skips it. The detail screen opens either way, without waiting for the
                // reply.
                if (TextUtils.equals(bean.getRead_status(), "0")) {
                    markAsRead(bean.getOcu_id());
                }

                Intent intent = new Intent(context, ApplyDetailActivity.class);
                intent.putExtra("apply_id", bean.getApply_id());
                intent.putExtra("apply_type", bean.getApply_type());
                intent.putExtra("tea_name", bean.getTea_name());
                // Request code 200 is matched in onActivityResult, which refreshes when this
                // screen returns 300.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void onListDataLoaded(String result, String tag) {
        // The mark-read reply carries tag OA_APPROVAL_CHECK and is skipped, and any other tag is
        // treated as a list page. For example, page 1 of 3 sets totalPage to 3 and adds its rows,
        // and page 2 adds its rows after them.
        if (!TextUtils.equals("OA_APPROVAL_CHECK", tag)) {
            MineApprovalBean bean = new Gson().fromJson(result, MineApprovalBean.class);
            totalPage = bean.getTotalPage();
            items.addAll(bean.getList());
            showListData(items);
        }
    }

    @Override
    protected void initViews() {
        setToolbarTitle("我审批的");
        // Registered here and unregistered in onDestroy, so handleEvent receives filter events
        // while the activity lives.
        EventBus.getDefault().register(this);
        super.initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage event) {
        // The value 3 matches the number passed to both fragments in onViewClicked, and other
        // positions are ignored. The fragment is popped so the list is visible again before the
        // refresh.
        if (event.getPosition() == 3) {
            applyType = event.getType();
            taskFlag = event.getStatus();
            getSupportFragmentManager().popBackStack();
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 300) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_search, R.id.rl_filter})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                // Both fragments replace fl_content and are added to the back stack, so handleBack
                // and handleEvent can close them by popping.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, CopySearchFragment.newInstance("SEARCH", 3, 1), null).addToBackStack("all_search").commit();
                break;
            case R.id.rl_filter:
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, FilterFragment.newInstance(true, 3), null).addToBackStack("all").commit();
                break;
        }
    }

    @Override
    protected void handleBack() {
        // With no fragment open, back closes the activity and returns 300 to the caller. Otherwise
        // it only closes the open search or filter fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0){
            setResult(300);
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_approval;
    }

    private void markAsRead(String id) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("ocu_id", id);
        // Uses tag OA_APPROVAL_CHECK, which onListDataLoaded skips, so this reply adds no rows.
        presenter.requestData("api/oa/approval/check/read", param, "OA_APPROVAL_CHECK", "");
    }
}
