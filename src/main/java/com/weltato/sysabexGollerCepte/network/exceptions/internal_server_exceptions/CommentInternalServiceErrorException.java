/*
 * InternalServiceErrorException subtype, so a catch of that class or of ServiceFailureException
 * also handles it.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions;

public class CommentInternalServiceErrorException extends InternalServiceErrorException {

    public CommentInternalServiceErrorException(String message) {
        super(message);
    }
}
