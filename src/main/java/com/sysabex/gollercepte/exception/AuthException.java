package com.sysabex.gollercepte.exception;

/**
 * A request refused as unauthorised (HTTP 401). Repositories catch it before BaseException and
 * hand it to the callback unchanged.
 */
public class AuthException extends BaseException {

    /**
     * Carries no message. serverMessage and messageText stay null until the repository sets them.
     */
    public AuthException() {
        super();
    }
}
