// Stand-in for Google Tag Manager (com.google.android.gms:play-services-tagmanager), which the
// registry does not serve. It loads no container and fires no tags.
package com.google.android.gms.tagmanager;

import android.content.Context;

public final class TagManager {

    private static TagManager instance;

    private boolean verboseLoggingEnabled;

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        verboseLoggingEnabled = enabled;
    }
}
