/*
 * Serializable record for one TV listing: an id, air hour, channel, programme name and type, all
 * stored as strings. toString quotes each field for logging.
 */
package com.weltato.sysabexGollerCepte.network.services.news.todayontvresponse;

import java.io.Serializable;

public class TodayOnTv implements Serializable {

    public String id;
    public String hour;
    public String channel;
    public String name;
    public String type;

    @Override
    public String toString() {
        return "TodayOnTv{" +
                "id='" + id + '\'' +
                ", hour='" + hour + '\'' +
                ", channel='" + channel + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
