/*
 * Identifies one class within a grade by grade id and class id, optionally with the class name,
 * and is Parcelable so it can be put into an Intent or Bundle. writeToParcel writes the three
 * strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.solbevel.pajx_hb_android.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知发送范围中的一个班级
 */
public class GradeClassBean implements Parcelable {
    private String gra_id;
    private String cls_id;
    private String cls_name;

    public GradeClassBean(String gra_id, String cls_id) {
        this.gra_id = gra_id;
        this.cls_id = cls_id;
    }

    /**
     * With the two-argument constructor cls_name stays null, and writeString and readString carry
     * that null across the parcel unchanged.
     */
    public GradeClassBean(String gra_id, String cls_id, String cls_name) {
        this(gra_id, cls_id);
        this.cls_name = cls_name;
    }

    /**
     * Reads must stay in the order of writeToParcel; swapping two lines would silently put a class
     * id into gra_id.
     */
    protected GradeClassBean(Parcel in) {
        gra_id = in.readString();
        cls_id = in.readString();
        cls_name = in.readString();
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gra_id);
        dest.writeString(cls_id);
        dest.writeString(cls_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GradeClassBean> CREATOR = new Creator<GradeClassBean>() {
        @Override
        public GradeClassBean createFromParcel(Parcel in) {
            return new GradeClassBean(in);
        }

        @Override
        public GradeClassBean[] newArray(int size) {
            return new GradeClassBean[size];
        }
    };
}
