/*
 * Describes one app function with a code, a name and a local icon resource id, and can be passed
 * in Intents or Bundles as a Parcelable.
 */
package com.solbevel.pajx_hb_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用功能：af_code 功能编码，af_name 名称，icon 本地图标
 */
public class AppFunctionBean implements Parcelable {

    private String af_code;
    private String af_name;
    private int icon;

    public AppFunctionBean(String af_code, String af_name, String af_type, int icon) {
        this.af_code = af_code;
        this.af_name = af_name;
        this.icon = icon;
    }

    /**
     * Leaves af_code null; writeToParcel and the Parcel constructor carry that null through
     * unchanged.
     */
    public AppFunctionBean(String af_name, int icon) {
        this.af_name = af_name;
        this.icon = icon;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: af_code, af_name, then icon.
     * Changing one order without the other mixes up the fields.
     */
    protected AppFunctionBean(Parcel in) {
        af_code = in.readString();
        af_name = in.readString();
        icon = in.readInt();
    }

    public static final Creator<AppFunctionBean> CREATOR = new Creator<AppFunctionBean>() {
        @Override
        public AppFunctionBean createFromParcel(Parcel in) {
            return new AppFunctionBean(in);
        }

        @Override
        public AppFunctionBean[] newArray(int size) {
            return new AppFunctionBean[size];
        }
    };

    public String getAf_code() {
        return af_code;
    }

    public String getAf_name() {
        return af_name;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(af_code);
        dest.writeString(af_name);
        dest.writeInt(icon);
    }
}
