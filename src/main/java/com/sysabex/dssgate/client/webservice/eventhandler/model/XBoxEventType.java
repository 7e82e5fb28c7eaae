/*
 * Maps numeric event codes to three event kinds, each with a code and a text description, and
 * offers a reverse lookup by code.
 */
package com.sysabex.dssgate.client.webservice.eventhandler.model;

public enum XBoxEventType {
    DEACTIVATION(1001, "Deaktivasyon"),
    TRANSFER (6, "Devir"),
    NUMBER_CHANGE (1, "Numara Değişikliği");

    public int eventCode;
    public String eventDescription;

    XBoxEventType(int eventCode, String eventDescription) {
        this.eventCode = eventCode;
        this.eventDescription = eventDescription;
    }

    /**
     * Scans values() in a loop and returns the first match, or null for an unknown code; for
     * example, 6 gives TRANSFER and 2 gives null, so callers must check for null.
     */
    public static XBoxEventType getByEventCode(int eventCode) {
        for (XBoxEventType enumInstance : XBoxEventType.values()) {
            if (enumInstance.getEventCode() == eventCode) {
                return enumInstance;
            }
        }
        return null;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    /**
     * Compares codes, not identity; because the three codes are distinct, this gives the same
     * result as this == DEACTIVATION.
     */
    public boolean isDeactivation() {
        return this.eventCode == DEACTIVATION.eventCode;
    }

    public boolean isNumberChange() {
        return this.eventCode == NUMBER_CHANGE.eventCode;
    }

    public boolean isTransfer() {
        return this.eventCode == TRANSFER.eventCode;
    }
}
