/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class AuthBadGatewayException extends BadGatewayException {

    public AuthBadGatewayException(String message) {
        super(message);
    }
}
