/*
 * Shows the shared plain layout under the title 我发起的, with no views or data of its own.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa.approval;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

/**
 * 我发起的
 */
public class MineApplyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("我发起的");
    }
}
