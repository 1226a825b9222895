package com.Qualatec.fr.PicsAndWords;

import android.content.Context;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one integer out of a JSON file, either from app-private storage or from the assets.
 */
public class ReadJson {

    private static SoftReference<ReadJson> JsonReader = new SoftReference<>(null);

    static ReadJson get() {
        if (JsonReader.get() == null)
            JsonReader = new SoftReference<>(new ReadJson());
        return JsonReader.get();
    }

    /**
     * fromAssets false reads the private file named file, true reads the asset. Any IOException
     * returns an empty string.
     */
    String InputStreamreader(Context context, boolean fromAssets, String file){
        String answer ="";
        try{
            InputStream is=null;
            if(!fromAssets){ //local
                is = context.openFileInput(file);
            }else{ //Assets
                is = context.getAssets().open(file);
            }
            if(is!=null){
                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                answer = new String(buffer, StandardCharsets.UTF_8);
            }
        }catch(java.io.IOException e){
            //noinspection CallToPrintStackTrace
            e.printStackTrace();
        }
        return answer;
    }

    /**
     * Returns array[index].key as an int. Any JSON error, including the empty text from a failed
     * read, returns 0.
     */
    Integer readIntFromFile(Context context, boolean fromAssets,String file, String array,
                   int index, String key) {
        String json = InputStreamreader(context,fromAssets,file);
        int value=0;
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray entries = obj.getJSONArray(array);
            JSONObject entry = entries.getJSONObject(index);
            value = entry.getInt(key);
        } catch (JSONException e) {
        }
        return value;
    }
}
