package com.ralsario.jz.ayi.bean;

/**
 * RxBus event: the message list should reload.
 */
public class RefreshMessageListBean {
}
