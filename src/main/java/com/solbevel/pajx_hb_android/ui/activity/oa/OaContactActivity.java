package com.solbevel.pajx_hb_android.ui.activity.oa;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;

/**
 * Shows activity_oa_contact with a data presenter. initViews is empty, so nothing is loaded.
 */
public class OaContactActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_oa_contact;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initViews() {

    }
}
