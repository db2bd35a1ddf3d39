/*
 * Shows the shared plain layout under the toolbar title 我的班级, with no views or data of its own.
 */
package com.solbevel.pajx_hb_android.ui.activity.mineclass;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

public class MineClassActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("我的班级");
    }
}
