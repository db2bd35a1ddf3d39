package com.solbevel.pajx_hb_android.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

/**
 * Binds rvRole for RoleListActivity; unbind clears it and may run only once.
 */
public class RoleListActivity_ViewBinding implements Unbinder {

    private RoleListActivity target; // 目标 Activity 引用

    /**
     * 构造方法，通过 Activity 获取根视图并绑定
     *
     * @param target RoleListActivity 实例
     */
    @UiThread
    public RoleListActivity_ViewBinding(RoleListActivity target) {
        this(target, target.getWindow().getDecorView()); // 使用当前窗口的 DecorView
    }

    /**
     * 构造方法，通过 Activity 和 视图绑定
     *
     * @param target RoleListActivity 实例
     * @param source 视图 View 实例
     */
    @UiThread
    public RoleListActivity_ViewBinding(RoleListActivity target, View source) {
        this.target = target; // 保存目标 Activity 引用

        // findRequiredViewAsType throws IllegalStateException if rv_role is missing or is not a
        // RecyclerView, so rvRole is non-null after construction.
        target.rvRole =                                                 // 赋值给 rvRole
                Utils.findRequiredViewAsType(                           // 查找并转换视图为指定类型
                        source,                                         // 视图 View 实例
                        R.id.rv_role,                                   // 视图 ID
                        "field 'rvRole'",                               // 字段名称
                        RecyclerView.class);                                 // 视图类型
    }

    /**
     * 解绑 View 的方法
     */
    @Override
    @CallSuper
    public void unbind() {
        RoleListActivity target = this.target; // 获取目标 Activity 引用
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException
                ("Bindings already cleared."); // 检查绑定是否已经清除
        this.target = null; // 清除引用

        // 解绑视图
        target.rvRole = null; // 解绑 rvRole
    }
}
