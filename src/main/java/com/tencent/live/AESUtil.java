/*
 * Encrypts and decrypts text with a key made from a passphrase, and the two methods work only as a
 * pair. encrypt writes a fresh IV in front of each cipher text, and decrypt reads the IV back from
 * that same 16-byte prefix. Both must be given the same key text. Every failure comes back as null
 * instead of an exception, so callers only need a null check.
 */
package com.tencent.live;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC with a key derived from the given text (SHA-256, first 16 bytes); the random IV is
 * prefixed to the cipher text, which is Base64 encoded. Returns null when the input can't be used.
 */
public class AESUtil {

    private static SecretKeySpec key(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // The SHA-256 digest is 32 bytes, so key text of any length yields exactly 16 key bytes.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    public static String encrypt(String plainText, String key) {
        try {
            byte[] iv = new byte[16];
            // A new random IV on every call means the same text and key encrypt to a different
            // result each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // With a 5-byte text, padding gives 16 cipher bytes, so out holds 32 bytes and encodes
            // to 44 Base64 characters with no line breaks.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // A null text or key also ends here, because getBytes on null throws inside the try.
            return null;
        }
    }

    public static String decrypt(String cipherText, String key) {
        try {
            byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Input shorter than 16 bytes after decoding throws here and returns null.
            cipher.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(data, 0, 16));
            // A 44-character input decodes to 32 bytes, leaving 16 cipher bytes after the IV.
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
