/*
 * Groups host-side actions; writeDataBase reports completion through an ISucceedProvider callback.
 */
package com.ralsario.jz.replugin.iprovider;

/**
 * 所有不方便分类或者主模块独有的方法放在这里面
 */
public interface IMyMethodProvider {
    void requestNetWork(String serviceKey);

    void setIntentLogin();

    void changeTabHome();

    void writeDataBase(ISucceedProvider callback, String serviceId);
}
