/*
 * Connects TeacherLectureActivity's six view fields to the views found by id under a source view,
 * and nulls them again in unbind, which throws IllegalStateException on a second call.
 */
package com.solbevel.pajx_hb_android.ui.activity.lecture;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_hb_android.R;

public class TeacherLectureActivity_ViewBinding implements Unbinder {
  private TeacherLectureActivity target;

  @UiThread
  public TeacherLectureActivity_ViewBinding(TeacherLectureActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLectureActivity_ViewBinding(TeacherLectureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLectureActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rlTab = null;
    target.rlEmpty = null;
    target.tvStatusTitle = null;
  }
}
