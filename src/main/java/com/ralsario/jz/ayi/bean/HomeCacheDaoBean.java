/*
 * Holds one cached home-banner reply as raw JSON text next to the city and service id it is stored
 * with; the getters and setters only copy the three values in and out.
 */
package com.ralsario.jz.ayi.bean;

/**
 * A row of the home banner cache table.
 */
public class HomeCacheDaoBean {
    private long cityId;
    private int serviceId;
    /**
     * Stored unparsed; readers parse it themselves.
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

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
