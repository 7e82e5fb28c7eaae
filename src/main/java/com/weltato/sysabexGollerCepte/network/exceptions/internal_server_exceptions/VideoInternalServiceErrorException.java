/*
 * InternalServiceErrorException subtype, so a catch of that class or of ServiceFailureException
 * also handles it.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions;

public class VideoInternalServiceErrorException extends InternalServiceErrorException {

    public VideoInternalServiceErrorException(String message) {
        super(message);
    }
}
