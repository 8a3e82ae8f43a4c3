/*
 * No-argument callback that writeDataBase and getUserInfo take for signalling success.
 */
package com.ralsario.jz.replugin.iprovider;

/**
 * 成功的回调
 */
public interface ISucceedProvider {

    public void succeed();
}
