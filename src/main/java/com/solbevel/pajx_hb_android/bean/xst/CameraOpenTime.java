/*
 * Stores one equipment record as ten text fields: equipment id and name, an open id with start and
 * end times, a status flag, and who created and last updated the record and when. Each field has a
 * getter and setter and there is no other logic.
 */
package com.solbevel.pajx_hb_android.bean.xst;

/**
 * Has only the implicit no-argument constructor, so every field is null until its setter runs.
 */
public class CameraOpenTime {

   private String create_time;
   private String create_user_id;
   private String equ_id;
   private String equ_name;
   /**
    * The window is kept as raw text; this class never compares the end time with the start time.
    */
   private String open_end_time;
   private String open_id;
   private String open_start_time;
   /**
    * A string, not a boolean or enum, so any value the source sends is kept as it is and no check
    * happens here.
    */
   private String status_flag;
   private String update_time;
   private String update_user_id;

   public String getCreate_time() {
      return create_time;
   }

   public String getCreate_user_id() {
      return create_user_id;
   }

   public String getEqu_id() {
      return equ_id;
   }

   public String getEqu_name() {
      return equ_name;
   }

   public String getOpen_end_time() {
      return open_end_time;
   }

   public String getOpen_id() {
      return open_id;
   }

   public String getOpen_start_time() {
      return open_start_time;
   }

   public String getStatus_flag() {
      return status_flag;
   }

   public String getUpdate_time() {
      return update_time;
   }

   public String getUpdate_user_id() {
      return update_user_id;
   }

   public void setCreate_time(String create_time) {
      this.create_time = create_time;
   }

   public void setCreate_user_id(String create_user_id) {
      this.create_user_id = create_user_id;
   }

   public void setEqu_id(String equ_id) {
      this.equ_id = equ_id;
   }

   public void setEqu_name(String equ_name) {
      this.equ_name = equ_name;
   }

   public void setOpen_end_time(String open_end_time) {
      this.open_end_time = open_end_time;
   }

   public void setOpen_id(String open_id) {
      this.open_id = open_id;
   }

   public void setOpen_start_time(String open_start_time) {
      this.open_start_time = open_start_time;
   }

   public void setStatus_flag(String status_flag) {
      this.status_flag = status_flag;
   }

   public void setUpdate_time(String update_time) {
      this.update_time = update_time;
   }

   public void setUpdate_user_id(String update_user_id) {
      this.update_user_id = update_user_id;
   }
}
