package com.cs.bd.commerce.util.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with an 8-byte key; the cipher text travels as Base64.
 */
public class DesUtil {
    private static Cipher getCipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec reads only the first 8 UTF-8 bytes of the key, and a shorter key throws,
        // which both Safe methods turn into null.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    /**
     * null when the text can't be encrypted.
     */
    public static String encryptDesSafe(String key, String text) {
        try {
            byte[] data = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line.
            return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * null when the text is not Base64 DES cipher text of this key.
     */
    public static String decryptDesSafe(String key, String text) {
        try {
            // DEFAULT also accepts line breaks; bad Base64 throws and ends in null.
            byte[] data = android.util.Base64.decode(text, android.util.Base64.DEFAULT);
            // A wrong key usually fails the padding check and gives null, but it can also yield
            // garbage text.
            return new String(getCipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
