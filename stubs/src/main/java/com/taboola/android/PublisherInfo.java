// Stand-in for the Taboola Android SDK, which the registry does not serve: the publisher the SDK
// is started for.
package com.taboola.android;

public class PublisherInfo {

    private final String publisherName;

    public PublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }
}
