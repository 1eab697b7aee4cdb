/*
 * Downloads an image over HTTP and decodes it into a bitmap, blocking the caller.
 */
package com.book.reader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

    /**
     * Downloads and decodes the image; call off the main thread.
     */
    public static Bitmap getImageURI(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            // Returns null when the bytes are no image; network errors and 5 s timeouts propagate.
            return BitmapFactory.decodeStream(in);
        } finally {
            // Runs after success or failure.
            conn.disconnect();
        }
    }
}
