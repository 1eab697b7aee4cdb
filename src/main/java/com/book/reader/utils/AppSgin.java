/*
 * Reads the app's own signing certificate from the package manager and formats its SHA-1 digest as
 * colon-separated upper-case hex pairs; any failure gives "".
 */
package com.book.reader.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppSgin {

    /**
     * SHA1 fingerprint of the signing certificate ("AB:CD:..."), or "" when it can't be read.
     */
    public static String getSha1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed; an empty array throws here and ends in the
            // catch, returning "".
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The separator goes before every pair but the first, so a 20-byte digest gives 20
                // pairs and 19 colons.
                if (sb.length() > 0) sb.append(':');
                // Masking keeps a negative byte such as -1 printing as FF.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
