/*
 * Serializable holder for purchase details: token, product, order, package name, purchase time as
 * a long, purchase state as an int and whether the purchase renews itself.
 */
package com.weltato.sysabexGollerCepte.network.services.premium;

import java.io.Serializable;

public class PurchaseData implements Serializable {

    public String purchaseToken;
    public String productId;
    public String orderId;
    public long purchaseTime;
    public String packageName;
    public int purchaseState;
    public boolean autoRenewing;

    /**
     * Wraps every value in quotes, including the long, int and boolean fields, so logged numbers
     * appear as text such as purchaseTime = '0'.
     */
    @Override
    public String toString() {
        return "PurchaseData{" +
                "purchaseToken = '" + purchaseToken + '\'' +
                ",productId = '" + productId + '\'' +
                ",orderId = '" + orderId + '\'' +
                ",purchaseTime = '" + purchaseTime + '\'' +
                ",packageName = '" + packageName + '\'' +
                ",purchaseState = '" + purchaseState + '\'' +
                ",autoRenewing = '" + autoRenewing + '\'' +
                "}";
    }
}
