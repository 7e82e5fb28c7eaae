// Stand-in for the Obsalio push SDK, which can't be had here: turns a delivered push into a
// Bundle of its data fields and reads the ObsalioPushObject back from the "_nm" field of that Bundle.
package com.obsalio;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class ObsalioPushObjectParser {
    static final String KEY_PAYLOAD = "_nm";

    private ObsalioPushObjectParser() {
    }

    public static ObsalioPushObject parse(Bundle extras) {
        if (extras == null) return null;
        return parse(extras.getString(KEY_PAYLOAD));
    }

    static ObsalioPushObject parse(String payload) {
        if (TextUtils.isEmpty(payload)) return null;
        try {
            ObsalioPushObject pushObject = GsonUtil.getGson().fromJson(payload, ObsalioPushObject.class);
            return pushObject == null || pushObject.pushId == null ? null : pushObject;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Bundle toBundle(RemoteMessage message) {
        Bundle bundle = new Bundle();
        Map<String, String> data = message.getData();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    public static Bundle toBundle(com.huawei.hms.push.RemoteMessage message) {
        Bundle bundle = new Bundle();
        String data = message.getData();
        if (TextUtils.isEmpty(data)) return bundle;
        try {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                bundle.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (RuntimeException e) {
            // Not a JSON object: the push carries no SDK payload.
        }
        return bundle;
    }
}
