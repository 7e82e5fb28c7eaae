/*
 * Checked exception that carries only a caller-supplied message and no cause.
 */
package com.weltato.sysabexGollerCepte.advertisement;

public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
