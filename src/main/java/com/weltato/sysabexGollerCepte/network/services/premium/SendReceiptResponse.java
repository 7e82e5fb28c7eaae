/*
 * Serializable response echoing back a package name and product id as strings; toString quotes
 * both for logging.
 */
package com.weltato.sysabexGollerCepte.network.services.premium;

import java.io.Serializable;

public class SendReceiptResponse implements Serializable {

    public String packageName;
    public String productId;

    @Override
    public String toString() {
        return "SendReceiptResponse{" +
                "packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
