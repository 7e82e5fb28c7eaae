package com.sysabex.dssgate.util;

import android.util.Log;

/**
 * Logging of the gate flow under one tag. Callers mask secrets themselves ("***", "<hidden>")
 * before handing text here.
 */
public class DGLog {

    public static final String TAG = "DigitalGate";

    public static void log(String message) {
        // String.valueOf logs a null message as "null" instead of throwing.
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Trace of the flow's steps.
     */
    public static void logToFile(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Trace of a step with a value; the value is written after the message.
     */
    public static void logToFile(String message, String value) {
        // A null message or value prints as "null"; the two are joined by one space.
        Log.i(TAG, message + " " + value);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
