package com.solbevel.pajx_hb_android.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

// 引导页 ViewBinding 类
public class GuideActivity_ViewBinding implements Unbinder {

    /**
     * The binding keeps the activity so that unbind can clear its fields. The field is nulled on
     * unbind, and a second unbind then throws.
     */
    private GuideActivity target; // 目标 Activity 引用

    /**
     * 构造方法，通过 Activity 获取根视图并绑定
     *
     * @param target GuideActivity 实例
     */
    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView()); // 使用当前窗口的 DecorView
    }

    /**
     * 构造方法，通过 Activity 和 视图绑定
     *
     * @param target GuideActivity 实例
     * @param source 视图 View 实例
     */
    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target; // 保存目标 Activity 引用

        // 绑定视图，viewPager 是滑动引导页视图
        target.viewPager = Utils.findRequiredViewAsType(                // 查找并转换视图为指定类型
                source,                                                 // 视图 View 实例
                R.id.view_pager,                                        // 视图 ID
                "field 'viewPager'",                                         // 字段名称
                ViewPager.class);                                       // 视图类型

        // 查找并绑定“跳过”按钮点击事件
        View view;                                                      // 临时视图引用
        // findRequiredView throws IllegalStateException if the layout has no tv_guide_skip. The
        // quoted string only names the binding in that error message.
        view = Utils.findRequiredView(                                  // 查找需要的视图
                source,                                                 // 视图 View 实例
                R.id.tv_guide_skip,                                     // 视图 ID
                "method 'onViewClicked'");                              // 方法名称
        // The activity has no field for the skip button, so the binding keeps it here. Unbind
        // needs it to detach the listener.
        skipView = view;                                                // 保存“跳过”按钮视图引用
        // The listener is debounced, so a rapid double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() { // 设置按钮点击监听器
            @Override
            public void doClick(View v) {
                target.onViewClicked(); // 调用目标 Activity 的点击处理方法
            }
        });
    }

    /**
     * 解绑 View 的方法
     */
    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target; // 获取目标 Activity 引用
        if (target == null) throw new IllegalStateException
                ("Bindings already cleared."); // 检查绑定是否已经清除
        this.target = null; // 清除引用

        // 解绑视图
        target.viewPager = null;          // 解绑 viewPager
        // The listener holds the activity, so it must be detached as well as nulled. Otherwise a
        // later click would still reach the activity.
        skipView.setOnClickListener(null); // 移除按钮点击监听器
        skipView = null;                  // 解绑 skipView
    }

    private View skipView; // 保存“跳过”按钮的引用
}
