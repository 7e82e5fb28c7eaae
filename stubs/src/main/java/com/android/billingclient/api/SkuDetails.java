// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.0.x): the
// registry serves it, but it only works through the Play Store's billing service, which can't be
// reached here. The details of a product, read from the JSON the service sends.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }
}
