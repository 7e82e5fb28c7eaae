/*
 * InternalServiceErrorException subtype, so a catch of that class or of ServiceFailureException
 * also handles it.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions;

public class NewsInternalServiceErrorException extends InternalServiceErrorException {

    public NewsInternalServiceErrorException(String message) {
        super(message);
    }
}
