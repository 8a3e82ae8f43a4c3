package com.ralsario.myretrofitlib.utils.Encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reversible scrambling of locally stored strings (the cookie store): XOR with a fixed key, then
 * Base64.
 */
public class EncryptUtil {
    private static final byte[] KEY = "ralsario".getBytes(StandardCharsets.UTF_8);

    public static String encryptString(String str) {
        return Base64.encodeToString(xor(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptString(String str) {
        return new String(xor(Base64.decode(str, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= KEY[i % KEY.length];
        }
        return data;
    }
}
