/*
 * Shows the shared plain layout titled 报修, with no views or data of its own.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

/**
 * 报修
 */
public class RepairActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("报修");
    }
}
