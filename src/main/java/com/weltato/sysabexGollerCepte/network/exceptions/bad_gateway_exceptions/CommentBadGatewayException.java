/*
 * BadGatewayException subtype, so catching BadGatewayException also catches this one.
 */
package com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions;

public class CommentBadGatewayException extends BadGatewayException {

    public CommentBadGatewayException(String message) {
        super(message);
    }
}
