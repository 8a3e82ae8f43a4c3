/*
 * Process-wide singleton holding one cached thread pool for background plugin work; submit returns
 * the Future so callers can wait on the task or cancel it.
 */
package com.ralsario.jz.pluginloader.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 插件加载、安装用的线程池
 */
public class ThreadPoolUtil {
    private static ThreadPoolUtil instance = new ThreadPoolUtil();
    /**
     * A cached pool creates threads on demand and reuses idle ones; nothing in this class shuts it
     * down.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolUtil getInstance() {
        return instance;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
