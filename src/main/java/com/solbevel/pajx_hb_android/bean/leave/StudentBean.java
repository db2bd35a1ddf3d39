/*
 * One page of students: totalPage is the page count and list holds the entries. Only the entries
 * are Parcelable, so a single student can be put in an Intent, but the page wrapper cannot.
 */
package com.solbevel.pajx_hb_android.bean.leave;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 学生分页数据
 */
public class StudentBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        private String stu_name;
        private String cls_name;

        /**
         * The only constructor reads from a Parcel, in the order writeToParcel writes: stu_name,
         * then cls_name.
         */
        protected ListBean(Parcel in) {
            stu_name = in.readString();
            cls_name = in.readString();
        }

        /**
         * CREATOR rebuilds entries when they are read back from a Parcel; newArray supplies typed
         * arrays.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getStu_name() {
            return stu_name;
        }

        public String getCls_name() {
            return cls_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stu_name);
            dest.writeString(cls_name);
        }
    }
}
