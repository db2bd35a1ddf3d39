/*
 * Holds a camera's hls string and status string, with a toString that prints both for logging.
 */
package com.solbevel.pajx_hb_android.bean.xst;

public class CameraDetailBean {

   private String hls;
   private String camera_status;

   public String getCamera_status() {
      return camera_status;
   }

   public String getHls() {
      return hls;
   }

   public void setCamera_status(String camera_status) {
      this.camera_status = camera_status;
   }

   public void setHls(String hls) {
      this.hls = hls;
   }

   @Override
   public String toString() {
      // The label printed here is not the class name, so a log search for the class name will not
      // find this output.
      return "CameraDetailHLSBean{" +
         "hls='" + hls + '\'' +
         ", camera_status='" + camera_status + '\'' +
         '}';
   }
}
