/*
 * Identity of the signed-in user: user type, role flag and role name, school, grade, class and
 * student ids with their names, and a token. BaseActivity reads it from SharePreferencesUtil and
 * compares user_type and role_flag with literal strings, so those values must match exactly, for
 * example "3" for isTeacher.
 */
package com.solbevel.pajx_hb_android.bean;

/**
 * 用户角色：user_type 1 管理员、2 园长、3 教师、4 家长；role_flag 1 学校、2 班级、3 审批
 */
public class UserRoleBean {

    private String user_type;
    private String role_flag;
    private String role_name;
    private String scl_id;
    private String scl_name;
    private String gra_id;
    private String cls_id;
    private String cls_show_name;
    private String stu_id;
    private String stu_name;
    private String token;

    public String getUser_type() {
        return user_type;
    }

    public String getRole_flag() {
        return role_flag;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getScl_id() {
        return scl_id;
    }

    public String getScl_name() {
        return scl_name;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getToken() {
        return token;
    }
}
