/*
 * Shows the shared plain layout under the title 申请记录, with no views or data of its own.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa.approval;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

/**
 * 申请记录
 */
public class ApplyRecordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("申请记录");
    }
}
