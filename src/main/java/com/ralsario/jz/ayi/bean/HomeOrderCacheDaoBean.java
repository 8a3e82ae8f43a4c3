/*
 * Holds one cached home-order reply as raw JSON text together with the city, service id, mobile
 * and seller state it is stored with. The class only stores and returns these values and does no
 * parsing or checking.
 */
package com.ralsario.jz.ayi.bean;

/**
 * A row of the home order cache table.
 */
public class HomeOrderCacheDaoBean {
    private long cityId;
    private int serviceId;
    private String mobile;
    private int sellerState;
    /**
     * The JSON is kept as text; nothing here parses or validates it.
     */
    private String jsonData;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSellerState() {
        return sellerState;
    }

    public void setSellerState(int sellerState) {
        this.sellerState = sellerState;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
