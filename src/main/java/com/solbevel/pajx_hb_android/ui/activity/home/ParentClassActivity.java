/*
 * Loads the parent-class categories from the server and shows one ParentClassFragment per category
 * in a tabbed ViewPager. initViews sends the single request, tagged "PARENT_CLASS_TAB", and a
 * successful reply builds the tabs and pages. A load error, a request error with any code other
 * than 300, or a reply that cannot be parsed hides the tabs and shows the empty view instead.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.ParentClassTabBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.fragment.ParentClassFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ParentClassActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    FragmentPagerAdapter pagerAdapter;
    /**
     * One page per category, in reply order; the pager adapter takes this list together with the
     * titles array.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onLoadError(Throwable ex) {
        super.onLoadError(ex);
        rlEmpty.setVisibility(View.VISIBLE);
        rlTab.setVisibility(View.GONE);
    }

    @Override
    public void onRequestError(String msg, int errorCode, String tag) {
        super.onRequestError(msg, errorCode, tag);
        // Error code 300 leaves the views as they are; every other code switches to the empty
        // view.
        if (errorCode != 300) {
            rlEmpty.setVisibility(View.VISIBLE);
            rlTab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
    }

    @Override
    protected void initViews() {
        setToolbarTitle("家长课堂");
        presenter.requestData("api/app/paclass/type", new LinkedHashMap<>(), "PARENT_CLASS_TAB", "正在加载");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_class;
    }

    @Override
    public void onRequestSuccess(String data, String msg, int status, String tag) {
        super.onRequestSuccess(data, msg, status, tag);
        // Tabs are shown before parsing; if parsing fails below, the empty view replaces them.
        rlEmpty.setVisibility(View.GONE);
        rlTab.setVisibility(View.VISIBLE);
        try {
            Gson gson = new Gson();
            // A reply of "null" parses to a null list, so beans.size() throws and the catch below
            // shows the empty view.
            List<ParentClassTabBean> beans = gson.fromJson(data, new TypeToken<List<ParentClassTabBean>>() {
            }.getType());
            String[] titles = new String[beans.size()];
            for (int i = 0; i < beans.size(); i++) {
                titles[i] = beans.get(i).getCname();
                // Only the first tab is added as selected.
                if (i == 0) {
                    tabLayout.addTab(tabLayout.newTab(), true);
                } else {
                    tabLayout.addTab(tabLayout.newTab(), false);
                }
                // Each fragment gets 0 and its category id.
                fragments.add(ParentClassFragment.newInstance(0, beans.get(i).getId()));
            }
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the category count, so every page stays in memory once it
            // is created.
            viewPager.setOffscreenPageLimit(beans.size());
            // Example: 3 categories give fixed tabs that share the width; 4 or more give tabs that
            // scroll sideways.
            if (beans.size() < 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            viewPager.setOffscreenPageLimit(beans.size());
            // setupWithViewPager repopulates the tabs from the adapter's titles, which come from
            // getCname.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
            rlEmpty.setVisibility(View.VISIBLE);
            rlTab.setVisibility(View.GONE);
        }
    }
}
