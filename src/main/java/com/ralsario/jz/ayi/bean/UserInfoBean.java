/*
 * Read-only model of the user-info reply: the same identity fields as DBDaoBean plus
 * serviceTotalUrl and the current ServiceInfoDto. With no setters, copying it into a DBDaoBean
 * means calling that class's setters field by field.
 */
package com.ralsario.jz.ayi.bean;

/**
 * data of /pass/user/get/info.
 */
public class UserInfoBean {
    private long customId;
    private String name;
    private String mobile;
    private long cityId;
    private int serviceId;
    private int sellerIdentity;
    private int businessId;
    private int passSelect;
    private long passportId;
    private String serviceTotalUrl;
    /**
     * Null when the reply has no service object.
     */
    private ServiceInfoDto serviceInfoDto;

    public long getCustomId() {
        return customId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public long getCityId() {
        return cityId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getSellerIdentity() {
        return sellerIdentity;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getPassSelect() {
        return passSelect;
    }

    public long getPassportId() {
        return passportId;
    }

    public String getServiceTotalUrl() {
        return serviceTotalUrl;
    }

    public ServiceInfoDto getServiceInfoDto() {
        return serviceInfoDto;
    }
}
