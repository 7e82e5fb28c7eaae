// Stand-in for the YouTube Android Player API (a jar Google never published to a registry):
// why a YouTube player could not be initialized. SERVICE_MISSING is the only result the
// stand-in gives.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
