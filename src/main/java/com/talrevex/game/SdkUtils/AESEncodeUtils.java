/*
 * Encrypts and decrypts strings with AES-128/CBC/PKCS5Padding, keyed by the MD5 digest of a
 * secret. encode prepends a fresh 16-byte IV to the cipher text and Base64-encodes the result
 * without line wraps, and decode splits them apart again.
 */
package com.talrevex.game.SdkUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC with the MD5 of the client secret as key. The text out is Base64 of a random IV
 * followed by the cipher text.
 */
public class AESEncodeUtils {

    private final SecretKeySpec key;

    public AESEncodeUtils() throws Exception {
        this(TalreVexUtil.getInstance().CLIENT_SECRET);
    }

    public AESEncodeUtils(String secret) throws Exception {
        // MD5 always gives 16 bytes, so the key is AES-128 whatever the length of the secret.
        key = new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(secret.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    public String encode(String text) throws Exception {
        byte[] iv = new byte[16];
        // A new IV on each call makes the same text encrypt differently every time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // For example, 10 bytes of text pad to 16 body bytes, so out holds 32 bytes, which is 44
        // Base64 characters.
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decode(String text) throws Exception {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Input shorter than 16 bytes fails here; a wrong key usually fails at padding in doFinal.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
