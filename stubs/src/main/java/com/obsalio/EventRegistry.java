// Stand-in for the Obsalio push SDK, which can't be had here: a container single that the
// app never reaches; it has no members here.
package com.obsalio;

public class EventRegistry {
    public EventRegistry(Storage storage, StateManager stateManager, ObsalioLogger logger) {
    }
}
