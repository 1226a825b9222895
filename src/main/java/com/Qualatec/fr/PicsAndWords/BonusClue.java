package com.Qualatec.fr.PicsAndWords;

import java.lang.ref.SoftReference;

/**
 * The letter bonus: one right letter put in its slot, for GoodBonus() tokens unless free.
 */
public class BonusClue {

    private static SoftReference<BonusClue> Clue = new SoftReference<>(null);

    static BonusClue get() {
        if (Clue.get() == null) {
            Clue = new SoftReference<>(new BonusClue());
        }
        return Clue.get();
    }

    GameManager Manager = GameManager.getInstance();

    void bonus0(GamePlay activity, Boolean free) {
        UIManager UI = UIManager.get();
        int price = GetInfoData.get().GoodBonus();
        UI.CloseBonus(activity);
        if (!free && Manager.Indice < price) {
            UI.ShowNaN(activity, false);
            return;
        }
        // The first slot not holding its right letter.
        int slot = 0;
        while (slot < Manager.TabStaterep.size() && Manager.TabStaterep.get(slot).equals(Manager.CurrentWord.charAt(slot))) {
            slot++;
        }
        if (slot == Manager.TabStaterep.size()) {
            return;
        }
        if (free) {
            SaveGame.get().SaveMe(activity);
        } else {
            StarsManager.get().bonusPlusMinus(activity, true, price, 0);
        }
        // Wrong letters go back to the keys, so the right one is on a key and slot is the first
        // empty one.
        PlayBtn play = PlayBtn.get();
        for (int i = slot; i < Manager.TabStaterep.size(); i++) {
            if (!Manager.TabStaterep.get(i).equals(Manager.CurrentWord.charAt(i))) {
                play.pressedrep(activity, i);
            }
        }
        play.pressedButton(activity, Manager.TabStateClav.indexOf(Manager.CurrentWord.charAt(slot)));
    }
}
