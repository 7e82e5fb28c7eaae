/*
 * Static helpers for a login flow that read device identity, check the network, and read and write
 * values through PreferenceStore. The device id comes from ANDROID_ID, and on releases before M
 * also from the IMEI and SIM serial when READ_PHONE_STATE is granted. generateDeviceUuid caches
 * its id in the DGSessionStore singleton, and getClientId returns that cached id before computing
 * a new one. Login results clear the stored MSISDN, then report an event through
 * DGSessionStore.trackEvent. Themes are stored as Jackson JSON and fall back to a default builder
 * theme when missing or unreadable.
 */
package com.sysabex.dssgate.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.DGTheme;
import com.sysabex.dssgate.client.dto.response.BaseLoginResponseDto;
import com.sysabex.dssgate.client.model.FlowType;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DgUtils {

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Polynomial hash over the chars with multiplier 63, starting from 1; null or empty input
     * gives 0, and long overflow wraps silently. Example: "ab" gives (63*1+97)*63+98 = 10178.
     */
    public static long stringHash(String string) {
        long hash = 0;
        if (string != null && string.length() > 0) {
            int sl = string.length();
            char[] ar = string.toCharArray();
            hash = 1;
            for (int i = 0; i < sl; i++) {
                hash = 63 * hash + ar[i];
            }
        }
        return hash;
    }

    /**
     * Jackson turns the object's properties into a map, and each value is then cast to
     * Serializable. A property value that is not Serializable throws ClassCastException, and a
     * null value is stored as null.
     */
    public static Bundle toBundle(Object object) {
        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> map = mapper.convertValue(object, new TypeReference<Map<String, Object>>() {
        });
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
        }
        return bundle;
    }

    /**
     * Keeps only accounts of type "com.google" whose name matches the email pattern; if several
     * match, the last one in the array wins. Without GET_ACCOUNTS, or with no match, it returns
     * null.
     */
    public static String getGoogleAccountEmail(Context context) {
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        String mEmail = null;
        if (hasPermission(context, Manifest.permission.GET_ACCOUNTS)) {
            Account[] accounts = AccountManager.get(context).getAccounts();
            for (Account account : accounts) {
                if (account.type.equalsIgnoreCase("com.google") &&
                        emailPattern.matcher(account.name).matches()) {
                    mEmail = account.name;
                }

            }
        }
        return mEmail;
    }

    /**
     * Only the CONTINUE_LOGIN and EXIT flow types send an event: CONTINUE_LOGIN sends a null
     * reason and EXIT sends the detail result. Any other flow type sends nothing.
     */
    public static void handleLoginResult(Activity activity, BaseLoginResponseDto response, String msisdn) {
        boolean isContinue = response.getResultStatus().getFlowType() == FlowType.CONTINUE_LOGIN;
        boolean isExit = response.getResultStatus().getFlowType() == FlowType.EXIT;
        // Writes null into the MSISDN slot for every flow type, before the flow type is checked.
        deleteValue(activity,null);
        if (isExit || isContinue) {
            submitData(activity, isContinue ? null : response.getResultStatus().getDetailResult(), msisdn);
        }
    }

    /**
     * A failed login: the error message is sent as the failure reason.
     */
    public static void handleLoginResult(Activity activity, String errorMessage, String msisdn) {
        submitData(activity, errorMessage, msisdn);
    }

    /**
     * The callbacks are empty, so the request is fire-and-forget: its result and failure are never
     * seen and nothing is retried.
     */
    public static void submitData(Activity activity, String reason, String msisdn) {
        DGSessionStore.getInstance().trackEvent(activity, reason, msisdn).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * A null theme is replaced by the default builder theme. If serialization fails, the method
     * returns without writing, so the previously stored theme JSON stays.
     */
    public static void saveTheme(Context context, DGTheme theme) {
        if (theme == null) {
            theme = new DGTheme.Builder().build();
        }
        String themeJson;
        ObjectMapper mapper = new ObjectMapper();
        try {
            themeJson = mapper.writeValueAsString(theme);
        } catch (JsonProcessingException e) {
            return;
        }
        PreferenceStore.setTheme(context, themeJson);
    }

    /**
     * Stores the string as the encrypted client secret, which getStoredThemeJson reads back and
     * clearStorage removes.
     */
    public static void saveString(Context context, String string) {
        PreferenceStore.saveEncryptedClientSecret(context, string);
    }

    public static void saveKeyValue(Context context, String key, String value) {
        PreferenceStore.putString(context, key, value);
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Writes msisdn into the encrypted MSISDN slot; passing null, as handleLoginResult does,
     * stores null.
     */
    public static void deleteValue(Context context, String msisdn) {
        PreferenceStore.setEncryptedMsisdn(context, msisdn);
    }

    /**
     * True only when mobile data is connected or connecting while Wi-Fi is neither, and the
     * network operator code starts with MCC 286 and MNC 01.
     */
    public static boolean isOnSysabexNetwork(Context context) {
        return isMobileDataOnly(context) && isSysabexOperator(context);
    }

    /**
     * Prefers the id cached in DGSessionStore; when it is empty, generateDeviceUuid computes one
     * and caches it, so later calls skip the computation.
     */
    public static String getClientId(Context context) {
        if (!TextUtils.isEmpty(DGSessionStore.getInstance().getUniqueId())) {
            return DGSessionStore.getInstance().getUniqueId();
        } else {
            return generateDeviceUuid(context);
        }
    }

    public static void putAuxValue(Context context, String cookie) {
        PreferenceStore.setRememberMeCookies(context, cookie);
    }

    /**
     * Concatenating onto "" turns a null ANDROID_ID into the text "null".
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        androidId += android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * Removes the given key from PreferenceStore; it writes no value.
     */
    public static void putSettingValue(Context context, String key) {
        PreferenceStore.removeKey(context, key);
    }

    /**
     * Returns the decrypted client secret written by saveString; themes are read with loadTheme.
     */
    public static String getStoredThemeJson(Context context) {
        return PreferenceStore.getDecryptedClientSecret(context);
    }

    public static String getStoredValue(Context context, String key) {
        return PreferenceStore.getString(context, key);
    }

    /**
     * Reads the MSISDN slot that deleteValue writes.
     */
    public static String getStoredAccount(Context context) {
        return PreferenceStore.getEncryptedMsisdn(context);
    }

    /**
     * Stores value as the application name, which getStoredToken reads back.
     */
    public static void putStoredValue(Context context, String value) {
        PreferenceStore.setApplicationName(context, value);
    }

    /**
     * Reads the remember-me cookies written by putAuxValue.
     */
    public static String getStoredId(Context context) {
        return PreferenceStore.getRememberMeCookies(context);
    }

    /**
     * Passes if either this app or the process making the current IPC call holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void clearStorage(Context context) {
        PreferenceStore.clearClientSecret(context);
    }

    public static String getStoredToken(Context context) {
        return PreferenceStore.getApplicationName(context);
    }

    /**
     * Missing or empty JSON, a null parse result, or any IOException (Jackson parse errors extend
     * it) all give the default theme, so the result is never null.
     */
    public static DGTheme loadTheme(Context context) {
        String themeJson = PreferenceStore.getTheme(context);
        DGTheme theme;
        if (TextUtils.isEmpty(themeJson)) {
            theme = new DGTheme.Builder().build();
        } else {
            ObjectMapper mapper = new ObjectMapper();
            try {
                theme = mapper.readValue(themeJson, DGTheme.class);
                if (theme == null) {
                    theme = new DGTheme.Builder().build();
                }
            } catch (IOException e) {
                theme = new DGTheme.Builder().build();
            }
        }
        return theme;
    }

    /**
     * Relies on the per-type NetworkInfo lookups. If either the mobile or the Wi-Fi entry, or its
     * state, is missing, the result is false. Example: mobile CONNECTED with Wi-Fi DISCONNECTED
     * gives true; both CONNECTED gives false.
     */
    public static boolean isMobileDataOnly(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager != null && connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {


            if (connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != null &&
                    connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != null) {

                NetworkInfo.State mobileNetworkState = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                NetworkInfo.State wifiNetworkState = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                if ((wifiNetworkState == NetworkInfo.State.CONNECTED || wifiNetworkState == NetworkInfo.State.CONNECTING) ||
                        !(mobileNetworkState == NetworkInfo.State.CONNECTED || mobileNetworkState == NetworkInfo.State.CONNECTING)) {
                    return false;

                } else return mobileNetworkState == NetworkInfo.State.CONNECTED ||
                        mobileNetworkState == NetworkInfo.State.CONNECTING;
            }

        }
        return false;

    }

    /**
     * getNetworkOperator gives the numeric operator code: its first three characters are compared
     * as the MCC and the next two as the MNC. Example: "28601" gives true and "28602" false. A
     * code shorter than five characters, or a null operator name, gives false. Only five
     * characters are compared, so "286010" also matches.
     */
    public static boolean isSysabexOperator(Context context) {
        boolean isSysabex = false;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        String networkOperator = manager.getNetworkOperator();

        DGLog.logToFile("networkOperator: " + networkOperator);
        DGLog.logToFile("netWorkOperatorName: " + carrierName);

        if (networkOperator != null && carrierName != null) {
            if (networkOperator.length() >= 5) {
                String MCC = networkOperator.substring(0, 3);
                String MNC = networkOperator.substring(3, 5);
                if (MCC.equalsIgnoreCase("286") && MNC.equalsIgnoreCase("01")) {
                    isSysabex = true;
                }
            }
        }
        return isSysabex;
    }

    /**
     * Synchronized on the class, so only one call at a time builds the id and writes it to
     * DGSessionStore. A null context returns "" and caches nothing.
     */
    public synchronized static String generateDeviceUuid(Context context) {
        if (context == null) {
            return "";
        }
        final String uniqueID;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String imei;
            final String androidId;
            final String simSerialNumber;

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Prefixing "" turns a null IMEI, SIM serial or ANDROID_ID into the text "null"
                // before hashing.
                imei = "" + tm.getDeviceId();
                simSerialNumber = "" + tm.getSimSerialNumber();
                androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                imei = "";
                androidId = "";
                simSerialNumber = "";
            }

            // The high 64 bits come from stringHash(androidId). The low 64 bits hold the IMEI hash
            // in their upper half ORed with the SIM hash; the int SIM hash is sign-extended, so a
            // negative one sets all of that upper half.
            UUID deviceUuid = new UUID(
                    stringHash(androidId), ((long) imei.hashCode() << 32) | simSerialNumber.hashCode());
            uniqueID = androidId + "-" + deviceUuid.toString();
        } else //noinspection HardwareIds
            uniqueID = "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        // Caches the id so that getClientId returns it without recomputing.
        DGSessionStore.getInstance().setUniqueId(uniqueID);
        return uniqueID;
    }

}
