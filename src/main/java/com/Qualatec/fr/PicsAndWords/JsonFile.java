package com.Qualatec.fr.PicsAndWords;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * The whole text of an asset (fromAssets) or of a private file, read by ReadJson's reader.
 */
public class JsonFile {

    private static SoftReference<JsonFile> Reader = new SoftReference<>(null);

    static JsonFile get() {
        if (Reader.get() == null) {
            Reader = new SoftReference<>(new JsonFile());
        }
        return Reader.get();
    }

    String JsonReader(Context ctx, boolean fromAssets, String name) {
        return ReadJson.get().InputStreamreader(ctx, fromAssets, name);
    }
}
