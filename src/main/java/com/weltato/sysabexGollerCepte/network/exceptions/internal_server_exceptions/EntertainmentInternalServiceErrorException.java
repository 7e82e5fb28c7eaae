/*
 * InternalServiceErrorException subtype, so a catch of that class or of ServiceFailureException
 * also handles it, too.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions;

public class EntertainmentInternalServiceErrorException extends InternalServiceErrorException {

    public EntertainmentInternalServiceErrorException(String message) {
        super(message);
    }
}
