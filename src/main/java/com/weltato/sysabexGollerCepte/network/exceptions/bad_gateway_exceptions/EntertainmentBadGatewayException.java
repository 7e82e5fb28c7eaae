/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class EntertainmentBadGatewayException extends BadGatewayException {

    public EntertainmentBadGatewayException(String message) {
        super(message);
    }
}
