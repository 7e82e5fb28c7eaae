/*
 * Marks an event as either NEW or PROCESSED, with no data.
 */
package com.sysabex.dssgate.client.webservice.eventhandler.model;

public enum XBoxEventStatus {
    NEW,
    PROCESSED;

    XBoxEventStatus() {
    }
}
