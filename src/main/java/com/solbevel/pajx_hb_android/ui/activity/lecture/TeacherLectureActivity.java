/*
 * Shows a lecture screen with a banner and a tab strip whose pages are lecture fragments, one per
 * tag. initViews sends two requests, one for the tags and one for the banner items.
 * onRequestSuccess tells the two apart by tag, building the tabs, pages and adapter for one and
 * the banner for the other. A success shows the tab area and hides the empty panel, while load
 * errors and request errors other than code 300 do the reverse and show a message. Tapping a
 * banner item opens LessonDetailActivity with that item.
 */
package com.solbevel.pajx_hb_android.ui.activity.lecture;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_hb_android.bean.lecture.TeacherLectureTabBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.fragment.TeacherLectureFragment;
import com.solbevel.pajx_hb_android.ui.view.BannerHolderView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherLectureActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    /**
     * One page fragment per tag, in tag order, shared with the pager adapter; each tab response
     * adds to it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Banner items, also read by the click listener to find the tapped item by its position.
     */
    private List<TeacherLectureBean> lectureBeans;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onRequestError(String msg, int code, String tag) {
        super.onRequestError(msg, code, tag);
        // Status code 300 leaves the views unchanged; any other code shows the empty panel with
        // the message in its status title.
        if (code != 300) {
            rlEmpty.setVisibility(View.VISIBLE);
            rlTab.setVisibility(View.GONE);
            tvStatusTitle.setText(msg);
        }
    }

    @Override
    protected void initViews() {
        setToolbarTitle("名师讲堂");
        //加载课程标签
        presenter.requestData("api/app/appSn/getRecdClassList", new LinkedHashMap<>(),
                "TEACHER_LECTURE_TAB", "正在加载");
        //加载banner
        presenter.requestData("api/app/appSn/getRecdClassList", new LinkedHashMap<>(),
                "TEACHER_LECTURE_BANNER", "正在加载");
    }

    @Override
    public void onRequestSuccess(String data, String message, int code, String tag) {
        super.onRequestSuccess(data, message, code, tag);
        // Any success, even for an unhandled tag, shows the tab area; a failed tab parse below
        // turns it back.
        rlEmpty.setVisibility(View.GONE);
        rlTab.setVisibility(View.VISIBLE);
        switch (tag) {
            case "TEACHER_LECTURE_BANNER":
                // The TypeToken keeps the list's element type, so Gson builds TeacherLectureBean
                // items.
                lectureBeans = new Gson().fromJson(data, new TypeToken<ArrayList<TeacherLectureBean>>() {
                }.getType());
                initBanner();
                break;
            case "TEACHER_LECTURE_TAB":
                try {
                    // A parse failure, or a null list (data "null" makes size() throw), ends in
                    // the catch block below.
                    List<TeacherLectureTabBean> tabBeans = new Gson().fromJson(data,
                            new TypeToken<List<TeacherLectureTabBean>>() {
                            }.getType());
                    // setupWithViewPager below rebuilds the tabs from the adapter, so the titles
                    // come from tabTitles.
                    String[] tabTitles = new String[tabBeans.size()];
                    for (int i = 0; i < tabBeans.size(); i++) {
                        tabTitles[i] = tabBeans.get(i).getTag_name();
                        if (i == 0) {
                            tabLayout.addTab(tabLayout.newTab(), true);
                        } else {
                            tabLayout.addTab(tabLayout.newTab(), false);
                        }
                        // Each page is keyed by its tag's id and sits at the same index as its
                        // title.
                        fragments.add(TeacherLectureFragment.newInstance(tabBeans.get(i).getTag_id()));
                    }
                    pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                            fragments, tabTitles);
                    viewPager.setAdapter(pagerAdapter);
                    // A limit equal to the tab count keeps every page alive once it is created, so
                    // switching tabs does not rebuild them.
                    viewPager.setOffscreenPageLimit(tabBeans.size());
                    // With fewer than four tabs they share the width, and with four or more the
                    // strip scrolls: 3 tags give MODE_FIXED and 4 give MODE_SCROLLABLE.
                    if (tabBeans.size() < 4) {
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    } else {
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    viewPager.setOffscreenPageLimit(tabBeans.size());
                    tabLayout.setupWithViewPager(viewPager);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A tab list that cannot be read shows the empty view instead of a blank tab area.
                    rlEmpty.setVisibility(View.VISIBLE);
                    rlTab.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        rlEmpty.setVisibility(View.VISIBLE);
        rlTab.setVisibility(View.GONE);
        tvStatusTitle.setText("连接失败");
    }

    private void initBanner() {
        // Each banner page view comes from a new BannerHolderView.
        CBViewHolderCreator creator = BannerHolderView::new;
        convenientBanner.setPages(creator, lectureBeans);
        convenientBanner.setOnItemClickListener(position -> {
            // position indexes lectureBeans, and the whole bean goes to LessonDetailActivity as
            // the TeacherLectureBean extra.
            TeacherLectureBean bannerBean = lectureBeans.get(position);
            startActivity(new Intent(context, LessonDetailActivity.class)
                    .putExtra("TeacherLectureBean", bannerBean));
        });
        // Looping and the dot indicator need at least two items; with a null list or one item,
        // looping is turned off.
        if (lectureBeans != null && lectureBeans.size() > 1) {
            convenientBanner.setCanLoop(true);
            //自定义指示器图片
            convenientBanner.setPageIndicator(new int[]{R.drawable.main_shape_dot_normal,
                    R.drawable.main_shape_dot_select});
        } else {
            convenientBanner.setCanLoop(false);
        }
        // Auto-turning starts every time with a 3000 ms interval, whether or not looping is on.
        convenientBanner.startTurning(3000);
        convenientBanner.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_lecture;
    }
}
