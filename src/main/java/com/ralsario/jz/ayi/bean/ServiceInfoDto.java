/*
 * One entry of the identity list: id, display name, image, key, uri, reference id and seller
 * identity, all read-only, plus hasSelect, the only field with a setter, so the list can mark an
 * entry as chosen.
 */
package com.ralsario.jz.ayi.bean;

import java.io.Serializable;

/**
 * One service (identity) of the user. Serializable: lists of it travel in intent extras.
 */
public class ServiceInfoDto implements Serializable {
    private int serviceId;
    private String serviceName;
    private String serviceImg;
    private String serviceKey;
    private String serviceUri;
    private int serviceRefId;
    private int sellerIdentity;
    /**
     * hasSelect is an int flag, not a boolean; nothing here checks its values.
     */
    private int hasSelect;

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getServiceUri() {
        return serviceUri;
    }

    public int getServiceRefId() {
        return serviceRefId;
    }

    public int getSellerIdentity() {
        return sellerIdentity;
    }

    public int getHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(int hasSelect) {
        this.hasSelect = hasSelect;
    }
}
