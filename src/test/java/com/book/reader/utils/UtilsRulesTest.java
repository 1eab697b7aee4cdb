/*
 * Robolectric tests that check three kinds of helpers against what the reader expects: AES
 * decryption of chapter text, where chapter files sit on disk with their sizes, and per-key
 * preference storage. Before each test, setUp binds AppUtils to the Robolectric application, so
 * every test starts from the same app context.
 */
package com.book.reader.utils;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    @Before
    public void setUp() {
        AppUtils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds ciphertext in the form the test expects decryptBase64AES to undo: AES/ECB with PKCS5
     * padding, the key's raw UTF-8 bytes as the AES key, and the result Base64 encoded. A 16-byte
     * key such as the test's gives AES-128, and key lengths AES does not accept make init throw.
     */
    private static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    @Test
    public void decryptsChapterTextAndRejectsBadData() throws Exception {
        String text = "第一章 开端\n　　天色将明，城门未开。\n";
        // The round trip uses Chinese text, a full-width space and a newline, so it shows that
        // multi-byte UTF-8 text comes back unchanged.
        assertEquals(text, EncryptUtils.decryptBase64AES(encrypt(text, "AES_KEY_16_BYTES"), "AES_KEY_16_BYTES"));
        // There are three bad inputs: null, text that is not Base64, and valid Base64 of 5 zero
        // bytes, which is shorter than one 16-byte AES block. Each must throw
        // IllegalArgumentException, because any other exception is not caught and fails the test.
        for (String bad : new String[]{null, "@@ not base64 @@", Base64.getEncoder().encodeToString(new byte[5])}) {
            try {
                EncryptUtils.decryptBase64AES(bad, "AES_KEY_16_BYTES");
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
                // callers' Rx chains turn this into their error path
            }
        }
    }

    @Test
    public void findsChapterFilesAndSizes() throws Exception {
        File chapter = FileUtils.getChapterFile("4711", 3);
        assertEquals(0, chapter.length());
        try (FileOutputStream out = new FileOutputStream(chapter)) {
            StringBuilder text = new StringBuilder();
            // Each "章节内容。" is 5 characters of 3 UTF-8 bytes each, so 15 bytes, and 100 of them
            // make 1500 bytes.
            for (int i = 0; i < 100; i++) {
                text.append("章节内容。");
            }
            out.write(text.toString().getBytes("UTF-8")); // 1500 bytes
        }
        // Asking again for the same book and chapter must give the file just written, inside a
        // folder named after the book id.
        File again = FileUtils.getChapterFile("4711", 3);
        assertEquals(1500, again.length());
        assertEquals("4711", again.getParentFile().getName());

        File[] books = FileUtils.getBookFileList();
        assertTrue(Arrays.asList(books).contains(again.getParentFile()));
        assertEquals(1500, FileUtils.getAllBookSize(new File[]{again.getParentFile()}));
        // 1500 / 1024 = 1.4648..., which the test expects shown with two decimals as "1.46KB".
        assertEquals("1.46KB", FileUtils.formatFileSizeToString(1500));
        assertEquals("UTF-8", FileUtils.getCharset(again.getAbsolutePath()));
    }

    @Test
    public void preferencesKeepValuesPerKey() {
        // init must run before getInstance so that the instance uses the "test_preference" file.
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication(), "test_preference", Context.MODE_PRIVATE);
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.putString("UserPhone", "13800000000");
        prefs.putInt("flipStyle", 1);
        prefs.putLong("app_BaseTaskSwitch", 42L);
        prefs.putBoolean("isNight", true);
        assertEquals("13800000000", prefs.getString("UserPhone"));
        // With no default given, a key that was never set is expected to read as null for strings,
        // 0 for ints and false for booleans.
        assertNull(prefs.getString("UserInfo"));
        assertEquals("[]", prefs.getString("search_historys", "[]"));
        assertEquals(1, prefs.getInt("flipStyle", 0));
        assertEquals(0, prefs.getInt("other"));
        assertEquals(42L, prefs.getLong("app_BaseTaskSwitch", 0));
        assertTrue(prefs.getBoolean("isNight"));
        assertFalse(prefs.getBoolean("theme_isNight"));
    }
}
