/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class FixtureBadGatewayException extends BadGatewayException {

    public FixtureBadGatewayException(String message) {
        super(message);
    }
}
