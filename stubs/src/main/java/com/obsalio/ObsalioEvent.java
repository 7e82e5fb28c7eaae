// Stand-in for the Obsalio push SDK, which can't be had here: the base of every event the
// SDK sends. Subclasses name their wire code; their Gson fields are the event's data.
package com.obsalio;

public abstract class ObsalioEvent {
    public abstract String eventCode();
}
