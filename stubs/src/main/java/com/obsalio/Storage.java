// Stand-in for the Obsalio push SDK, which can't be had here: the SDK's key/value store.
package com.obsalio;

public interface Storage {
    String getString(String key, String defaultValue);

    void putString(String key, String value);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);
}
