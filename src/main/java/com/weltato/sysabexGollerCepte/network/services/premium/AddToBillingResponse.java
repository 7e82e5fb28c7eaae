/*
 * Serializable response carrying a single boolean result from the billing call; toString prints it
 * for logging.
 */
package com.weltato.sysabexGollerCepte.network.services.premium;

import java.io.Serializable;

public class AddToBillingResponse implements Serializable {

    public boolean result;

    @Override
    public String toString() {
        return "AddToBillingResponse{" +
                "result=" + result +
                '}';
    }
}
