// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.0.x): the
// registry serves it, but it only works through the Play Store's billing service, which can't be
// reached here. Told the result of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
