/*
 * Computes an HMAC-SHA256 over the UTF-8 bytes of a text, keyed by the UTF-8 bytes of a key, and
 * returns the raw 32-byte digest.
 */
package com.cs.bd.subscribe.abtest.signature;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {
    private static final String HMAC_SHA256 = "HmacSHA256";

    public static byte[] hmacSha256(String key, String text) {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_SHA256));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any algorithm or key failure surfaces as an unchecked IllegalStateException, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
