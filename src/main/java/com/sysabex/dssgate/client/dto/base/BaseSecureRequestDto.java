package com.sysabex.dssgate.client.dto.base;

/**
 * Base for requests made on behalf of a service; carries the id of the calling service.
 */
public abstract class BaseSecureRequestDto extends BaseRequestDto {

    /**
     * The constant serialVersionUID
     */
    public static final long serialVersionUID = 1L;
    /**
     * This is a primitive, so a request whose id was never set carries 0 rather than null.
     */
    public long serviceId;

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

}
