/*
 * Keeps one shared registry of implementations keyed by interface class, plus a second map keyed
 * by plugin name joined with the class name. A lookup returns the registered object, or on a miss
 * a new Proxy whose NullInvocation handler answers every call with an empty default, so both
 * getters return a non-null object.
 */
package com.ralsario.jz.replugin;

import java.lang.reflect.Proxy;
import java.util.HashMap;

public class ProviderHelper
{
    private static final String TAG = ProviderHelper.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so instance() always hands back this same object.
     */
    private static ProviderHelper mInstance = new ProviderHelper();

    private HashMap<Class, Object> providers = new HashMap<>();
    private HashMap<String, Object> pluginProviders = new HashMap<>();

    private ProviderHelper() {

    }

    public <T> void register(Class<? extends T> key, T provider) {
        this.providers.put(key, provider);
        new StringBuilder("register class  ").append(key).append(" To ").append(provider);
    }
    /**
     * 注册一个插件的Provider
     */
    public <T> void registerPluginProvider(String pluginName, Class<? extends T> key, T provider) {
        // The key is plain concatenation with no separator, e.g. plugin "shop" and class
        // com.x.IFoo give "shopcom.x.IFoo", and getPluginProvider must build it the same way.
        this.pluginProviders.put(pluginName + key.getName(), provider);
        new StringBuilder("registerPluginProvider class   key = ").append(pluginName).append(key.getName()).append(" ")
                .append(key).append(" To ").append(provider);
    }
    public <T> T getProvider(Class<? extends T> key) {
        Object provider = this.providers.get(key);
        new StringBuilder("getService: ").append(key);
        // A registered provider is cast to T unchecked; a miss builds a new proxy on every call,
        // and none are cached.
        return (T) ((provider == null)
                ? Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{
                key}, NullInvocation.get(key))
                : provider);
    }
    public <T> T getPluginProvider(String pluginName, Class<? extends T> key) {
        Object provider = this.pluginProviders.get(pluginName + key.getName());
        new StringBuilder("getPluginProvider: ").append(key).append(" key = ").append(pluginName).append(key.getName());
        return (T) ((provider == null)
                ? Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{
                key}, NullInvocation.get(key))
                : provider);
    }
    public synchronized static ProviderHelper instance() {
        return mInstance;
    }

}
