/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class ProfileBadGatewayException extends BadGatewayException {

    public ProfileBadGatewayException(String message) {
        super(message);
    }
}
