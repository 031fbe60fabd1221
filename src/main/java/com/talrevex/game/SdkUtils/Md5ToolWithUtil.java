/*
 * Builds request signs from a parameter map and a secret. For example, {b=2, a=1} with secret s
 * gives "a=1&b=2&s", and the sign is its lowercase hex MD5; a null value gives "name=&".
 */
package com.talrevex.game.SdkUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signs: MD5 over the params sorted by name, as name=value&..., followed by the client
 * secret.
 */
public class Md5ToolWithUtil {

    public static String getSignByString(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts keys in String order, so the order of the caller's map doesn't change
        // the sign; a null key makes it throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        sb.append(secret);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff and formatting as %02x gives two lowercase hex digits per
                // byte, 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
