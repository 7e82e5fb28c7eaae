// Stand-in for the Taboola Android SDK, which the registry does not serve: keeps the publisher it
// is started with.
package com.taboola.android;

public final class Taboola {

    private static PublisherInfo publisherInfo;

    private Taboola() {
    }

    public static void init(PublisherInfo info) {
        publisherInfo = info;
    }
}
