// Stand-in for the Obsalio push SDK, which can't be had here: the error an SDK callback gets
// when a request could not be done.
package com.obsalio;

public class ObsalioError {
    private final String message;

    public ObsalioError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ObsalioError{" + message + "}";
    }
}
