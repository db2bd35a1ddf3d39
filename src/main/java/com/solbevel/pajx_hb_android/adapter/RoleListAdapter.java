/*
 * Renders each role as a row showing the school, the role name and a class line.
 */
package com.solbevel.pajx_hb_android.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;

import java.util.List;

/**
 * 角色列表：学校、角色名、班级（家长角色附学生名）
 */
public class RoleListAdapter extends BaseAdapter<UserRoleBean> {

    public RoleListAdapter(Context context, int layoutId, List<UserRoleBean> data, String selectedRoleId) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, UserRoleBean item, int position) {
        // TextUtils.isEmpty treats null and "" the same way, so a student name is appended after a
        // space only when it is non-empty. For example, class C1 with student S1 reads "C1 S1",
        // while an empty student name leaves just "C1".
        String className = TextUtils.isEmpty(item.getStu_name()) ? item.getCls_show_name()
                : item.getCls_show_name() + " " + item.getStu_name();
        holder.setText(R.id.tv_role_school, item.getScl_name())
                .setText(R.id.tv_role_name, item.getRole_name())
                .setText(R.id.tv_role_class, className);
    }
}
