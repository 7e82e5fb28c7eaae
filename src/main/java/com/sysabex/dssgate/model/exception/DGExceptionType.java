/*
 * Kinds of DGException, each with a fixed English message that DGException passes to Exception as
 * its detail message.
 */
package com.sysabex.dssgate.model.exception;

public enum DGExceptionType {
    ERROR_NO_APP_ID_FOUND("No application id found. Set it with DGLoginCoordinator.Builder().appId(...)."),
    ERROR_NO_FRAGMENT_ACTIVITY_FOUND("The fragment is not attached to an activity.");

    private final String message;

    DGExceptionType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
