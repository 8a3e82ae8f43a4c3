/*
 * Forwards a host cookie map to every plugin that RePlugin lists. A plugin receives the map only
 * if it exposes a real IPluginCookie provider.
 */
package com.ralsario.jz.ayi.replugin.provider;

import com.ralsario.jz.replugin.NullInvocation;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.IPluginCookie;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

/**
 * 插件化传递 cookie
 * 设置到所有的插件中
 */

public class PluginCookieHost implements IPluginCookie {
    private final static String TAG = PluginCookieHost.class.getSimpleName();

    @Override
    public void setCookie(HashMap<String, String> cookieMap) {

        List<PluginInfo> pluginList = RePlugin.getPluginInfoList();
        new StringBuilder("ayi setCookie: pluginList size = ").append(pluginList.size());
        // A null or empty map reaches no plugin at all.
        if (null != cookieMap && cookieMap.size() > 0) {
            for (PluginInfo item : pluginList) {
                new StringBuilder("ayi setCookie: pluginList name = ").append(item.getName());

                IPluginCookie iPluginCookie =
                        ProviderHelper.instance().getPluginProvider(item.getName(), IPluginCookie.class);


                new StringBuilder("ayi setCookie: ").append(iPluginCookie.getClass().getSimpleName());
                // A plugin without its own provider is recognised here: a dynamic Proxy whose
                // handler is NullInvocation is skipped, and every other provider receives the map.
                if (!(Proxy.isProxyClass(iPluginCookie.getClass()) && Proxy.getInvocationHandler(iPluginCookie) instanceof NullInvocation)) {
                    iPluginCookie.setCookie(cookieMap);
                }
            }
        }
    }
}
