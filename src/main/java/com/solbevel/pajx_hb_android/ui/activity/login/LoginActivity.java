/*
 * Validates a phone number and password and posts them through GetDataPresenterImpl under the tag
 * LOGIN. On success it stores the returned role data and switches to the role list. Error replies
 * and connection failures fall to the handling inherited from BaseMvpActivity and IBaseView.
 */
package com.solbevel.pajx_hb_android.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.activity.RoleListActivity;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.LinkedHashMap;

/**
 * 登录：手机号 + 密码，成功后保存角色列表并进入角色列表页
 */
public class LoginActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("登录");
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Both inputs are trimmed, so a password of only spaces counts as empty and blocks the
        // request.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UIUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UIUtil.showToast("请输入密码");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        // The request goes out without a Token header while no role is saved, and the loading text
        // stays until deliver hides it.
        presenter.requestData("api/app/login", params, "LOGIN", "正在登录");
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        // The superclass handling runs first, and only the LOGIN tag leads on to saving the roles.
        super.onRequestSuccess(data, msg, code, tag);
        if ("LOGIN".equals(tag)) {
            // The data string is stored unparsed under USER_ROLE_LIST. finish removes login from
            // the back stack, so back does not return here.
            SharePreferencesUtil.getInstance().putString("USER_ROLE_LIST", data);
            startActivity(new Intent(context, RoleListActivity.class));
            finish();
        }
    }
}
