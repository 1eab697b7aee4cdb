/*
 * Creates a tts directory under the app's files dir and copies two assets into it: a shared text
 * file and a speech file named after the voice in lower case. Both paths are returned whether or
 * not a copy happened. Each copy writes a .tmp file first and then renames it, so an interrupted
 * copy leaves no partial file under the final name.
 */
package com.book.reader.common.BaiDuTTs;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Offline model files of a voice ("F", "M", "X" or "Y"), copied from the assets to the app's files
 * once. A file the assets don't hold is not copied; the online engine doesn't need it.
 */
public class OfflineResource {

    private final String textFilename;
    private final String modelFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        AssetManager assets = context.getApplicationContext().getAssets();
        File dir = new File(context.getFilesDir(), "tts");
        dir.mkdirs();
        textFilename = copyAssetsFile(assets, dir, "tts_text.dat");
        // For example, voice "M" gives tts_speech_m.dat.
        modelFilename = copyAssetsFile(assets, dir, "tts_speech_" + voiceType.toLowerCase() + ".dat");
    }

    private String copyAssetsFile(AssetManager assets, File dir, String name) throws IOException {
        File dest = new File(dir, name);
        // Lists only the asset root, so the files must sit there, not in a subfolder.
        String[] names = assets.list("");
        // An existing dest is reused as is, without checking its size or content.
        if (!dest.exists() && names != null && Arrays.asList(names).contains(name)) {
            File tmp = new File(dir, name + ".tmp");
            try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // A failed rename throws and leaves the .tmp file behind; the next attempt overwrites
            // it.
            if (!tmp.renameTo(dest)) {
                throw new IOException("Cannot move " + tmp + " to " + dest);
            }
        }
        return dest.getAbsolutePath();
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }
}
