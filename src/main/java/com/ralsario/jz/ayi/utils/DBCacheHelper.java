package com.ralsario.jz.ayi.utils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Saves home data into the DB cache off the main thread.
 */
public class DBCacheHelper {
    private static final DBCacheHelper INSTANCE = new DBCacheHelper();

    public static DBCacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Takes observableNext() and hands it to observerNext(), both on an io thread. A null value
     * or a failed write is only logged.
     */
    public void saveCacheData(final OnNextListener listener) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return listener.observableNext();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) {
                listener.observerNext(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                LOGGER.e("DBCacheHelper", "cache not saved: " + t);
            }
        });
    }

    public interface OnNextListener {
        String observableNext();

        void observerNext(String data);
    }
}
