/*
 * Shows the shared plain layout titled 平安视频, with no views or data of its own.
 */
package com.solbevel.pajx_hb_android.ui.activity.xst;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

public class XstActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("平安视频");
    }
}
