package com.solbevel.pajx_hb_android.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

/**
 * 邀请 ViewBinding 类
 * 该类用于管理邀请 Activity 中的视图绑定逻辑。
 */
public class InviteActivity_ViewBinding implements Unbinder {

    private InviteActivity target; // 目标 Activity 引用

    /**
     * 构造方法，通过 Activity 获取根视图并绑定
     *
     * @param target InviteActivity 实例
     */
    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        this(target, target.getWindow().getDecorView()); // 使用当前窗口的 DecorView
    }

    /**
     * 构造方法，通过 Activity 和 视图绑定
     *
     * @param target InviteActivity 实例
     * @param source 视图 View 实例
     */
    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target, View source) {
        this.target = target; // 保存目标 Activity 引用

        // One temporary is reused for all three lookups. Each view is also kept in a field so that
        // unbind can reach it.
        View view;                                                      // 临时视图引用

        // 查找并绑定“邀请家庭成员”点击事件
        view = Utils.findRequiredView(                                  // 查找需要的视图
                source,                                                 // 视图 View 实例
                R.id.sfl_invite_family,                                 // 视图 ID
                "method 'onViewClicked'");                              // 方法名称
        familyView = view;                                              // 保存“邀请家庭成员”按钮视图引用
        // Each listener passes the clicked view on, and InviteActivity switches on its id to pick
        // the invite type. The listener is debounced, so a rapid double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() { // 设置按钮点击监听器
            @Override
            public void doClick(View view) {
                // This uses the constructor parameter, not the field. Nulling this.target in
                // unbind does not stop the call; only removing the listener does.
                target.onViewClicked(view); // 调用目标 Activity 的点击处理方法
            }
        });

        // 查找并绑定“邀请学生家长”点击事件
        view = Utils.findRequiredView(                                  // 查找需要的视图
                source,                                                 // 视图 View 实例
                R.id.sfl_invite_student_parent,                         // 视图 ID
                "method 'onViewClicked'");                              // 方法名称
        studentParentView = view;                                       // 保存“邀请学生家长”按钮视图引用
        view.setOnClickListener(new DebouncingOnClickListener() { // 设置按钮点击监听器
            @Override
            public void doClick(View view) {
                target.onViewClicked(view); // 调用目标 Activity 的点击处理方法
            }
        });

        // 查找并绑定“邀请其他人员”点击事件
        view = Utils.findRequiredView(                                  // 查找需要的视图
                source,                                                 // 视图 View 实例
                R.id.sfl_invite_other,                                  // 视图 ID
                "method 'onViewClicked'");                              // 方法名称
        otherView = view;                                               // 保存“邀请其他人员”按钮视图引用
        view.setOnClickListener(new DebouncingOnClickListener() { // 设置按钮点击监听器
            @Override
            public void doClick(View view) {
                target.onViewClicked(view); // 调用目标 Activity 的点击处理方法
            }
        });
    }

    /**
     * 解绑 View 的方法
     */
    @Override
    @CallSuper
    public void unbind() {
        // Unbind may run only once, and a second call throws. Any failed lookup would already have
        // thrown in the constructor, so all three view fields are non-null here.
        if (target == null) throw new IllegalStateException
                ("Bindings already cleared."); // 检查绑定是否已经清除
        target = null; // 清除引用

        // 解绑视图
        familyView.setOnClickListener(null); // 移除点击监听器
        familyView = null;                   // 解绑 familyView

        studentParentView.setOnClickListener(null); // 移除点击监听器
        studentParentView = null;                   // 解绑 studentParentView

        otherView.setOnClickListener(null); // 移除点击监听器
        otherView = null;                   // 解绑 otherView
    }

    private View familyView; // 保存“邀请家庭成员”按钮的引用
    private View studentParentView; // 保存“邀请学生家长”按钮的引用
    private View otherView; // 保存“邀请其他人员”按钮的引用
}
