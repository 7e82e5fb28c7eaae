package com.weltato.sysabexGollerCepte.utils

/**
 * The app's logging front. It writes through the orhanobut logger, whose adapters (logcat and the
 * disk CSV) GollerCepteBaseApp sets up at start; before that, or without adapters, nothing is
 * printed.
 */
object Logger {

    private const val DEFAULT_TAG = "GollerCepte"

    /** Debug message, optionally under its own tag. */
    fun d(message: String?, tag: String? = DEFAULT_TAG) {
        // A null tag falls back to the default tag. A null message is logged as the text "null".
        com.orhanobut.logger.Logger.t(tag ?: DEFAULT_TAG).d(message ?: "null")
    }

    /** Verbose message. */
    fun v(message: String?) {
        com.orhanobut.logger.Logger.v(message ?: "null")
    }

    /** Lifecycle/status information, e.g. "X reloaded". */
    fun status(message: String?) {
        com.orhanobut.logger.Logger.i(message ?: "null")
    }

    /** Warning message. */
    fun warn(message: String?) {
        com.orhanobut.logger.Logger.w(message ?: "null")
    }

    /** A problem that was handled; logged as a warning with its stack trace. */
    fun w(throwable: Throwable) {
        // The stack trace is turned into text here, so it goes out as an ordinary warning.
        com.orhanobut.logger.Logger.w(android.util.Log.getStackTraceString(throwable))
    }

    /** An error with its stack trace. */
    fun e(throwable: Throwable?) {
        // A null throwable is logged with an empty message.
        com.orhanobut.logger.Logger.e(throwable, throwable?.message ?: "")
    }
}
