/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class SporxBadGatewayException extends BadGatewayException {

    public SporxBadGatewayException(String message) {
        super(message);
    }
}
