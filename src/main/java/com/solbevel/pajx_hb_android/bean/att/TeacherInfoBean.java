/*
 * Holds a teacher's name and avatar with a list of attendance records, and lets both the holder
 * and each record be sent through an Android Parcel. For each type, writeToParcel and the Parcel
 * constructor handle the same fields in the same order, and CREATOR is the entry point Android
 * uses to call that constructor. The holder's parcel carries only the avatar and the name. The
 * record list is not written, so it comes back null after a round trip.
 */
package com.solbevel.pajx_hb_android.bean.att;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeacherInfoBean implements Parcelable {

    private String tea_name;
    private String tea_avatar;
    private List<TeaListBean> tea_list;

    /**
     * Private, so only code inside this class, such as CREATOR, can build an instance. Reads the
     * avatar before the name to mirror writeToParcel; because both are strings, swapping one side
     * would silently swap the two values.
     */
    private TeacherInfoBean(Parcel in) {
        tea_avatar = in.readString();
        tea_name = in.readString();
    }

    public static final Creator<TeacherInfoBean> CREATOR = new Creator<TeacherInfoBean>() {
        @Override
        public TeacherInfoBean createFromParcel(Parcel in) {
            return new TeacherInfoBean(in);
        }

        @Override
        public TeacherInfoBean[] newArray(int size) {
            return new TeacherInfoBean[size];
        }
    };

    public String getTea_name() {
        return tea_name;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public String getTea_avatar() {
        return tea_avatar;
    }

    public void setTea_avatar(String tea_avatar) {
        this.tea_avatar = tea_avatar;
    }

    public List<TeaListBean> getTea_list() {
        return tea_list;
    }

    public void setTea_list(List<TeaListBean> tea_list) {
        this.tea_list = tea_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The avatar goes first, and the constructor relies on that position.
        dest.writeString(tea_avatar);
        dest.writeString(tea_name);
    }

    /**
     * One attendance record; its eleven strings and one int cross the parcel in alphabetical order
     * of their field names, not in declaration order.
     */
    public static class TeaListBean implements Parcelable {

        private String tea_id;
        private String tea_name;
        private String att_time;
        private String inout_type;
        private String tea_no;
        private String card_sn;
        private String equ_no;
        private String scl_name;
        /**
         * pic_count is the only int and sits sixth in the parcel, between inout_type and scl_name.
         * It must be read with readInt at that same slot, or every read after it goes out of step.
         */
        private int pic_count;
        private String tea_att_id;
        /**
         * Temperature is kept as a string, so no number format is enforced here.
         */
        private String temperature;
        private String att_desc;

        /**
         * A new field must be added at the same position here and in writeToParcel; keeping both
         * lists alphabetical makes the matching slot easy to find.
         */
        protected TeaListBean(Parcel in) {
            att_desc = in.readString();
            att_time = in.readString();
            card_sn = in.readString();
            equ_no = in.readString();
            inout_type = in.readString();
            pic_count = in.readInt();
            scl_name = in.readString();
            tea_att_id = in.readString();
            tea_id = in.readString();
            tea_name = in.readString();
            tea_no = in.readString();
            temperature = in.readString();
        }

        /**
         * createFromParcel delegates to the protected constructor; newArray returns an array of
         * nulls of the given size.
         */
        public static final Creator<TeaListBean> CREATOR = new Creator<TeaListBean>() {
            @Override
            public TeaListBean createFromParcel(Parcel in) {
                return new TeaListBean(in);
            }

            @Override
            public TeaListBean[] newArray(int size) {
                return new TeaListBean[size];
            }
        };

        public String getTea_id() {
            return tea_id;
        }

        public void setTea_id(String tea_id) {
            this.tea_id = tea_id;
        }

        public String getTea_name() {
            return tea_name;
        }

        public void setTea_name(String tea_name) {
            this.tea_name = tea_name;
        }

        public String getAtt_time() {
            return att_time;
        }

        public void setAtt_time(String att_time) {
            this.att_time = att_time;
        }

        public String getInout_type() {
            return inout_type;
        }

        public void setInout_type(String inout_type) {
            this.inout_type = inout_type;
        }

        public String getTea_no() {
            return tea_no;
        }

        public void setTea_no(String tea_no) {
            this.tea_no = tea_no;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public String getEqu_no() {
            return equ_no;
        }

        public void setEqu_no(String equ_no) {
            this.equ_no = equ_no;
        }

        public String getScl_name() {
            return scl_name;
        }

        public void setScl_name(String scl_name) {
            this.scl_name = scl_name;
        }

        public int getPic_count() {
            return pic_count;
        }

        public void setPic_count(int pic_count) {
            this.pic_count = pic_count;
        }

        public String getTea_att_id() {
            return tea_att_id;
        }

        public void setTea_att_id(String tea_att_id) {
            this.tea_att_id = tea_att_id;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getAtt_desc() {
            return att_desc;
        }

        public void setAtt_desc(String att_desc) {
            this.att_desc = att_desc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the twelve fields in the same alphabetical order in which the constructor
            // reads them.
            dest.writeString(att_desc);
            dest.writeString(att_time);
            dest.writeString(card_sn);
            dest.writeString(equ_no);
            dest.writeString(inout_type);
            dest.writeInt(pic_count);
            dest.writeString(scl_name);
            dest.writeString(tea_att_id);
            dest.writeString(tea_id);
            dest.writeString(tea_name);
            dest.writeString(tea_no);
            dest.writeString(temperature);
        }
    }
}
