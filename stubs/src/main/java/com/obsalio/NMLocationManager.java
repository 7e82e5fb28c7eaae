// Stand-in for the Obsalio push SDK, which can't be had here: the location reporter. The app
// asks for no location, so it reports none.
package com.obsalio;

public interface NMLocationManager {
}
