/*
 * Screen on the shared plain layout whose only behaviour of its own is setting the class homework
 * toolbar title.
 */
package com.solbevel.pajx_hb_android.ui.activity.homework;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

public class HomeWorkActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("班级作业");
    }
}
