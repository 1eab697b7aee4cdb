/*
 * Stores one Serializable per key as a file under the app cache's ACache folder, named from the
 * key's MD5Utils string. put overwrites, getAsObject reads back, and clear deletes everything in
 * the folder.
 */
package com.book.reader.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serialized objects kept as files named by key under cacheDir/ACache.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        // Each get makes a new instance over the same folder, creating it when absent.
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        return new File(cacheDir, MD5Utils.getMD5String(key));
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            // Write errors are logged with the key and never reach the caller.
            LogUtils.e("ACache", "put " + key + ": " + e);
        }
    }

    /**
     * Returns null when nothing is stored under the key or it can't be read back.
     */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            // Data that fails to deserialize comes back as null, just like a missing key.
            return null;
        }
    }

    public void clear() {
        // listFiles gives null when the folder cannot be listed, and clear then does nothing.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
