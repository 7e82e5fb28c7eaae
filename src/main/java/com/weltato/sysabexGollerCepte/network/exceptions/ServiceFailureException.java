/*
 * Checked exception at the root of the bad-gateway and internal-server exception branches.
 */
package com.weltato.sysabexGollerCepte.network.exceptions;

public class ServiceFailureException extends Exception {

    public ServiceFailureException(String message) {
        super(message);
    }
}
