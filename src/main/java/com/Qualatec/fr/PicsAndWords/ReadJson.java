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
     * Fin false reads the private file named Key, true reads the asset. Any IOException returns an
     * empty string.
     */
    String InputStreamreader(Context context, boolean Fin, String Key){
        String answer ="";
        try{
            InputStream is=null;
            if(!Fin){ //Fin local
                is = context.openFileInput(Key);
            }else{ //Assets
                if(Fin)is = context.getAssets().open(Key);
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
     * Returns Game[achievement].Key as an int. Any JSON error, including the empty text from a
     * failed read, returns 0.
     */
    Integer readIntFromFile(Context context, boolean Fin,String file, String Game,
                   int achievement, String Key) {
        String Json = InputStreamreader(context,Fin,file);
        int Level=0;
        try {
            JSONObject obj = new JSONObject(Json);
            JSONArray msg = obj.getJSONArray(Game);
            JSONObject contact = msg.getJSONObject(achievement);
            Level = contact.getInt(Key);
        } catch (JSONException e) {
        }
        return Level;
    }
}
