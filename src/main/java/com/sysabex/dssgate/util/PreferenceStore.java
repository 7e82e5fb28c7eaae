/*
 * Keeps the gate's settings in one private SharedPreferences file. Theme, application name,
 * remember-me cookies and keys written with putString are stored as given. The client secret and
 * msisdn go through putEncrypted and getDecrypted, which use AES-GCM with a 256-bit key made on
 * first use and saved Base64-encoded in the same file. Most writes use apply and reach disk in the
 * background. If the stored key is removed, every value encrypted under it decrypts to null.
 */
package com.sysabex.dssgate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The gate's own preferences. The client secret and the msisdn are kept AES-GCM encrypted with a
 * key made for this installation; the other values are kept as they are.
 */
public class PreferenceStore {

    private static final String PREFS_NAME = "dg_preferences";
    private static final String KEY_THEME = "dg.theme";
    private static final String KEY_CLIENT_SECRET = "dg.client.secret";
    private static final String KEY_MSISDN = "dg.msisdn";
    private static final String KEY_APPLICATION_NAME = "dg.application.name";
    private static final String KEY_REMEMBER_ME_COOKIES = "dg.remember.me.cookies";
    private static final String KEY_CIPHER_KEY = "dg.cipher.key";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * Going through the application context means every caller reaches the same file, whatever
     * Context it passes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setTheme(Context context, String themeJson) {
        prefs(context).edit().putString(KEY_THEME, themeJson).apply();
    }

    public static String getTheme(Context context) {
        return prefs(context).getString(KEY_THEME, null);
    }

    public static void saveEncryptedClientSecret(Context context, String clientSecret) {
        putEncrypted(context, KEY_CLIENT_SECRET, clientSecret);
    }

    public static String getDecryptedClientSecret(Context context) {
        return getDecrypted(context, KEY_CLIENT_SECRET);
    }

    public static void clearClientSecret(Context context) {
        prefs(context).edit().remove(KEY_CLIENT_SECRET).apply();
    }

    /**
     * putString, getString and removeKey take the caller's key in the same file, so a key equal to
     * one of the constants above, the cipher key included, overwrites or removes that entry.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void removeKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void setEncryptedMsisdn(Context context, String msisdn) {
        putEncrypted(context, KEY_MSISDN, msisdn);
    }

    /**
     * Returns the stored msisdn in plain text, or null when none is stored.
     */
    public static String getEncryptedMsisdn(Context context) {
        // Decrypts the stored value; gives null when nothing is stored or decryption fails.
        return getDecrypted(context, KEY_MSISDN);
    }

    public static void setApplicationName(Context context, String applicationName) {
        prefs(context).edit().putString(KEY_APPLICATION_NAME, applicationName).apply();
    }

    public static String getApplicationName(Context context) {
        return prefs(context).getString(KEY_APPLICATION_NAME, null);
    }

    public static void setRememberMeCookies(Context context, String cookies) {
        prefs(context).edit().putString(KEY_REMEMBER_ME_COOKIES, cookies).apply();
    }

    public static String getRememberMeCookies(Context context) {
        return prefs(context).getString(KEY_REMEMBER_ME_COOKIES, null);
    }

    /**
     * A null value removes the key.
     */
    private static void putEncrypted(Context context, String key, String value) {
        // Null removes the entry instead of encrypting it, so the matching getter then returns
        // null.
        if (value == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random 12-byte IV for each write, because GCM must never use one IV twice
            // with the same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, cipherKey(context), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Stored layout is IV, then ciphertext with the 16-byte tag from doFinal at its end.
            // Example: a 10-byte UTF-8 value gives 26 encrypted bytes, 38 stored bytes and 52
            // Base64 characters.
            byte[] stored = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            prefs(context).edit().putString(key, Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
        } catch (GeneralSecurityException e) {
            DGLog.error("DG_LOG: PreferenceStore could not encrypt " + key + ": " + e.getMessage());
            // A failed write removes the key, so an older value is not read back as if the update
            // had worked.
            prefs(context).edit().remove(key).apply();
        }
    }

    /**
     * Returns null when nothing is stored or the stored value cannot be decrypted.
     */
    private static String getDecrypted(Context context, String key) {
        String stored = prefs(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            // Anything of 12 bytes or fewer cannot hold an IV and data. Lengths that are still too
            // short for the tag fail in doFinal and are caught below.
            if (bytes.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is read from the first 12 bytes. doFinal checks the tag and throws
            // AEADBadTagException when the data or key differs, which the catch turns into null.
            cipher.init(Cipher.DECRYPT_MODE, cipherKey(context), new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            DGLog.error("DG_LOG: PreferenceStore could not decrypt " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Synchronized so two first-time callers in one process cannot each make a key, with one
     * overwriting the other.
     */
    private static synchronized SecretKey cipherKey(Context context) throws GeneralSecurityException {
        String encoded = prefs(context).getString(KEY_CIPHER_KEY, null);
        if (encoded != null) {
            return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        // commit instead of apply writes the key at once, before any value encrypted with it is
        // saved.
        prefs(context).edit().putString(KEY_CIPHER_KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }
}
