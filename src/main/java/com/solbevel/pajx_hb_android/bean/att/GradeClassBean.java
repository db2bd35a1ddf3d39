/*
 * Carries a grade's attendance counts together with a list of its classes, and lets both the grade
 * and each class pass between Android components through a Parcel. Each type writes its fields in
 * writeToParcel and reads them back in its Parcel constructor, which is reached through its
 * CREATOR. The two must use the same order and types, because a Parcel is read by position, not by
 * name. Only the three strings and three ints travel; the class list is not part of the grade's
 * parcel.
 */
package com.solbevel.pajx_hb_android.bean.att;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel, so code outside this package and its subclasses obtains
 * instances through CREATOR.
 */
public class GradeClassBean implements Parcelable {

    private String gra_id;
    private String gra_name;
    private String gra_show_name;
    private int gra_stu_num;
    private int gra_stu_att_num;
    private int gra_stu_not_att_num;
    private List<ClsListBean> cls_list;

    /**
     * Reads in the order writeToParcel wrote: three strings, then attended, not attended and
     * total. For counts 30, 2 and 32 the parcel holds the ints 30, 2, 32 in that sequence. Reading
     * total first would put 30 into total with no error raised.
     */
    protected GradeClassBean(Parcel in) {
        gra_id = in.readString();
        gra_name = in.readString();
        gra_show_name = in.readString();
        gra_stu_att_num = in.readInt();
        gra_stu_not_att_num = in.readInt();
        // cls_list is not read here, so a grade rebuilt from a Parcel has a null class list.
        gra_stu_num = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances; newArray
     * returns an array of nulls of the requested size.
     */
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

    public String getGra_id() {
        return gra_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public void setGra_name(String gra_name) {
        this.gra_name = gra_name;
    }

    public String getGra_show_name() {
        return gra_show_name;
    }

    public void setGra_show_name(String gra_show_name) {
        this.gra_show_name = gra_show_name;
    }

    public int getGra_stu_num() {
        return gra_stu_num;
    }

    public void setGra_stu_num(int gra_stu_num) {
        this.gra_stu_num = gra_stu_num;
    }

    public int getGra_stu_att_num() {
        return gra_stu_att_num;
    }

    public void setGra_stu_att_num(int gra_stu_att_num) {
        this.gra_stu_att_num = gra_stu_att_num;
    }

    public int getGra_stu_not_att_num() {
        return gra_stu_not_att_num;
    }

    public void setGra_stu_not_att_num(int gra_stu_not_att_num) {
        this.gra_stu_not_att_num = gra_stu_not_att_num;
    }

    public List<ClsListBean> getCls_list() {
        return cls_list;
    }

    public void setCls_list(List<ClsListBean> cls_list) {
        this.cls_list = cls_list;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gra_id);
        dest.writeString(gra_name);
        dest.writeString(gra_show_name);
        // Ints go out as attended, not attended, total, which differs from the declaration order;
        // this sequence must stay matched with the constructor above.
        dest.writeInt(gra_stu_att_num);
        dest.writeInt(gra_stu_not_att_num);
        dest.writeInt(gra_stu_num);
    }

    /**
     * Same scheme as the grade, applied to one class: its six scalar fields cross the parcel in
     * the same positional order as the grade's.
     */
    public static class ClsListBean implements Parcelable {

        private String cls_id;
        private String cls_name;
        private String cls_show_name;
        private int cls_stu_num;
        private int cls_stu_att_num;
        private int cls_stu_not_att_num;

        protected ClsListBean(Parcel in) {
            cls_id = in.readString();
            cls_name = in.readString();
            cls_show_name = in.readString();
            cls_stu_att_num = in.readInt();
            cls_stu_not_att_num = in.readInt();
            cls_stu_num = in.readInt();
        }

        public static final Creator<ClsListBean> CREATOR = new Creator<ClsListBean>() {
            @Override
            public ClsListBean createFromParcel(Parcel in) {
                return new ClsListBean(in);
            }

            @Override
            public ClsListBean[] newArray(int size) {
                return new ClsListBean[size];
            }
        };

        public String getCls_id() {
            return cls_id;
        }

        public void setCls_id(String cls_id) {
            this.cls_id = cls_id;
        }

        public String getCls_name() {
            return cls_name;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        public void setCls_show_name(String cls_show_name) {
            this.cls_show_name = cls_show_name;
        }

        public int getCls_stu_num() {
            return cls_stu_num;
        }

        public void setCls_stu_num(int cls_stu_num) {
            this.cls_stu_num = cls_stu_num;
        }

        public int getCls_stu_att_num() {
            return cls_stu_att_num;
        }

        public void setCls_stu_att_num(int cls_stu_att_num) {
            this.cls_stu_att_num = cls_stu_att_num;
        }

        public int getCls_stu_not_att_num() {
            return cls_stu_not_att_num;
        }

        public void setCls_stu_not_att_num(int cls_stu_not_att_num) {
            this.cls_stu_not_att_num = cls_stu_not_att_num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cls_id);
            dest.writeString(cls_name);
            dest.writeString(cls_show_name);
            dest.writeInt(cls_stu_att_num);
            dest.writeInt(cls_stu_not_att_num);
            dest.writeInt(cls_stu_num);
        }
    }
}
