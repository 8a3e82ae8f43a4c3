/*
 * Plain holder with a getter and setter for each of the nine fields of the logged-in user's row;
 * toString prints every field for logging.
 */
package com.ralsario.jz.ayi.bean;

/**
 * The logged-in user's row of the login table (AYiDBDao.queryIsLogin).
 */
public class DBDaoBean {
    /**
     * AyiApp turns customId into text to use as the user id for the log SDK.
     */
    private long customId;
    private String name;
    /**
     * SelectIdentityActivity sends mobile as the mobile parameter when it loads identities.
     */
    private String mobile;
    private long cityId;
    private int serviceId;
    private int sellerIdentity;
    private int businessId;
    private int passSelect;
    private long passportId;

    public long getCustomId() {
        return customId;
    }

    public void setCustomId(long customId) {
        this.customId = customId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getSellerIdentity() {
        return sellerIdentity;
    }

    public void setSellerIdentity(int sellerIdentity) {
        this.sellerIdentity = sellerIdentity;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getPassSelect() {
        return passSelect;
    }

    public void setPassSelect(int passSelect) {
        this.passSelect = passSelect;
    }

    public long getPassportId() {
        return passportId;
    }

    public void setPassportId(long passportId) {
        this.passportId = passportId;
    }

    @Override
    public String toString() {
        // Prints name and mobile as stored; a null field prints as "null".
        return "DBDaoBean{customId=" + customId + ", name=" + name + ", mobile=" + mobile + ", cityId=" + cityId
                + ", serviceId=" + serviceId + ", sellerIdentity=" + sellerIdentity + ", businessId=" + businessId
                + ", passSelect=" + passSelect + ", passportId=" + passportId + "}";
    }
}
