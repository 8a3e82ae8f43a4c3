/*
 * Declares three string getters for device identifiers.
 */
package com.ralsario.jz.replugin.iprovider;

/**
 * 获取手机唯一标识的帮助类
 */
public interface IDeviceInfoProvider {
    String deviceUniqueId();

    String getImei();

    String bluetoothId();
}
