/*
 * Holds one located punch record as plain strings: coordinates, address, punch and upload times,
 * and two identifiers, with only getters and setters.
 */
package com.solbevel.pajx_hb_android.bean.att;

public class MapLatLng {
    /**
     * Coordinates are strings, so callers must parse them before any numeric use; nothing here
     * checks their format or range.
     */
    private String lng; // 经度
    private String lat; // 纬度
    private String address; // 地址
    private String att_time; // 打卡时间
    private String bus_pos_id;
    private String equ_no;
    private String up_time; // 上传时间
    /**
     * No constructor sets anything, so each field stays null until its setter runs.
     */
    public String getAddress() {
        return address;
    }

    public String getAtt_time() {
        return att_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAtt_time(String att_time) {
        this.att_time = att_time;
    }

    public String getBus_pos_id() {
        return bus_pos_id;
    }

    public void setBus_pos_id(String bus_pos_id) {
        this.bus_pos_id = bus_pos_id;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }
}
