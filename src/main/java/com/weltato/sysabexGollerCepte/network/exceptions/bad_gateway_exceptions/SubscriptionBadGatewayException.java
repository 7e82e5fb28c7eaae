/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class SubscriptionBadGatewayException extends BadGatewayException {

    public SubscriptionBadGatewayException(String message) {
        super(message);
    }
}
