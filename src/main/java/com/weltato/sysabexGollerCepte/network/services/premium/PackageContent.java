/*
 * Serializable holder for one piece of package content as a name, title and value string. Although
 * it carries @Parcelize, it implements only Serializable.
 */
package com.weltato.sysabexGollerCepte.network.services.premium;

import java.io.Serializable;

import kotlinx.android.parcel.Parcelize;

@Parcelize
public class PackageContent implements Serializable {

    public String contentName;
    public String contentTitle;
    public String contentValue;

    @Override
    public String toString() {
        return "PackageContent{" +
                "contentName='" + contentName + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentValue='" + contentValue + '\'' +
                '}';
    }
}
