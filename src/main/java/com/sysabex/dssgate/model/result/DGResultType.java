package com.sysabex.dssgate.model.result;

/**
 * Outcome of a gate flow as handed back to the host application.
 */
public enum DGResultType {
    /**
     * These texts are what DGResult uses when no message is passed.
     */
    SUCCESS_LOGIN("Login succeeded."),
    SUCCESS_NO_LOGIN("Completed without login."),
    ERROR_USER_QUIT("The user quit the login."),
    ERROR_APPLICATON("The login could not be completed."),
    ERROR_SESSION_LOST("The login session was lost.");

    private final String resultMessage;

    DGResultType(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
