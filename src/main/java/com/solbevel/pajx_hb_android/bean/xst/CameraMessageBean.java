/*
 * Groups a list of XstBean items under a camera group name and an int group count.
 */
package com.solbevel.pajx_hb_android.bean.xst;

import java.util.List;

public class CameraMessageBean {

   /**
    * The getter hands back this same list reference, so a caller that edits the returned list
    * changes this object's contents.
    */
   private List<XstBean> camera_group_list;
   private String camera_group_name;
   /**
    * Set separately from the list, so nothing here keeps this count equal to the list's size.
    */
   private int camera_group_num;

   public List<XstBean> getCamera_group_list() {
      return camera_group_list;
   }

   public String getCamera_group_name() {
      return camera_group_name;
   }

   public int getCamera_group_num() {
      return camera_group_num;
   }

   public void setCamera_group_list(List<XstBean> camera_group_list) {
      this.camera_group_list = camera_group_list;
   }

   public void setCamera_group_name(String camera_group_name) {
      this.camera_group_name = camera_group_name;
   }

   public void setCamera_group_num(int camera_group_num) {
      this.camera_group_num = camera_group_num;
   }
}
