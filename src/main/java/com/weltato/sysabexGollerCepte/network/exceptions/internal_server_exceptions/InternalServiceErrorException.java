/*
 * Mid-level checked exception: every class in internal_server_exceptions extends it, and it sits
 * beside BadGatewayException under ServiceFailureException.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions;

import com.weltato.sysabexGollerCepte.network.exceptions.ServiceFailureException;

public class InternalServiceErrorException extends ServiceFailureException {
    public InternalServiceErrorException(String message) {
        super(message);
    }
}
