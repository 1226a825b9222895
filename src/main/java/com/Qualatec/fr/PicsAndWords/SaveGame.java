/*
 * Stores the player's progress counters, token count and option switches in the first object of
 * the save's GameSave array. Key names and values are passed to SaveJson as two lists that match
 * by position.
 */
package com.Qualatec.fr.PicsAndWords;

import java.lang.ref.SoftReference;

/**
 * Writes the player's progress, tokens and options into GameSave[0] of the save, where
 * GamePlay.LoadSave reads them; booleans as 0 and 1.
 */
public class SaveGame {

    private static SoftReference<SaveGame> Saver = new SoftReference<>(null);

    static SaveGame get() {
        if (Saver.get() == null) {
            Saver = new SoftReference<>(new SaveGame());
        }
        return Saver.get();
    }

    GameManager Manager = GameManager.getInstance();

    void SaveMe(GamePlay activity) {
        // Names and values pair by position, 11 of each, so a new field needs its name and its
        // value added at the same place in both lists.
        SaveJson.get().changejson(activity, Manager.savegamejson, Manager.GameSave, 0,
                new String[]{"actualeasy", "actualmedium", "actualhard", "actualspe", "totalLeveldone",
                        "Indice", "Music", "Sound", "Vibration", "HowtoState", "pubActive"},
                Manager.actualeasy, Manager.actualmedium, Manager.actualhard, Manager.actualspe,
                Manager.totalLeveldone, Manager.Indice, Manager.Music ? 1 : 0, Manager.Sound ? 1 : 0,
                Manager.Vibration ? 1 : 0, Manager.HowtoState, Manager.pubActive ? 1 : 0);
    }
}
