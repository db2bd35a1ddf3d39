/*
 * Carries one record of nine text fields (camera id and type, creator id, creation time, remark, a
 * swh id with its open and end times, and a user type), with a getter and a setter for each field
 * and no other logic.
 */
package com.solbevel.pajx_hb_android.bean.xst;

/**
 * Has only the implicit no-argument constructor, so every field starts null until its setter is
 * called.
 */
public class CameraCloseTime {

   private String camera_id;
   private String camera_type;
   private String create_oper_id;
   private String create_time;
   private String remark;
   /**
    * Times are kept as the text they arrive in; nothing here parses them or checks that the end
    * time comes after the open time.
    */
   private String swh_end_time;
   private String swh_id;
   private String swh_open_time;
   private String user_type;

   public String getCamera_id() {
      return camera_id;
   }

   public String getCamera_type() {
      return camera_type;
   }

   public String getCreate_oper_id() {
      return create_oper_id;
   }

   public String getCreate_time() {
      return create_time;
   }

   public String getRemark() {
      return remark;
   }

   public String getSwh_end_time() {
      return swh_end_time;
   }

   public String getSwh_id() {
      return swh_id;
   }

   public String getSwh_open_time() {
      return swh_open_time;
   }

   public String getUser_type() {
      return user_type;
   }

   public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

   public void setCamera_type(String camera_type) {
      this.camera_type = camera_type;
   }

   public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

   public void setCreate_time(String create_time) {
      this.create_time = create_time;
   }

   public void setRemark(String remark) {
      this.remark = remark;
   }

   public void setSwh_end_time(String swh_end_time) {
        this.swh_end_time = swh_end_time;
    }

   public void setSwh_id(String swh_id) {
      this.swh_id = swh_id;
   }

   public void setSwh_open_time(String swh_open_time) {
        this.swh_open_time = swh_open_time;
    }

   public void setUser_type(String user_type) {
      this.user_type = user_type;
   }
}
