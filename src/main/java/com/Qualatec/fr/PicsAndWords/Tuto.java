package com.Qualatec.fr.PicsAndWords;

import java.lang.ref.SoftReference;

/**
 * The first game's help: a bubble pointing at the bonus button, then a free letter.
 */
public class Tuto {

    private static SoftReference<Tuto> Help = new SoftReference<>(null);

    static Tuto get() {
        if (Help.get() == null) {
            Help = new SoftReference<>(new Tuto());
        }
        return Help.get();
    }

    GameManager Manager = GameManager.getInstance();

    void manageInfobulle(GamePlay activity) {
        UIManager.get().LayoutInflater(activity, 0, true);
    }

    void InfoBulleFadeOut(GamePlay activity) {
        UIManager.get().DisableInfobull(activity);
    }

    /**
     * The bonus panel opens next in its TryBonus0 form: the letter is revealed for free.
     */
    void TutoStepTwo(GamePlay activity) {
        Manager.TryBonus0 = true;
    }
}
