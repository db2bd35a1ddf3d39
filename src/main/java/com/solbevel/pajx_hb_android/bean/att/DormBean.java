/*
 * Holds a three-level tree of attendance counts: a building has a list of floors and each floor a
 * list of rooms. Every level carries an id, a name, a display name and three student counts
 * (total, attended, not attended). The classes only store what is set on them. No level computes
 * its counts or checks them against its children or against each other, so a building total is
 * whatever was supplied, not a sum over its floors.
 */
package com.solbevel.pajx_hb_android.bean.att;

import java.util.List;

/**
 * Fields keep snake_case names, so any code that maps data onto this class by field name has to
 * use these exact spellings, and renaming a field changes that mapping.
 */
public class DormBean {

    private String bld_id;
    private String bld_name;
    private String bld_show_name;
    /**
     * The int counts default to 0 when never set, so a missing value cannot be told apart from a
     * real zero.
     */
    private int build_stu_num;
    private int build_stu_att_num;
    private int build_stu_not_att_num;
    /**
     * Null until setFloor is called; getFloor returns this same list object, so adding to what it
     * returns changes this building's floors directly.
     */
    private List<FloorBean> floor;

    public String getBld_id() {
        return bld_id;
    }

    public void setBld_id(String bld_id) {
        this.bld_id = bld_id;
    }

    public String getBld_name() {
        return bld_name;
    }

    public void setBld_name(String bld_name) {
        this.bld_name = bld_name;
    }

    public String getBld_show_name() {
        return bld_show_name;
    }

    public void setBld_show_name(String bld_show_name) {
        this.bld_show_name = bld_show_name;
    }

    public int getBuild_stu_num() {
        return build_stu_num;
    }

    public void setBuild_stu_num(int build_stu_num) {
        this.build_stu_num = build_stu_num;
    }

    public int getBuild_stu_att_num() {
        return build_stu_att_num;
    }

    public void setBuild_stu_att_num(int build_stu_att_num) {
        this.build_stu_att_num = build_stu_att_num;
    }

    public int getBuild_stu_not_att_num() {
        return build_stu_not_att_num;
    }

    public void setBuild_stu_not_att_num(int build_stu_not_att_num) {
        this.build_stu_not_att_num = build_stu_not_att_num;
    }

    public List<FloorBean> getFloor() {
        return floor;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits the caller makes to that
     * list show up here too.
     */
    public void setFloor(List<FloorBean> floor) {
        this.floor = floor;
    }

    /**
     * One floor of the building; being static, it can be created without a DormBean and keeps no
     * reference to one.
     */
    public static class FloorBean {

        private String floor_id;
        private String floor_name;
        private String floor_show_name;
        private int floor_stu_num;
        private int floor_stu_att_num;
        private int floor_stu_not_att_num;
        /**
         * Rooms of this floor; null until setRoom is called, and shared with the caller in the
         * same way as the building's floor list.
         */
        private List<RoomBean> room;

        public String getFloor_id() {
            return floor_id;
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public String getFloor_show_name() {
            return floor_show_name;
        }

        public void setFloor_show_name(String floor_show_name) {
            this.floor_show_name = floor_show_name;
        }

        public int getFloor_stu_num() {
            return floor_stu_num;
        }

        public void setFloor_stu_num(int floor_stu_num) {
            this.floor_stu_num = floor_stu_num;
        }

        public int getFloor_stu_att_num() {
            return floor_stu_att_num;
        }

        public void setFloor_stu_att_num(int floor_stu_att_num) {
            this.floor_stu_att_num = floor_stu_att_num;
        }

        public int getFloor_stu_not_att_num() {
            return floor_stu_not_att_num;
        }

        public void setFloor_stu_not_att_num(int floor_stu_not_att_num) {
            this.floor_stu_not_att_num = floor_stu_not_att_num;
        }

        public List<RoomBean> getRoom() {
            return room;
        }

        public void setRoom(List<RoomBean> room) {
            this.room = room;
        }

        /**
         * Leaf level of the tree: a room has counts but no list below it.
         */
        public static class RoomBean {

            private String room_id;
            private String room_name;
            private String room_show_name;
            /**
             * These counts are independent values: a room set to 4 total and 3 attended still
             * reports whatever was set for not attended, not 1.
             */
            private int room_stu_num;
            private int room_stu_att_num;
            private int room_stu_not_att_num;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_show_name() {
                return room_show_name;
            }

            public void setRoom_show_name(String room_show_name) {
                this.room_show_name = room_show_name;
            }

            public int getRoom_stu_num() {
                return room_stu_num;
            }

            public void setRoom_stu_num(int room_stu_num) {
                this.room_stu_num = room_stu_num;
            }

            public int getRoom_stu_att_num() {
                return room_stu_att_num;
            }

            public void setRoom_stu_att_num(int room_stu_att_num) {
                this.room_stu_att_num = room_stu_att_num;
            }

            public int getRoom_stu_not_att_num() {
                return room_stu_not_att_num;
            }

            public void setRoom_stu_not_att_num(int room_stu_not_att_num) {
                this.room_stu_not_att_num = room_stu_not_att_num;
            }
        }
    }
}
