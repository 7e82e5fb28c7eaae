package com.weltato.sysabexGollerCepte.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-or-empty checks for the value kinds the app passes around.
 */
public final class Validate {

    private Validate() {
    }

    /**
     * Checks length only, so " " is not empty.
     */
    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] value) {
        return value == null || value.length == 0;
    }

    /**
     * True when both strings are null or empty, or when they are equal. So
     * {@code stringsEqualOrEmpty(s, null)} asks whether s is null or empty.
     */
    public static boolean stringsEqualOrEmpty(String first, String second) {
        // null and "" count as the same: ("", null) is true and ("a", null) is false.
        if (isNullOrEmpty(first)) {
            return isNullOrEmpty(second);
        }
        // Case-sensitive: "A" and "a" differ.
        return first.equals(second);
    }
}
