package com.sysabex.gollercepte.exception;

import com.orhanobut.logger.Logger;

/**
 * Records errors that are handled but worth keeping, through the Logger adapters the application
 * sets up: logcat and the CSV log file that is uploaded with the user's logs.
 */
public final class ExceptionManager {

    private ExceptionManager() {
    }

    public static void logException(Throwable throwable) {
        // A null throwable is ignored.
        if (throwable == null) return;
        // String.valueOf logs a null message as "null". The "%s" keeps any % in the message from
        // being read as a format.
        Logger.e(throwable, "%s", String.valueOf(throwable.getMessage()));
    }
}
