/*
 * Serializable record for one followed TV listing: its id, name, channel and a date kept as an
 * unparsed string; toString quotes every field.
 */
package com.weltato.sysabexGollerCepte.network.services.profile;

import java.io.Serializable;

public class TodayOnTvNotification implements Serializable {

    public String todayInTvId;
    public String name;
    public String channel;
    public String rawDate;

    @Override
    public String toString() {
        return "TodayOnTvNotification{" +
                "todayInTvId='" + todayInTvId + '\'' +
                ", name='" + name + '\'' +
                ", channel='" + channel + '\'' +
                ", rawDate='" + rawDate + '\'' +
                '}';
    }
}
