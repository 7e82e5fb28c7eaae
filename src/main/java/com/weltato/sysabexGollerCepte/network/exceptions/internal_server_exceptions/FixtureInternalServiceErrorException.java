/*
 * InternalServiceErrorException subtype, so a catch of that class or of ServiceFailureException
 * also handles it.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions;

public class FixtureInternalServiceErrorException extends InternalServiceErrorException {

    public FixtureInternalServiceErrorException(String message) {
        super(message);
    }
}
