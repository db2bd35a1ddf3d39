/*
 * Shows a swipeable series of guide pages. When the skip action fires, it records that the guide
 * was seen and moves on to the login screen. The pager adapter creates one plain colored View per
 * pageColors entry and removes it when the pager discards it.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;
import com.solbevel.pajx_hb_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

/**
 * 引导页：左右滑动的几页引导，“跳过”后不再显示，进入登录页
 */
public class GuideActivity extends BaseActivity {

    ViewPager viewPager;
    /**
     * The array length sets the page count and each value is an ARGB color, so adding an entry
     * adds a page.
     */
    private final int[] pageColors = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageColors.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(context);
                page.setBackgroundColor(pageColors[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void onViewClicked() {
        // Stores false under this exact key before leaving, so any reader must use the same
        // string. finish keeps back from returning to the guide.
        SharePreferencesUtil.getInstance().putBoolean("116FIRST_VISIT_GUIDE", false);
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }
}
