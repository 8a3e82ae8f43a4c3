/*
 * Reads the current user's identity, sid, city ID and mobile, and reads or sets the work condition
 * as an int.
 */
package com.ralsario.jz.replugin.iprovider;

/**
 * 用户信息
 */
public interface IUserInfoProvider {
    /**
     * 当前身份
     */
    int getIdentity();

    /**
     * 当前阿姨状态
     */
    int getNannyWorkCondition();

    /**
     * 设置阿姨状态
     */
    void setNannyWorkCondition(int condition);


    long getSid();

    long getCityId();

    String getMobile();
}
