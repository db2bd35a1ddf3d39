/*
 * Offers three invite targets. Tapping one opens an InviteFragment dialog that asks for a phone
 * number, and a valid number is sent through the presenter with the tag INVITE. The reply comes
 * back to onRequestSuccess, which does nothing on code 200, hands code 300 to handleTokenExpired
 * and shows the server message for any other code.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.OnClick;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.fragment.InviteFragment;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.LinkedHashMap;

/**
 * 邀请
 */
public class InviteActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    /**
     * 弹出邀请输入框，输入手机号后发送邀请
     */
    private void showInviteFragment(int mobileType) {
        // The listener below captures mobileType and sends it as mobile_type. onViewClicked passes
        // 1 for family, 2 for student parent and 3 for other.
        InviteFragment inviteFragment = new InviteFragment();
        inviteFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        inviteFragment.show(getSupportFragmentManager(), "InviteFragment");
        inviteFragment.setOnViewClickListener(new InviteFragment.OnViewClickListener() {
            @Override
            public void onViewClick(String strPhone) {
                // A number passes only if it is exactly 11 characters and all digits. "12345", or
                // an 11-character string with a dash in it, gets the toast and no request is sent.
                if (TextUtils.isDigitsOnly(strPhone) && strPhone.length() == 11) {
                    // LinkedHashMap keeps the parameters in insertion order, to_mobile first and
                    // then mobile_type.
                    LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
                    paramsMap.put("to_mobile", strPhone);
                    paramsMap.put("mobile_type", String.valueOf(mobileType));
                    presenter.requestData("", paramsMap, "INVITE", "正在加载");
                } else {
                    UIUtil.showToast("请输入正确的手机格式");
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        setToolbarTitle("邀请");
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        switch (code) {
            case 200:
                break;
            case 300:
                handleTokenExpired(context);
                break;
            default:
                UIUtil.showToast(msg);
                break;
        }
    }

    @OnClick({R.id.sfl_invite_family, R.id.sfl_invite_other, R.id.sfl_invite_student_parent})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.sfl_invite_family:
                this.showInviteFragment(1);
                break;
            case R.id.sfl_invite_other:
                this.showInviteFragment(3);
                break;
            case R.id.sfl_invite_student_parent:
                this.showInviteFragment(2);
                break;
            default:
                break;
        }
    }
}
