/*
 * Shows the shared plain layout under the title 抄送我的, with no views or data of its own.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa.approval;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

/**
 * 抄送我的
 */
public class CopyMineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("抄送我的");
    }
}
