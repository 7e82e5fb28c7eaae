/*
 * Holds one account entry as a mutable bean that extends BaseDto, with public fields mirrored by
 * plain getters and setters. Jackson writes id, the masked number and email, order, and the
 * loginRequired and removable flags. The @JsonIgnore fields (service and region ids, raw msisdn,
 * accountId and cellLogin) are neither written nor read by Jackson, so code must set them
 * directly. toString gives a short summary for logs.
 */
package com.sysabex.dssgate.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.sysabex.dssgate.client.dto.base.BaseDto;

public class Account extends BaseDto {

    public static final long serialVersionUID = -5591282558799334772L;

    public long    id;
    @JsonIgnore
    public long    serviceId;
    @JsonIgnore
    public int     regionCodeId;
    @JsonIgnore
    public String  msisdn;
    @JsonIgnore
    public String  accountId;
    public String  maskedMsisdn;
    public String  maskedEmail;
    public int     order;
    public boolean loginRequired;
    @JsonIgnore
    public boolean cellLogin;
    public boolean removable;

    public Account() {
    }

    public String getAccountId() {
        return accountId;
    }

    public long getId() {
        return id;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public String getMaskedMsisdn() {
        return maskedMsisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getOrder() {
        return order;
    }

    public int getRegionCodeId() {
        return regionCodeId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public boolean isCellLogin() {
        return cellLogin;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCellLogin(boolean cellLogin) {
        this.cellLogin = cellLogin;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public void setMaskedMsisdn(String maskedMsisdn) {
        this.maskedMsisdn = maskedMsisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRegionCodeId(int regionCodeId) {
        this.regionCodeId = regionCodeId;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public String toString() {
        // Leaves out msisdn, accountId, maskedEmail and order, so only the masked form of the
        // number is printed.
        return "Account [id=" + getId() + " ,serviceId=" + serviceId + " ,regionCodeId=" + regionCodeId + " ,maskedMsisdn=" + maskedMsisdn + " , " + "loginRequired=" + loginRequired + " , cellLogin=" +
                cellLogin + " , removable=" + removable + "]";
    }
}
