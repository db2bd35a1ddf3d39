/*
 * Adds nothing of its own: it passes the fragment manager, the page fragments and their titles
 * straight to FragmentPagerAdapter.
 */
package com.solbevel.pajx_hb_android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 首页的页面适配器，即 FragmentPagerAdapter
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
