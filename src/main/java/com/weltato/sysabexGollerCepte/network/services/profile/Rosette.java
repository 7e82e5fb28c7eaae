/*
 * Serializable description of one badge tier: name, a point range from startPoint to endPoint held
 * as longs, an int level and an image URL.
 */
package com.weltato.sysabexGollerCepte.network.services.profile;

import java.io.Serializable;

public class Rosette implements Serializable {

    public String name;
    public long startPoint;
    public long endPoint;
    public int badgeLevel;
    public String imageUrl;

    /**
     * Quotes only the string fields; the numeric fields print bare.
     */
    @Override
    public String toString() {
        return "Rosette{" +
                "name='" + name + '\'' +
                ", startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", badgeLevel=" + badgeLevel +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
