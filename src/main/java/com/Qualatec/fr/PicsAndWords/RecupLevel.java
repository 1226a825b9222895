package com.Qualatec.fr.PicsAndWords;

import android.view.View;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Loads level LVLenCours of tier State onto the board: its word, pictures, keyboard and empty
 * answer slots.
 */
public class RecupLevel {

    private static SoftReference<RecupLevel> Level = new SoftReference<>(null);

    static RecupLevel get() {
        if (Level.get() == null) {
            Level = new SoftReference<>(new RecupLevel());
        }
        return Level.get();
    }

    GameManager Manager = GameManager.getInstance();

    /**
     * Index State: the tier's level array in the save, and its words, item id - 1 for level id.
     */
    int[] Tiers = {0, R.string.EasyLevel, R.string.MediumLevel, R.string.HardLevel, R.string.Special};
    int[] Words = {0, R.array.EasyWords, R.array.MediumWords, R.array.HardWords, R.array.SpeWords};

    void GetlevelInfo(GamePlay activity, boolean fromBonus) {
        String tier = activity.getResources().getString(Tiers[Manager.State]);
        int id = ReadJson.get().readIntFromFile(activity, false, Manager.savegamejson, tier,
                Manager.LVLenCours, activity.getResources().getString(R.string.id));
        Manager.CurrentWord = activity.getResources().getStringArray(Words[Manager.State])[id - 1];
        // No picture list is named after the level, so SetUpRiddle shows easyFailImage's.
        Manager.img0 = tier + id;
        if (Manager.State == 4) {
            Manager.Speciallevel = id % 3;
        }

        // The word's letters, filled up from alpha to one letter a key, in random order.
        Random random = new Random();
        Manager.clavier.clear();
        for (char c : Manager.CurrentWord.toCharArray()) {
            Manager.clavier.add(c);
        }
        while (Manager.clavier.size() < Manager.btnid.length) {
            Manager.clavier.add(Manager.alpha.charAt(random.nextInt(Manager.alpha.length())));
        }
        Collections.shuffle(Manager.clavier);
        Manager.TabStateClav = new ArrayList<>(Manager.clavier);
        Manager.TabStaterep.clear();
        for (int i = 0; i < Manager.CurrentWord.length(); i++) {
            Manager.TabStaterep.add(Manager.Vide);
        }

        for (int i = 0; i < Manager.repid.length; i++) {
            activity.findViewById(Manager.repid[i]).setVisibility(i < Manager.CurrentWord.length() ? View.VISIBLE : View.GONE);
        }
        for (int key : Manager.btnid) {
            activity.findViewById(key).setVisibility(View.VISIBLE);
        }
        PlayBtn.get().Display(activity);

        UIManager UI = UIManager.get();
        UI.SetUpRiddle(activity);
        UI.UpdatecenterBTN(activity);
        TextView header = activity.findViewById(R.id.btnind);
        header.setText(String.format(activity.getResources().getString(R.string.HeadString), String.valueOf(Manager.Indice),
                activity.getResources().getString(R.string.levelNumber), String.valueOf(Manager.LVLenCours + 1)));
    }
}
