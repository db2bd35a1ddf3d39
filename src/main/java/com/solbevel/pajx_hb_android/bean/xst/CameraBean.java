/*
 * Holds one camera's id, name, class names, status and type strings plus two ints, and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the six strings and
 * then type and cameraNum in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two sequences must always change together.
 */
package com.solbevel.pajx_hb_android.bean.xst;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraBean implements Parcelable{
   private String camera_id;
   private String camera_name;
   private String cls_name;
   private String cls_show_name;
   private String camera_status;
   private String camera_type;
   private int type;

   public int getCameraNum() {
      return cameraNum;
   }

   private int cameraNum;

   public CameraBean() {
   }

   public String getCamera_id() {
      return camera_id;
   }

   public String getCamera_name() {
      return camera_name;
   }

   public String getCamera_status() {
      return camera_status;
   }

   public String getCamera_type() {
      return camera_type;
   }

   public String getCls_name() {
      return cls_name;
   }

   public String getCls_show_name() {
      return cls_show_name;
   }

   public int getType() {
      return type;
   }

   public void setCameraNum(int cameraNum) {
      this.cameraNum = cameraNum;
   }

   public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    public void setCamera_name(String camera_name) {
        this.camera_name = camera_name;
    }

    public void setCamera_status(String camera_status) {
        this.camera_status = camera_status;
    }

    public void setCamera_type(String camera_type) {
        this.camera_type = camera_type;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

   public void setType(int type) {
      this.type = type;
   }

   @Override
   public int describeContents() {
      // Returns 0 because no field is a file descriptor or other object that needs a special
      // marshalling flag.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The order of these writes is the parcel layout: adding, removing or reordering one without
      // the same change in the Parcel constructor makes every later read pick up the wrong value.
      dest.writeString(this.camera_id);
      dest.writeString(this.camera_name);
      dest.writeString(this.cls_name);
      dest.writeString(this.cls_show_name);
      dest.writeString(this.camera_status);
      dest.writeString(this.camera_type);
      dest.writeInt(this.type);
      dest.writeInt(this.cameraNum);
   }

   /**
    * Reads fields in exactly the order writeToParcel wrote them; a string that was null when
    * written comes back null here.
    */
   protected CameraBean(Parcel in) {
      this.camera_id = in.readString();
      this.camera_name = in.readString();
      this.cls_name = in.readString();
      this.cls_show_name = in.readString();
      this.camera_status = in.readString();
      this.camera_type = in.readString();
      this.type = in.readInt();
      this.cameraNum = in.readInt();
   }

   /**
    * Android looks up this field by name to rebuild instances and arrays from a Parcel, so it must
    * stay public, static and named CREATOR.
    */
   public static final Parcelable.Creator<CameraBean> CREATOR = new Parcelable.Creator<CameraBean>() {
      @Override
      public CameraBean createFromParcel(Parcel source) {
         return new CameraBean(source);
      }

      @Override
      public CameraBean[] newArray(int size) {
         return new CameraBean[size];
      }
   };
}
