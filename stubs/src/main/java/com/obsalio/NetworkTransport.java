// Stand-in for the Obsalio push SDK, which can't be had here: a container single that the
// app never reaches; REST calls go through NetworkDispatcher here.
package com.obsalio;

public class NetworkTransport {
    public NetworkTransport(NMApiInterface api, StateManager stateManager, ObsalioConfig config, ObsalioLogger logger) {
    }
}
