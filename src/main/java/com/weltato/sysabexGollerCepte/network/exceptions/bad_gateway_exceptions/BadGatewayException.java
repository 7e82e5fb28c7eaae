/*
 * Mid-level checked exception: every class in bad_gateway_exceptions extends it, and it extends
 * ServiceFailureException.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

import com.weltato.sysabexGollerCepte.network.exceptions.ServiceFailureException;

public class BadGatewayException extends ServiceFailureException {

    public BadGatewayException(String message) {
        super(message);
    }
}
