package com.weltato.sysabexGollerCepte.network.services.pushnotification;

import java.io.Serializable;

/**
 * A kind of push notification the user can register for (e.g. goal, kick-off). defaultOpen marks
 * the kinds that are on until the user turns them off.
 */
public class PushEventType implements Serializable {

    public int code;
    /**
     * A primitive boolean: a missing defaultOpen reads false, so that kind starts off.
     */
    public boolean defaultOpen;
    public String iconURL;
    public String description;

    @Override
    public String toString() {
        // toString leaves out iconURL.
        return "PushEventType{" +
                "code=" + code +
                ", defaultOpen=" + defaultOpen +
                ", description='" + description + '\'' +
                '}';
    }
}
