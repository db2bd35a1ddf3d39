/*
 * Home screen for office approvals: a four-column grid of eight function tiles that open the
 * matching form screens, plus four rows for pending approvals, copies to me, my approvals and my
 * applications. initViews builds the grid and its adapter, fills the tiles from two parallel
 * arrays, binds red count badges to the pending and copy rows, and requests the counts. The
 * response stores checkNum and copyNum and updates the badges. The two counted rows open their
 * lists for a result with request code 200, and a return with result 300 requests the counts
 * again.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.OaAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.AppFunctionBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.CopyMineActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.MineApplyActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.MineApprovalActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.WaitApprovalActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.leave.LeaveActivity;
import com.solbevel.pajx_hb_android.ui.view.decoration.DividerGridItemDecoration;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class OAHomeActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.rl_wait_approval)
    RelativeLayout rlWaitApproval;
    @BindView(R.id.rl_copy_mine)
    RelativeLayout rlCopyMine;
    @BindView(R.id.rv_oa)
    RecyclerView rvOa;
    /**
     * functionNames and functionIcons are paired by index, and that index is also the position
     * switched on in onItemClick, so all three must change together. initFunctionList loops over
     * the names length and indexes the icons, so a shorter icon array would throw.
     */
    private String[] functionNames = new String[]{"请假", "通讯录", "加班", "外出", "报销", "采购", "报修", "通用审批"};
    private int[] functionIcons = new int[]{R.mipmap.oa_leave, R.mipmap.oa_contacts, R.mipmap.oa_overtime, R.mipmap.oa_outside, R.mipmap.oa_expense, R.mipmap.oa_purchase, R.mipmap.oa_repairs, R.mipmap.oa_approval};
    private List<AppFunctionBean> functionList = new ArrayList<>();
    private OaAdapter functionAdapter;
    private Badge waitBadge;
    private Badge copyBadge;
    /**
     * Starts at 0 and is updated only by onRequestSuccess. It is also passed to the
     * pending-approval screen as an extra.
     */
    private int checkNum;//待审批数量
    private int copyNum;//抄送未读数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oa;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    private void setupRecycler() {
        // Four columns hold the eight tiles in two rows.
        rvOa.setLayoutManager(new GridLayoutManager(context, 4));
        rvOa.setNestedScrollingEnabled(false);
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(context, R.color.windowBackground);
        rvOa.addItemDecoration(itemDecoration);
        functionAdapter = new OaAdapter(context, R.layout.oa_function_item, functionList);
        rvOa.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions 0 to 7 follow the order of functionNames; any other position does
                // nothing.
                switch (position) {
                    //请假
                    case 0:
                        startActivity(new Intent(context, LeaveActivity.class));
                        break;
                    //通讯录
                    case 1:
                        startActivity(new Intent(context, ContactActivity.class));
                        break;
                    //加班
                    case 2:
                        startActivity(new Intent(context, OverTimeActivity.class));
                        break;
                    //外出
                    case 3:
                        startActivity(new Intent(context, OutGoingActivity.class));
                        break;
                    //报销
                    case 4:
                        startActivity(new Intent(context, ExpenseActivity.class));
                        break;
                    //采购
                    case 5:
                        startActivity(new Intent(context, PurchaseActivity.class));
                        break;
                    //报修
                    case 6:
                        startActivity(new Intent(context, RepairActivity.class));
                        break;
                    //通用审批
                    case 7:
                        startActivity(new Intent(context, GmApprovalActivity.class));
                        break;
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }


    /**
     * Both counts come from this one request, and the params map is sent empty. onRequestSuccess does
     * not check the tag, so any response delivered to this screen is parsed as counts.
     */
    private void loadApprovalCount() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.requestData("api/oa/approval/check/statistic", params, "OA_HOME", "正在加载");
    }

    @Override
    protected void initViews() {
        setToolbarTitle("教务");
        setupRecycler();
        // Order matters here. setupRecycler creates functionAdapter before initFunctionList notifies it,
        // and initBadges creates the badges before loadApprovalCount's result is written to them.
        initFunctionList();
        initBadges();
        loadApprovalCount();
    }

    private void initBadges() {
        // Each badge is bound to its row view, so the counts draw on the pending and copy rows
        // rather than on the grid.
        waitBadge = new QBadgeView(context).setBadgeBackgroundColor(getResources().getColor(R.color.red)).setGravityOffset(20, 2, true).bindTarget(rlWaitApproval);
        copyBadge = new QBadgeView(context).setBadgeBackgroundColor(getResources().getColor(R.color.red)).setGravityOffset(20, 2, true).bindTarget(rlCopyMine);
    }

    private void initFunctionList() {
        for (int i = 0; i < functionNames.length; i++) {
            AppFunctionBean bean = new AppFunctionBean(functionNames[i], functionIcons[i]);
            functionList.add(bean);
        }
        functionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSuccess(String jsonStr, String tip, int code, String tag) {
        super.onRequestSuccess(jsonStr, tip, code, tag);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getInt throws JSONException when a key is missing or not a number. The catch then
            // leaves both badges unchanged, although checkNum may already have been updated if
            // only copy_num failed.
            checkNum = jsonObject.getInt("check_num");
            copyNum = jsonObject.getInt("copy_num");
            // Counts up to 99 are shown as numbers; for example, 42 shows "42", while 100 or more,
            // such as 150, shows "99+".
            if (copyNum < 100) {
                copyBadge.setBadgeNumber(copyNum);
            } else {
                copyBadge.setBadgeText("99+");
            }
            if (checkNum < 100) {
                waitBadge.setBadgeNumber(checkNum);
            } else {
                waitBadge.setBadgeText("99+");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回后刷新审批数量
        if (requestCode == 200 && resultCode == 300) {
            // Only the two rows started with request code 200 lead here. Any other result code
            // leaves the badges as they were.
            loadApprovalCount();
        }
    }

    @OnClick({R.id.rl_wait_approval, R.id.rl_copy_mine, R.id.rl_mine_approval, R.id.rl_mine_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wait_approval:
                Intent waitIntent = new Intent(context, WaitApprovalActivity.class);
                // Passes the last loaded count, which is 0 if the count response has not arrived
                // yet.
                waitIntent.putExtra("wait_approval", checkNum);
                startActivityForResult(waitIntent, 200);
                break;
            case R.id.rl_copy_mine:
                Intent copyIntent = new Intent(context, CopyMineActivity.class);
                copyIntent.putExtra("no_read", copyNum);
                startActivityForResult(copyIntent, 200);
                break;
            case R.id.rl_mine_approval:
                // Started without a result, so returning from these two screens does not refresh
                // the counts.
                startActivity(new Intent(context, MineApprovalActivity.class));
                break;
            case R.id.rl_mine_apply:
                startActivity(new Intent(context, MineApplyActivity.class));
                break;
        }
    }
}
