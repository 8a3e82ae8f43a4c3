/*
 * Read-only holder for one recent order. With no setters or constructor, its private fields can be
 * filled only by reflection, typically by a JSON parser, and they keep default values (0 or null)
 * for keys missing from the reply.
 */
package com.ralsario.jz.ayi.bean;

/**
 * A maternity matron's recent order (HomeMMatronBean.orders).
 */
public class MMatronRecentOrderBean {
    private int type;
    private String name;
    private String cityname;
    private int serviceCycle;
    private String serverTime;
    private String serverTimeEnd;
    private int serverDays;
    /**
     * remark is untyped, so any JSON value fits; callers check its runtime type before using it.
     */
    private Object remark;
    /**
     * stutus and omstatus are two separate status codes; nothing here interprets their values.
     */
    private int stutus;
    private int omstatus;
    private long id;
    private String teacher;
    private String phone;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCityname() {
        return cityname;
    }

    public int getServiceCycle() {
        return serviceCycle;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getServerTimeEnd() {
        return serverTimeEnd;
    }

    public int getServerDays() {
        return serverDays;
    }

    public Object getRemark() {
        return remark;
    }

    public int getStutus() {
        return stutus;
    }

    public int getOmstatus() {
        return omstatus;
    }

    public long getId() {
        return id;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getPhone() {
        return phone;
    }
}
