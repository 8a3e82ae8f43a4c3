package com.ralsario.jz.ayi.bean;

import java.util.List;

/**
 * data of /pass/user/service/info: the services the user can enter as.
 */
public class ServiceInfoBean {
    private List<ServiceInfoDto> serviceInfoDtos;

    public List<ServiceInfoDto> getServiceInfoDtos() {
        return serviceInfoDtos;
    }
}
