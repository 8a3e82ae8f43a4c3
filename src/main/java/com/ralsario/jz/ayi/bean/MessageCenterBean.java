package com.ralsario.jz.ayi.bean;

/**
 * Unread message total, posted on RxBus by MessageS2.
 */
public class MessageCenterBean {
    private int count;
    private long msgTime;

    public int getCount() {
        return count;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
