/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class VideoBadGatewayException extends BadGatewayException {

    public VideoBadGatewayException(String message) {
        super(message);
    }
}
