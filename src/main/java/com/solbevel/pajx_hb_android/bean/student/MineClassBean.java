/*
 * The outer class has no members of its own and only namespaces ListBean. ListBean describes one
 * student: id, number, name and two flag strings for taking and uploading a photo, all read-only.
 */
package com.solbevel.pajx_hb_android.bean.student;

/**
 * 本班学生
 */
public class MineClassBean {

    public static class ListBean {
        private String stu_id;
        private String stu_no;
        private String stu_name;
        private String take_photo_flag;
        private String upload_photo_flag;

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_no() {
            return stu_no;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getTake_photo_flag() {
            return take_photo_flag;
        }

        public String getUpload_photo_flag() {
            return upload_photo_flag;
        }
    }
}
