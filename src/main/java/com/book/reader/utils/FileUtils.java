package com.book.reader.utils;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * Files of the reader: filesDir/book/<bookId>/<chapter>.txt for chapter texts (one directory per
 * book, named by its id) and filesDir/font/<md5 of url> for downloaded fonts.
 */
public class FileUtils {

    private static File getDir(String name) {
        File dir = new File(AppUtils.getAppContext().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * The directories of all books with cached chapters (null if the root can't be listed).
     */
    public static File[] getBookFileList() {
        return getDir("book").listFiles();
    }

    /**
     * The chapter's text file; it need not exist yet (length 0), its book directory does.
     */
    public static File getChapterFile(String bookId, int chapter) {
        File bookDir = new File(getDir("book"), bookId);
        bookDir.mkdirs();
        return new File(bookDir, chapter + ".txt");
    }

    public static long getAllBookSize(File[] files) {
        long size = 0;
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getAllBookSize(f.listFiles()) : f.length();
            }
        }
        return size;
    }

    public static String formatFileSizeToString(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * The detected encoding of the file's text, "UTF-8" when it can't be told.
     */
    public static String getCharset(String fileName) {
        UniversalDetector detector = new UniversalDetector(null);
        byte[] buf = new byte[4096];
        try (InputStream in = new FileInputStream(fileName)) {
            int n;
            while ((n = in.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, n);
            }
        } catch (Exception e) {
            LogUtils.e("getCharset " + fileName + ": " + e);
        }
        detector.dataEnd();
        String charset = detector.getDetectedCharset();
        return charset != null ? charset : "UTF-8";
    }

    public static File getTypeFaceFile(String fontUrl) {
        return new File(getDir("font"), MD5Utils.getMD5String(fontUrl));
    }
}
