// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.0.x): the
// registry serves it, but it only works through the Play Store's billing service, which can't be
// reached here. Told when the connection to the billing service is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
