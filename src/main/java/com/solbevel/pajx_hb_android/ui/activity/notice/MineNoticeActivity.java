/*
 * Opened from the right toolbar image in SchoolNoticeActivity, it shows a SchoolNoticeFragment
 * built with 0 instead of the 1 that activity uses, under a fixed toolbar title.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;
import com.solbevel.pajx_hb_android.ui.fragment.notice.SchoolNoticeFragment;

public class MineNoticeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_notice;
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void initViews() {
        setToolbarTitle("我的");

        // No intent extras are read, so this constant is the fragment's only input.
        SchoolNoticeFragment fragment = SchoolNoticeFragment.newInstance(0);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

}
