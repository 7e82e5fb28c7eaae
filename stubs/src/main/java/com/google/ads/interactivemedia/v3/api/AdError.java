// Stand-in for the Google IMA SDK (interactivemedia v3), which the registry does not serve:
// the error carried by an AdErrorEvent.
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {

    public enum AdErrorType {
        LOAD,
        PLAY
    }

    public enum AdErrorCode {
        VAST_EMPTY_RESPONSE
    }

    private final AdErrorType errorType;
    private final AdErrorCode errorCode;

    public AdError(AdErrorType errorType, AdErrorCode errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public AdErrorType getErrorType() {
        return errorType;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }
}
