/*
 * Send-scope value built once through constructors: one grade id plus a list of ClsDataBean
 * entries, each pairing a class id with a student id. Neither class offers getters or setters.
 */
package com.solbevel.pajx_hb_android.bean.notice;

import java.util.List;

/**
 * 通知发送范围：一个学级下的班级与学生（stu_id 为空表示整个班级）
 */
public class PublishBean {
    private String gra_id;
    private List<ClsDataBean> cls_data;

    public PublishBean(String gra_id, List<ClsDataBean> cls_data) {
        this.gra_id = gra_id;
        this.cls_data = cls_data;
    }

    public static class ClsDataBean {
        private String cls_id;
        private String stu_id;

        public ClsDataBean(String cls_id, String stu_id) {
            this.cls_id = cls_id;
            this.stu_id = stu_id;
        }
    }
}
