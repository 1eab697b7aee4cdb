package com.book.reader.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Chapter text decoding.
 */
public class EncryptUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    // Scheme: Base64 (standard alphabet) of Cipher "AES/ECB/PKCS5Padding" output; key = UTF-8 bytes of the key string (16 bytes, AES-128), no IV; plaintext UTF-8.
    public static String decryptBase64AES(String text, String key) {
        if (text == null || key == null) {
            throw new IllegalArgumentException("no chapter data");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("chapter data not decryptable", e);
        }
    }
}
