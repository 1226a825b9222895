package com.Qualatec.fr.PicsAndWords;

import java.lang.ref.SoftReference;

/**
 * The player's tokens, Manager.Indice.
 */
public class StarsManager {

    private static SoftReference<StarsManager> Stars = new SoftReference<>(null);

    static StarsManager get() {
        if (Stars.get() == null) {
            Stars = new SoftReference<>(new StarsManager());
        }
        return Stars.get();
    }

    GameManager Manager = GameManager.getInstance();

    /**
     * Takes down off the tokens when minus, else adds up; saves, and counts the board's header to
     * the new figure.
     */
    void bonusPlusMinus(GamePlay activity, boolean minus, int down, int up) {
        int change = minus ? -down : up;
        Manager.Indice += change;
        SaveGame.get().SaveMe(activity);
        UIManager UI = UIManager.get();
        if (UI.checkLayout(activity, R.id.globalscene)) {
            UI.refraicheBonus(activity, change);
        }
    }
}
