package com.Qualatec.fr.PicsAndWords;

import android.content.Context;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets int values in one object of an array of a private JSON file and writes the file back.
 */
public class SaveJson {

    private static SoftReference<SaveJson> Changer = new SoftReference<>(null);

    static SaveJson get() {
        if (Changer.get() == null) {
            Changer = new SoftReference<>(new SaveJson());
        }
        return Changer.get();
    }

    void changejson(Context ctx, String file, String array, int index, String key, int value) {
        changejson(ctx, file, array, index, new String[]{key}, value);
    }

    /**
     * keys[i] takes values[i]; a file that is not JSON is left as it is.
     */
    void changejson(Context ctx, String file, String array, int index, String[] keys, int... values) {
        try {
            JSONObject obj = new JSONObject(JsonFile.get().JsonReader(ctx, false, file));
            JSONObject entry = obj.getJSONArray(array).getJSONObject(index);
            for (int i = 0; i < keys.length; i++) {
                entry.put(keys[i], values[i]);
            }
            PreSTart.get().WriteToFile(ctx, file, obj.toString());
        } catch (JSONException ignored) {
        }
    }
}
