/*
 * Loads user info with a completion callback and clears stored database data.
 */
package com.ralsario.jz.replugin.iprovider;

/**
 * 后台统计员工出勤计费
 */
public interface IWorkHourProvider {
    void getUserInfo(ISucceedProvider callback);

    void clearDBData();
}
