// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.0.x): the
// registry serves it, but it only works through the Play Store's billing service, which can't be
// reached here. The purchase token to consume.
package com.android.billingclient.api;

public final class ConsumeParams {

    private String purchaseToken;

    private ConsumeParams() {
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
