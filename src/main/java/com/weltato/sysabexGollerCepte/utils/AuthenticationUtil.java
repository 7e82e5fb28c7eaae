package com.weltato.sysabexGollerCepte.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing for the app-token request.
 */
public final class AuthenticationUtil {

    private AuthenticationUtil() {
    }

    /** SHA-256 of the UTF-8 bytes of text, as lower-case hex (64 characters). */
    public static String getHash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null text throws NullPointerException here.
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // High nibble first; the mask drops the sign bits. Example: byte 0xA5 (-91) gives
                // 'a' then '5'.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
