/*
 * Screen on the shared plain layout whose only behaviour of its own is setting the lesson detail
 * toolbar title.
 */
package com.solbevel.pajx_hb_android.ui.activity.lecture;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;

public class LessonDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("课程详情");
    }
}
