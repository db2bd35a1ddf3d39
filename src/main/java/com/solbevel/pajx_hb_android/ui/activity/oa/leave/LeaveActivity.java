/*
 * Shows the shared plain layout under the toolbar title 请假, with no views or data of its own.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa.leave;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

/**
 * 请假
 */
public class LeaveActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("请假");
    }
}
