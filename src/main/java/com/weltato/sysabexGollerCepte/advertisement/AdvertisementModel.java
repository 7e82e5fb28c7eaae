package com.weltato.sysabexGollerCepte.advertisement;

/**
 * One remote config entry (from "remote-config" or the analytics config): a key such as
 * "ad.bannerNewsList.enabled" and its value as text. AdvertisementManager holds them as a map.
 */
public class AdvertisementModel {

    /**
     * Nothing in this class assigns these, so each stays null until set from outside.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
