/*
 * Serializable receipt carrying a token, package name, product id, order id and type, all strings.
 */
package com.weltato.sysabexGollerCepte.network.services.premium;

import java.io.Serializable;

public class PurchaseReceipt implements Serializable {

    public String token;
    public String packageName;
    public String productId;
    public String orderId;
    public String type;

    /**
     * The printed text leaves out the type field, so two receipts differing only in type log
     * identically.
     */
    @Override
    public String toString() {
        return "PurchaseReceipt{" +
                "token='" + token + '\'' +
                ", packageName='" + packageName + '\'' +
                ", productId='" + productId + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
