// Stand-in for the Obsalio push SDK, which can't be had here: takes the app's events and
// sends each to the backend.
package com.obsalio;

public class EventTracker {
    private final RequestSender requestSender;
    private final ObsalioLogger logger;

    public EventTracker(RequestSender requestSender, StateManager stateManager, ObsalioLogger logger) {
        this.requestSender = requestSender;
        this.logger = logger;
    }

    void track(ObsalioEvent event) {
        if (event == null) return;
        logger.d("Event " + event.eventCode());
        requestSender.send(event);
    }
}
