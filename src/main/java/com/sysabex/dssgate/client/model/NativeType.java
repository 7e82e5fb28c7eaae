/*
 * Identifies the client platform and offers lenient parsing plus type checks.
 */
package com.sysabex.dssgate.client.model;

public enum NativeType {
    IOS,
    ANDROID,
    IOS_WIDGET,
    ANDROID_WIDGET,
    WEB,
    UNDEFINED;

    /**
     * Any failure maps to UNDEFINED: null throws NullPointerException, and an unknown or wrongly
     * cased name throws IllegalArgumentException, so "ios" gives UNDEFINED.
     */
    public static NativeType valueOfNativeType(String value) {
        try {
            return NativeType.valueOf(value);
        } catch (Exception e) {
            // Just ignore the exception. Return with UNDEFINED
            return UNDEFINED;
        }
    }

    public boolean isAndroid() {
        return this.equals(ANDROID);
    }

    public boolean isIOS() {
        return this.equals(IOS);
    }

    public boolean isWEB() {
        return this.equals(WEB);
    }

    /**
     * Widgets are separate constants, so isIOS and isAndroid return false for them.
     */
    public boolean isWidget() {
        return this.equals(ANDROID_WIDGET) || this.equals(IOS_WIDGET);
    }
}
