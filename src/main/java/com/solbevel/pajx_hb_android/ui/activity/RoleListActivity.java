/*
 * Lists the user's roles, read from the USER_ROLE_LIST preference, and finishes login once one is
 * picked. A tap stores the chosen role, uploads the push client id under the tag SAVE_CLIENT_ID
 * and requests the app config under APP_FUNCTION_INFO. When the config reply arrives,
 * onRequestSuccess saves the login flag, the config and the selected role as JSON, then finishes
 * the other activities and opens MainActivity. Replies tagged ROLE_INFO or SYN_ROLE_INFO refill
 * the list in place.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.RoleListAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.view.decoration.LinearItemDecoration;
import com.solbevel.pajx_hb_android.utils.ActivityManagerUtil;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 角色列表页面，用于登录成功后显示角色列表
 */
public class RoleListActivity extends BaseMvpActivity<GetDataPresenterImpl> implements View.OnClickListener {

    @BindView(R.id.rv_role)
    RecyclerView rvRole;
    /**
     * loadCachedRoles replaces this list as a whole before the adapter is built over it; parseRoles
     * refills it in place, so the adapter shows the list that taps index.
     */
    private List<UserRoleBean> roleList = new ArrayList<>();
    /**
     * Built in initRecyclerView over roleList. parseRoles calls notifyDataSetChanged on it, so it
     * must exist before a role reply is handled.
     */
    private RoleListAdapter adapter;
    /**
     * Holds the client id read at the last tap. It is stored under CLIENT_ID only after the server
     * answers the upload with success.
     */
    private String clientId;
    /**
     * Holds the role picked by the last tap, which is serialized to MAIN_USER_ROLE when the config
     * reply arrives.
     */
    private UserRoleBean selectedRole;

    //region 1.初始化,获取布局等其他

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_role_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        setToolbarTitle("角色列表");
        this.loadCachedRoles();
        this.initRecyclerView();
    }
    //endregion

    //region 2.处理控件点击事件
    public void uploadClientId(String clientId) {
        // No request is sent when the client id is null or empty, so no SAVE_CLIENT_ID reply
        // follows.
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("client_id", clientId);
        presenter.requestData("api/app/push/msg/client", paramsMap, "SAVE_CLIENT_ID", "");
    }

    //处理请求结果返回的数据
    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        switch (tag) {
            case "ROLE_INFO":
            case "SYN_ROLE_INFO":
                this.parseRoles(data);
                break;
            case "APP_FUNCTION_INFO":
                // The login flag, the config and the selected role are all written before the
                // other activities are finished and MainActivity starts.
                SharePreferencesUtil.getInstance().putBoolean("IS_LOGIN", true);
                SharePreferencesUtil.getInstance().putString("APP_INTERNET_FUNCTION", data);
                String strRoleJsonSelected = new Gson().toJson(selectedRole);
                SharePreferencesUtil.getInstance().putString("MAIN_USER_ROLE", strRoleJsonSelected);
                ActivityManagerUtil.getInstance().finishOtherActivities(context);
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            case "SAVE_CLIENT_ID":
                // Saves the field's value, which is the id from the most recent tap, not a value
                // taken from the reply.
                SharePreferencesUtil.getInstance().putString("CLIENT_ID", clientId);
                break;
        }
    }

    // 处理请求错误的回调方法
    @Override
    public void onRequestError(String msg, int code, String tag) {
        switch (code) {
            case 300:
                // SAVE_CLIENT_ID failures, including code 300, neither call handleTokenExpired nor
                // show a toast. Every other tag is handled normally.
                if (!TextUtils.equals(tag, "SAVE_CLIENT_ID")) {
                    handleTokenExpired(context);
                }
                break;
            default:
                if (!TextUtils.equals(tag, "SAVE_CLIENT_ID")) {
                    UIUtil.showToast(msg);
                }
                break;
        }
    }
    //endregion

    //region 3.设置列表相关


    //初始化列表
    private void initRecyclerView() {
        rvRole.setLayoutManager(new LinearLayoutManager(this));
        // 添加 ItemDecoration 以便在条目之间添加间距
        rvRole.addItemDecoration(new LinearItemDecoration(
                context,                                           // 上下文
                2.0F,
                1));
        // 设置适配器
        adapter = new RoleListAdapter(this, R.layout.role_item, roleList, "");
        rvRole.setAdapter(adapter);

        // 设置点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // A tap selects the role, uploads the push client id and requests the app config.
            // Navigation happens only when APP_FUNCTION_INFO returns in onRequestSuccess.
            @Override
            public void onItemClick(View view, int pos) {
                // 处理点击事件
                selectedRole = roleList.get(pos);
                // pos indexes roleList, the same list the adapter displays, so selectedRole is the
                // tapped row.
                SharePreferencesUtil.getInstance().saveObject(selectedRole);
                // The id is read from the push SDK at tap time and may be null or empty, and
                // uploadClientId skips that case.
                clientId = PushManager.getInstance().getClientid(context);
                uploadClientId(clientId);//上传clientId
                loadFunctionInfo();
            }

            @Override
            public void onItemLongClick(View view, int pos) {
            }
        });
    }

    //获取APP功能配置
    private void loadFunctionInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The config request carries no parameters. Its reply drives the navigation in
        // onRequestSuccess.
        presenter.requestData("api/app/school/config/init", map, "APP_FUNCTION_INFO", "正在加载");
    }


    private void loadCachedRoles() {
        //角色列表
        String strRoleList = SharePreferencesUtil.getInstance().getString("USER_ROLE_LIST");
        roleList = new Gson().fromJson(strRoleList, new TypeToken<List<UserRoleBean>>() {
        }.getType());
    }
    

    private void parseRoles(String data) {
        List<UserRoleBean> roles = new Gson().fromJson(data,
                new TypeToken<List<UserRoleBean>>() {
                }.getType());
        // A null parse leaves the current rows as they are. Otherwise clear and addAll keep the
        // same list instance the adapter holds, and notifyDataSetChanged redraws the rows.
        if (roles != null) {
            roleList.clear();
            roleList.addAll(roles);
            adapter.notifyDataSetChanged();
        }
    }
    //endregion
}
