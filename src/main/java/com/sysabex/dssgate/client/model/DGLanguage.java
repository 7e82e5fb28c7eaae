package com.sysabex.dssgate.client.model;

/**
 * Languages the gate serves; Turkish is the default.
 */
public enum DGLanguage {
    TR;

    /**
     * Returns the language with the given name, ignoring case and surrounding spaces, or null
     * when none matches.
     */
    public static DGLanguage lookupByName(String name) {
        // A null name gives null rather than an exception.
        if (name == null) {
            return null;
        }
        for (DGLanguage language : values()) {
            // The name is trimmed and compared without case, so " tr " matches TR.
            if (language.name().equalsIgnoreCase(name.trim())) {
                return language;
            }
        }
        return null;
    }
}
