/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class NewsBadGatewayException extends BadGatewayException {
    public NewsBadGatewayException(String message) {
        super(message);
    }
}
