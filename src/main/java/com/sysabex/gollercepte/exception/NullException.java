package com.sysabex.gollercepte.exception;

/**
 * Thrown when a service call gave no response at all.
 */
public class NullException extends Exception {

    public NullException() {
        // getMessage() always returns this fixed text.
        super("Response is null");
    }
}
