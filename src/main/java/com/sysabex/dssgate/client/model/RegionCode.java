/*
 * Holds one region entry as a mutable bean that extends BaseDto. It stores an integer id, a region
 * code, the country's ISO code, the country name in two fields (countryName and countryNameEn) and
 * an orderNo. Every field is public and paired with a plain getter and setter. Unlike Account, no
 * field here carries @JsonIgnore.
 */
package com.sysabex.dssgate.client.model;

import com.sysabex.dssgate.client.dto.base.BaseDto;

public class RegionCode extends BaseDto {

    public static final long serialVersionUID = -5591282558799334772L;

    public int id;
    public String regionCode;
    public String countryIsoCode;
    public String countryName;
    public String countryNameEn;
    /**
     * Nothing here sorts by orderNo; the value is only stored and returned.
     */
    public int orderNo;

    public RegionCode() {
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public int getId() {
        return id;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including both country names.
        return "RegionCode [id=" + id + " ,regionCode=" + regionCode + " ,countryIsoCode=" + countryIsoCode + " , countryName=" + countryName + " , countryNameEn=" + countryNameEn + " , orderNo=" +
                orderNo + "]";
    }
}
