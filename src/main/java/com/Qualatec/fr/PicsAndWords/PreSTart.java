/*
 * Builds a fresh save file. VerifyJsonExist copies the base save into the file named by
 * R.string.savegamejson, then writes the config version and the per-mode level totals read from
 * the game config. It then adds four level lists (easy, medium, hard, special); each entry is an
 * id with empty answer and keyboard fields and a done flag. Every step reads the file back and
 * rewrites it whole through WriteToFile, so each step builds on the one before it and the order of
 * calls matters.
 */
package com.Qualatec.fr.PicsAndWords;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public class PreSTart {

    /**
     * Soft singleton: get() builds a new instance whenever the garbage collector has cleared the
     * previous one.
     */
    private static SoftReference<PreSTart> FirstStart = new SoftReference<>(null);

    static PreSTart get() {
        if (FirstStart.get() == null) {
            FirstStart = new SoftReference<>(new PreSTart());
        }
        return FirstStart.get();
    }

    GameManager Manager = GameManager.getInstance();

    //----------------------------------------------------------------------------------------------
    //----------------------------------VERIFY SAVE FILE------------------------------------------
    //----------------------------------------------------------------------------------------------

    void VerifyJsonExist(Context ctx) {

        // Every JSON key and file name comes from string resources, so renaming a key means
        // changing the resource rather than this method.
        String Savegamejson = ctx.getResources().getString(R.string.savegamejson);
        JsonFile Reader = JsonFile.get();
        ReadJson IntReader = ReadJson.get();
        SaveJson Changer = SaveJson.get();

        String Conf = ctx.getResources().getString(R.string.Conf);
        String BaseSav = ctx.getResources().getString(R.string.BaseSav);
        String GameConfig = ctx.getResources().getString(R.string.GameConfig);
        String Config_Ver = ctx.getResources().getString(R.string.config_Ver);
        String GameVer = ctx.getResources().getString(R.string.GameVer);
        String GameSave = ctx.getResources().getString(R.string.GameSave);
        String Easy_Max = ctx.getResources().getString(R.string.Easy_Max);
        String Medium_Max = ctx.getResources().getString(R.string.Medium_Max);
        String Hard_Max = ctx.getResources().getString(R.string.Hard_Max);
        String Spe_Max = ctx.getResources().getString(R.string.Spe_Max);
        String Total_Level_easy = ctx.getResources().getString(R.string.Total_Level_easy);
        String Total_Level_Medium = ctx.getResources().getString(R.string.Total_Level_Medium);
        String Total_Level_Hard = ctx.getResources().getString(R.string.Total_Level_Hard);
        String Total_Level_Spe = ctx.getResources().getString(R.string.Total_Level_Spe);
        String id = ctx.getResources().getString(R.string.id);
        String Rep = ctx.getResources().getString(R.string.Rep);
        String Keyboard = ctx.getResources().getString(R.string.Keyboard);
        String Done = ctx.getResources().getString(R.string.Done);
        String EasyLevel = ctx.getResources().getString(R.string.EasyLevel);
        String MediumLevel = ctx.getResources().getString(R.string.MediumLevel);
        String HardLevel = ctx.getResources().getString(R.string.HardLevel);
        String Special = ctx.getResources().getString(R.string.Special);

        if (Reader == null) Reader = JsonFile.get();

        // The text returned for BaseSav replaces the whole save file, so any earlier save in that
        // file is lost.
        String baseSave = Reader.JsonReader(ctx, true, BaseSav);

        WriteToFile(ctx, Savegamejson, baseSave);

        if (IntReader == null) IntReader = ReadJson.get();

        // Reads Config_Ver from entry 0 of GameConfig in Conf and stores it under GameVer. This
        // must follow the base save write, because changejson edits that file.
        int ConfigVer = IntReader.readIntFromFile(ctx, true, Conf, GameConfig, 0, Config_Ver);

        if (Changer == null) Changer = SaveJson.get();

        Changer.changejson(ctx, Savegamejson, GameVer, 0, GameVer, ConfigVer);

        //Maintenant j'importe les données de game config dans le Save Game

        int EasyMax = IntReader.readIntFromFile(ctx, true, Conf, GameConfig, 0, Easy_Max);
        int MediumMax = IntReader.readIntFromFile(ctx, true, Conf, GameConfig, 0, Medium_Max);
        int HardMax = IntReader.readIntFromFile(ctx, true, Conf, GameConfig, 0, Hard_Max);
        int SpeMax = IntReader.readIntFromFile(ctx, true, Conf, GameConfig, 0, Spe_Max);

        // Copies the four per-mode maxima from the config into entry 0 of GameSave. For example,
        // the config's Easy_Max value lands in Total_Level_easy.
        Changer.changejson(ctx, Savegamejson, GameSave, 0, Total_Level_easy, EasyMax);
        Changer.changejson(ctx, Savegamejson, GameSave, 0, Total_Level_Medium, MediumMax);
        Changer.changejson(ctx, Savegamejson, GameSave, 0, Total_Level_Hard, HardMax);
        Changer.changejson(ctx, Savegamejson, GameSave, 0, Total_Level_Spe, SpeMax);

        //EasyLevel

        try {
            String strJson;
            JSONObject obj;
            JSONArray levels0;
            // Rereads the file so the object includes the version and totals just written by
            // changejson.
            strJson = Reader.JsonReader(ctx, false, Savegamejson);
            obj = new JSONObject(strJson);

            levels0 = new JSONArray();

            int val = Manager.BasculeEasy;
            ArrayList<Integer> ALID0 = new ArrayList<>();
            ArrayList<Integer> ALID1 = new ArrayList<>();
            ArrayList<Integer> ALID = new ArrayList<>();

            // Easy ids 1 to 100 keep their order, while ids 101 to BasculeEasy are shuffled and
            // appended. For example, BasculeEasy 250 gives 1..100 in order, then 150 ids in random
            // order. If BasculeEasy is 100 or less, only 1..100 are written.
            for (int i = 1; i < 101; i++) {

                ALID0.add(i);
            }

            for (int i = 101; i < val + 1; i++) {

                ALID1.add(i);
            }

            Collections.shuffle(ALID1);

            //CCrEATION

            for (int i = 0; i < ALID0.size(); i++) {
                ALID.add(ALID0.get(i));
            }

            for (int i = 0; i < ALID1.size(); i++) {
                ALID.add(ALID1.get(i));
            }

            for (int i = 0; i < ALID.size(); i++) {

                // Each level starts with empty answer and keyboard strings, and id holds its level
                // number.
                JSONObject level = new JSONObject();
                level.put(id, ALID.get(i));
                level.put(Rep, "");
                level.put(Keyboard, "");
                level.put(Done, false);

                levels0.put(level);
            }

            obj.put(EasyLevel, levels0);
            // Each mode's list is written to disk before the next mode reads the file. A
            // JSONException in a later mode is swallowed, leaving the earlier lists saved and the
            // method returning normally.
            WriteToFile(ctx, Savegamejson, obj.toString());

            //----------------------------------------------------------------------------------
            //----------------------------------------------------------------------------------

            //MediumLevel
            String strJson3;
            JSONObject obj3;
            JSONArray levels3;
            strJson3 = Reader.JsonReader(ctx, false, Savegamejson);
            obj3 = new JSONObject(strJson3);

            levels3 = new JSONArray();

            int val3 = Manager.BasculeMedium;
            ArrayList<Integer> ALID3 = new ArrayList<>();

            // Medium ids run from 1 to BasculeMedium and are all shuffled. A value of zero or less
            // gives an empty list.
            for (int i = 1; i < val3 + 1; i++) {

                ALID3.add(i);
            }

            //Randomisation

            Collections.shuffle(ALID3);

            for (int i = 0; i < ALID3.size(); i++) {

                JSONObject level = new JSONObject();
                level.put(id, ALID3.get(i));
                level.put(Rep, "");
                level.put(Keyboard, "");
                level.put(Done, false);

                levels3.put(level);
            }

            obj3.put(MediumLevel, levels3);
            WriteToFile(ctx, Savegamejson, obj3.toString());

            //----------------------------------------------------------------------------------
            //----------------------------------------------------------------------------------

            //HardLevel
            String strJson4;
            JSONObject obj4;
            JSONArray levels4;
            strJson4 = Reader.JsonReader(ctx, false, Savegamejson);
            obj4 = new JSONObject(strJson4);

            levels4 = new JSONArray();

            int val4 = Manager.BasculeHard;
            ArrayList<Integer> ALID4 = new ArrayList<>();

            // Hard ids run from 1 to BasculeHard and are shuffled the same way as medium.
            for (int i = 1; i < val4 + 1; i++) {

                ALID4.add(i);
            }

            //Randomisation
            Collections.shuffle(ALID4);

            for (int i = 0; i < ALID4.size(); i++) {

                JSONObject level = new JSONObject();
                level.put(id, ALID4.get(i));
                level.put(Rep, "");
                level.put(Keyboard, "");
                level.put(Done, false);

                levels4.put(level);
            }

            obj4.put(HardLevel, levels4);
            WriteToFile(ctx, Savegamejson, obj4.toString());

            //----------------------------------------------------------------------------------
            //----------------------------------------------------------------------------------

            //SpeLevel
            String strJson5;
            JSONObject obj5;
            JSONArray levels5;
            strJson5 = Reader.JsonReader(ctx, false, Savegamejson);
            obj5 = new JSONObject(strJson5);

            levels5 = new JSONArray();

            int val5 = Manager.BasculeSpe;
            ArrayList<Integer> ALID5 = new ArrayList<>();

            // Special ids run from 1 to BasculeSpe and stay in ascending order, with no shuffle.
            for (int i = 1; i < val5 + 1; i++) {

                ALID5.add(i);
            }

            // Pas de randomisation

            for (int i = 0; i < ALID5.size(); i++) {

                JSONObject level = new JSONObject();
                level.put(id, ALID5.get(i));
                level.put(Rep, "");
                level.put(Keyboard, "");

                if (ALID5.get(i) <= 0) {
                    level.put(Done, true);
                } else {
                    level.put(Done, false);
                }

                levels5.put(level);
            }

            // Stored under the Special key, which is the last write of the save file.
            obj5.put(Special, levels5);
            WriteToFile(ctx, Savegamejson, obj5.toString());

        } catch (JSONException ignored) {
        }
    }

    //----------------------------------------------------------------------------------------------
    //----------------------------------SAVE DATA IN JSON-------------------------------------------
    //----------------------------------------------------------------------------------------------

    void WriteToFile(Context ctx, String sav, String data) {

        // MODE_PRIVATE replaces the whole file instead of appending; a file that could not be
        // written whole is deleted, so the next start builds a new save instead of reading it.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                ctx.getApplicationContext().openFileOutput(sav, Context.MODE_PRIVATE))) {
            outputStreamWriter.write(data);
        } catch (IOException e) {
            ctx.getApplicationContext().deleteFile(sav);
        }
    }
}
