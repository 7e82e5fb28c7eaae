// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.0.x): the
// registry serves it, but it only works through the Play Store's billing service, which can't be
// reached here. This client answers "unpaid": startConnection sets up OK; the user owns
// nothing, so queryPurchasesAsync returns OK with an empty list and consume/acknowledge return
// ITEM_NOT_OWNED; querySkuDetailsAsync returns OK with the details of the requested ids (id and
// type only, nothing else is known of them); launchBillingFlow returns ITEM_UNAVAILABLE and
// reports it to the PurchasesUpdatedListener with no purchases, since nothing can be bought
// here. Calls made while not connected get SERVICE_DISCONNECTED. Listeners are called on the main
// thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params,
                                             AcknowledgePurchaseResponseListener listener);

    public static final class Builder {

        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new UnpaidBillingClient(listener);
        }
    }

    private static final class UnpaidBillingClient extends BillingClient {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private boolean connected;

        UnpaidBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
        }

        private static BillingResult result(int responseCode, String debugMessage) {
            return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
        }

        private static BillingResult disconnected() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected.");
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            connected = true;
            mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            if (!connected) {
                mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            List<String> skus = params.getSkusList() != null ? params.getSkusList() : Collections.<String>emptyList();
            try {
                for (String sku : skus) {
                    details.add(new SkuDetails(new JSONObject()
                            .put("productId", sku)
                            .put("type", params.getSkuType())
                            .toString()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            final BillingResult result = connected
                    ? result(BillingResponseCode.ITEM_UNAVAILABLE, "Nothing can be bought on this device.")
                    : disconnected();
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
            return result;
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            final BillingResult result = connected ? result(BillingResponseCode.OK, "") : disconnected();
            mainHandler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<>()));
        }

        @Override
        public void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener) {
            final BillingResult result = connected
                    ? result(BillingResponseCode.ITEM_NOT_OWNED, "The user owns no purchase with this token.")
                    : disconnected();
            mainHandler.post(() -> listener.onConsumeResponse(result, consumeParams.getPurchaseToken()));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                        AcknowledgePurchaseResponseListener listener) {
            final BillingResult result = connected
                    ? result(BillingResponseCode.ITEM_NOT_OWNED, "The user owns no purchase with this token.")
                    : disconnected();
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
        }
    }
}
