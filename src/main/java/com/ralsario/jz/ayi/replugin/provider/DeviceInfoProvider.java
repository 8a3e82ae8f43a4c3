/*
 * Gives plugins device identifiers. Only getImei returns a value, which it takes from the
 * application; deviceUniqueId and bluetoothId return null, so callers must handle null.
 */
package com.ralsario.jz.ayi.replugin.provider;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.replugin.iprovider.IDeviceInfoProvider;

public class DeviceInfoProvider implements IDeviceInfoProvider {


    /***
     * 设备唯一id
     * @return
     */
    @Override
    public String deviceUniqueId() {
        return null;
    }


    /***
     * 设备唯一标示
     * @return
     */
    @Override
    public String getImei() {
        return AyiApp.getInstance().getAppImei();
    }


    /***
     * 蓝牙地址
     * @return
     */
    @Override
    public String bluetoothId() {
        return null;
    }

}
