/*
 * Host-side entry point that sets up the RePlugin framework during the Application lifecycle and
 * starts plug-in loading. Callers run init first, then onAppAttachToBaseContext, then
 * onApplicationCreate, which throws if attach did not complete. Attach builds a configuration
 * carrying PluginLoaderCallBack, fills in defaults, records process details and wires framework
 * fields. onApplicationCreate finishes setup and, only in the process named com.ralsario.jz.ayi,
 * has the lazily created PluginServiceProvider load plug-ins.
 */
package com.ralsario.jz.pluginloader.manager;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralsario.jz.pluginloader.callback.PluginLoaderCallBack;
import com.ralsario.jz.pluginloader.callback.PluginServiceProvider;
import com.ralsario.jz.pluginloader.utils.PluginUtils;
import com.qihoo360.a.a.e;
import com.qihoo360.i.Factory;
import com.qihoo360.i.Factory2;
import com.qihoo360.loader2.ab;
import com.qihoo360.loader2.m;
import com.qihoo360.loader2.u;
import com.qihoo360.loader2.w;
import com.qihoo360.loader2.z;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.a.b;
import com.qihoo360.replugin.c.a;
import com.qihoo360.replugin.c.c;
import com.qihoo360.replugin.d_2;
import com.qihoo360.replugin.f;
import com.qihoo360.replugin.g;
import com.qihoo360.replugin.h;
import com.qihoo360.replugin.packages.PluginInfoUpdater;

/**
 * 加载各个插件，并且处理插件下载，安装，更新等 interface callback
 */

public class PluginLoader implements IPluginService {
    private IPluginServiceProvider pluginServiceProvider;
    //Application信息
    static Application application = null;
    private static PluginLoader instance = new PluginLoader();

    /**
     * Must run before getPluginServiceProvider or createCallbacks, because both read this static
     * field, and a provider built while it is null keeps that null context for good.
     */
    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static PluginLoader getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {

    }

    /**
     * Built on first use and then reused, so onAppCreate and getDataFromNetWork share one provider
     * and its state callback.
     */
    public IPluginServiceProvider getPluginServiceProvider() {
        if(pluginServiceProvider == null) {
            pluginServiceProvider = new PluginServiceProvider(getApplication());
        }
        return pluginServiceProvider;
    }

    public void onAppCreate() {
        getPluginServiceProvider().onAppCreate();
    }

    @Override
    public void onDestory() {

    }


    @Override
    public void onAppAttachToBaseContext(Application application, Context baseContext) {
        // 生成配置
        f config = createConfig();

        // 若未生成，则直接使用默认配置
        if (config == null) {
            config = new f();
        }

        // 获取宿主的回调接口
        d_2 callbacks = createCallbacks();
        // The callbacks go into the config only when f.a() is true; otherwise the field keeps
        // whatever createConfig left, and if that is null the defaults step below puts a plain d_2
        // there instead of PluginLoaderCallBack.
        if (callbacks != null && f.a()) {
            config.a_4 = callbacks;
        }

        // 已初始化过则不再重复执行
        if (((RePlugin.a) null).a) {
            if (c.a) {
                c.a("RePlugin", "attachBaseContext: Already called");
            }
        } else {
            // The else branch ends by setting the flag tested above to true, so a second call only
            // logs; because that assignment comes last, a throw before it leaves the flag false
            // and a later call starts over.
            h.a(application);
            RePlugin.a = config;
            // 为配置中未设置的项补充默认值
            f appliedConfig = RePlugin.a;
            // Only fields that are still null get filled, so values from createConfig or the
            // callbacks above take priority over these defaults.
            if (appliedConfig.c == null) {
                appliedConfig.c = application.getFilesDir();
            }
            if (appliedConfig.a_4 == null) {
                appliedConfig.a_4 = new d_2(application);
            }
            if (appliedConfig.b == null) {
                appliedConfig.b = new g(application);
            }
            // 记录当前进程及常驻进程信息
            b.a = e.a();
            b.b = android.os.Process.myPid();
            b.c_3 = application.getApplicationInfo().packageName;
            // Derives b.d: when a.a is true, a name starting with a colon gets the package
            // prefixed (package p.q and :remote give p.q:remote), any other non-empty name is used
            // as-is, and an empty one leaves b.d unchanged; when a.a is false, b.d is the package
            // name.
            if (a.a) {
                String processName = a.b;
                if (!TextUtils.isEmpty(processName)) {
                    if (processName.startsWith(":")) {
                        b.d = b.c_3 + processName;
                    } else {
                        b.d = processName;
                    }
                }
            } else {
                b.d = b.c_3;
            }
            b.f = b.a.equals(b.c_3);
            b.e = b.a.equals(b.d);
            if (c.a && RePlugin.getConfig().g) {
                c.e("RePlugin", "act=, init, flag=, Start, pn=, framework, func=, attachBaseContext, lib=, RePlugin");
            }
            a.a();
            com.qihoo360.mobilesafe.api.a.a = application;
            z.a = application;
            m.a_4 = application;
            u.b();
            (m.b_3 = new ab(application)).a();
            Factory.sPluginManager = m.b_3.n_2;
            Factory2.sPLProxy = m.b_3.o;
            com.qihoo360.a.a.b.a(application);
            m.b_3.c();
            ((RePlugin.a) null).a = true;
        }
    }

    /**
     * The later steps branch on b.e from attach: when it is true, host.j is set from w.d(); when
     * it is false, host.a gets two action names and a local receiver listens for plug-in info
     * updates.
     */
    @Override
    public void onApplicationCreate(Application application) {
        // 必须先完成attachBaseContext
        if (!((RePlugin.a) null).a) {
            throw new IllegalStateException();
        }
        com.qihoo360.mobilesafe.api.b.a();
        ab host = m.b_3;
        if (b.e) {
            host.j = w.d();
        }
        if (c.a) {
            c.a("ws001", "initial local cookie=" + host.j);
        }
        if (!b.e) {
            host.a("ACTION_NEW_PLUGIN");
            host.a("ACTION_UNINSTALL_PLUGIN");
        }
        if (!b.e) {
            Context context = h.a();
            IntentFilter filter = new IntentFilter("com.qihoo360.replugin.pms.ACTION_UPDATE_INFO");
            // LocalBroadcastManager delivers only broadcasts sent through it inside this process,
            // so system-wide intents with this action never reach the receiver.
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(new PluginInfoUpdater.UpdateReceiver((byte) 0), filter);
        }
        if (c.a && RePlugin.getConfig().g) {
            c.e("RePlugin", "act=, init, flag=, End, pn=, framework, func=, onCreate, lib=, RePlugin");
        }
        // Plugins load only in the process named exactly com.ralsario.jz.ayi; every other process of
        // the app skips this.
        String processName = PluginUtils.getCurProcessName(getApplication());
        if ("com.ralsario.jz.ayi".equals(processName)) {
            onAppCreate();
        }
    }

    @Override
    public void onAppLowMemory(Application application) {
        // On API 14 and above these three hooks do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            com.qihoo360.replugin.component.a.a.a();
        }
    }

    @Override
    public void onAppTrimMemory(Application application, int level) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            com.qihoo360.replugin.component.a.a.a(level);
        }
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            com.qihoo360.replugin.component.a.a.a(newConfig);
        }
    }

    /**
     * 获取插件更新数据
     */
    @Override
    public void getDataFromNetWork() {
        // Uses the same process gate as onApplicationCreate, so update checks from any other
        // process are ignored.
        String processName = PluginUtils.getCurProcessName(getApplication());
        if ("com.ralsario.jz.ayi".equals(processName)) {
           getPluginServiceProvider().requestCheckNewPlugin();
        }
    }

    private f createConfig() {
        f c = new f();
        if (f.a()) {
            c.e = true;
        }
        return c;
    }


    /**
     * 获取宿主的回调接口
     */
    private d_2 createCallbacks() {
        return new PluginLoaderCallBack(getApplication());
    }
}
