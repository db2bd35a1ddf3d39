package com.solbevel.pajx_hb_android.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.ui.view.viewpager.CustomViewPager;

/**
 * 主页 ViewBinding 类
 */
public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target; // 目标 Activity 引用

    /**
     * 构造方法，通过 Activity 获取根视图并绑定
     *
     * @param target MainActivity 实例
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView()); // 使用当前窗口的 DecorView
    }

    /**
     * 构造方法，通过 Activity 和 视图绑定
     *
     * @param target MainActivity 实例
     * @param source 视图 View 实例
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        // Both lookups throw IllegalStateException if the id is missing. findRequiredViewAsType
        // also throws if the view is not the requested type, so both fields are non-null after
        // construction.
        this.target = target; // 保存目标 Activity 引用

        // 绑定视图，mViewPager 是主布局展示页
        target.mViewPager =                                             // 赋值给 mViewPager
                Utils.findRequiredViewAsType(                           // 查找并转换视图为指定类型
                        source,                                         // 视图 View 实例
                        R.id.view_pager,                                // 视图 ID
                        "field 'mViewPager'",                           // 字段名称
                        CustomViewPager.class);                                      // 视图类型

        // 绑定视图，mTabLayout 是主布局展示页对应的 TabLayout 选项卡
        target.mTabLayout =                                             // 赋值给 mTabLayout
                Utils.findRequiredViewAsType(                           // 查找并转换视图为指定类型
                        source,                                         // 视图 View 实例
                        R.id.tab_layout,                                // 视图 ID
                        "field 'mTabLayout'",                           // 字段名称
                        TabLayout.class);                                      // 视图类型
    }

    /**
     * 解绑 View 的方法
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target; // 获取目标 Activity 引用
        // The local copy lets the fields be cleared after this.target is nulled. A second unbind
        // throws.
        if (target == null) throw new IllegalStateException
                ("Bindings already cleared."); // 检查绑定是否已经清除
        this.target = null; // 清除引用

        // 解绑视图
        target.mViewPager = null; // 解绑 mViewPager
        // No listeners were set here, so nulling the two fields is all that unbind has to undo.
        target.mTabLayout = null;         // 解绑 mTabLayout
    }

}
