// Stand-in for the Baojie (cleaner) plug-in's side (a plug-in APK, another program, not rebuilt): the
// IWorkHourProvider it registers with the host when RePlugin loads it. getUserInfo answers at once.
package com.dortefen.dswuxian.wh;

import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.ISucceedProvider;
import com.ralsario.jz.replugin.iprovider.IWorkHourProvider;

public class WorkHourProvider implements IWorkHourProvider {
    public static void register(String pluginName) {
        ProviderHelper.instance().registerPluginProvider(pluginName, IWorkHourProvider.class, new WorkHourProvider());
    }

    @Override
    public void getUserInfo(ISucceedProvider callback) {
        callback.succeed();
    }

    @Override
    public void clearDBData() {
    }
}
