/*
 * Carries an int position plus optional type and status strings. The no-argument constructor
 * leaves position at 0 and both strings null until they are set.
 */
package com.solbevel.pajx_hb_android.bean;

/**
 * EventBus 消息，position 区分消息来源；type、status 为筛选条件
 */
public class EventMessage {

    private int position;
    private String type;
    private String status;

    public EventMessage() {
    }

    public EventMessage(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
