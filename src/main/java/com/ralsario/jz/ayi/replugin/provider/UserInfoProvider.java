/*
 * Answers plugin queries about the logged-in user from the login record in the local database, and
 * keeps the nanny work condition in preferences. Each getter queries the login record again.
 * Without a login, mobile returns "0" and the numeric getters return 0.
 */
package com.ralsario.jz.ayi.replugin.provider;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.replugin.iprovider.IUserInfoProvider;

public class UserInfoProvider implements IUserInfoProvider {


    /**
     * 获取登入用户的电话号
     *
     * @return
     */
    @Override
    public String getMobile() {
        // With no login the default is the string "0", not null, so callers cannot tell it from a
        // real value by checking for null.
        return AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin() != null ? AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin().getMobile() : "0";
    }

    /**
     * 获取当前登入的阿姨id （sid）
     *
     * @return
     */
    @Override
    public long getSid() {
        return AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin() != null ? AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin().getCustomId() : 0;
    }

    /**
     * 获取当前登入的阿姨工作状态
     *
     * @return
     */
    @Override
    public int getNannyWorkCondition() {
        // Unlike the other getters, this one reads a preference and does not depend on a login
        // record existing.
        return PreferenceUtil.getInt(AyiApp.getInstance(), PreferenceUtil.NANNY_WORK_CONDITION);
    }

    /**
     * 设置当前登入的阿姨工作状态
     *
     * @param nannyWorkCondition
     */
    @Override
    public void setNannyWorkCondition(int nannyWorkCondition) {
        PreferenceUtil.WriteInt(AyiApp.getInstance(), PreferenceUtil.NANNY_WORK_CONDITION, nannyWorkCondition);
    }

    /**
     * 获取登入用户的身份信息
     *
     * @return
     */
    @Override
    public int getIdentity() {
        return AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin() != null ? AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin().getSellerIdentity() : 0;
    }

    /***
     * 获取当前城市id
     * @return
     */
    @Override
    public long getCityId() {
        // A city id of 0 means no one is logged in.
        return AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin() != null ? AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin().getCityId() : 0;
    }
}
