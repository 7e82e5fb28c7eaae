/*
 * Checked exception at the root of the runtime_exceptions branch, carrying only a message.
 */
package com.weltato.sysabexGollerCepte.network.exceptions;

public class RuntimeFailureException extends Exception {

    public RuntimeFailureException(String message) {
        super(message);
    }
}
