package com.solbevel.pajx_hb_android.bean;

/**
 * EventBus 消息，position 区分消息来源
 */
public class EventMessage {

    private int position;

    public EventMessage() {
    }

    public EventMessage(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
