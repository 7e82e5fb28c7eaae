package com.sysabex.gollercepte.exception;

/**
 * Failure of a request to the app's own services. serverMessage carries what the server (or the
 * failing call) reported, for logs; messageText is the text meant for the user. Both start null
 * and are filled by the repository that throws or reports the failure.
 */
public class BaseException extends Exception {

    private String serverMessage;
    private String messageText;

    /**
     * Nothing is passed to Exception, so getMessage() is null. The texts live only in the two
     * fields.
     */
    public BaseException() {
        super();
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
}
