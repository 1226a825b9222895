package com.Qualatec.fr.PicsAndWords;

import java.lang.ref.SoftReference;

/**
 * The level is won: its reward, the tier's counter and the total go up and are saved, and the
 * tier's next level is loaded under the win panel.
 */
public class LevelUp {

    private static SoftReference<LevelUp> Leveler = new SoftReference<>(null);

    static LevelUp get() {
        if (Leveler.get() == null) {
            Leveler = new SoftReference<>(new LevelUp());
        }
        return Leveler.get();
    }

    GameManager Manager = GameManager.getInstance();

    void LevelItUp(GamePlay activity) {
        Manager.tagReward = GetInfoData.get().BonusUp(Manager.State);
        switch (Manager.State) {
            case 1:
                Manager.LVLenCours = ++Manager.actualeasy;
                break;
            case 2:
                Manager.LVLenCours = ++Manager.actualmedium;
                break;
            case 3:
                Manager.LVLenCours = ++Manager.actualhard;
                break;
            case 4:
                Manager.LVLenCours = ++Manager.actualspe;
                break;
        }
        Manager.totalLeveldone++;
        // Saves the counters along with the tokens.
        StarsManager.get().bonusPlusMinus(activity, false, 0, Manager.tagReward);
        if (!CheckEnd.get().checkend()) {
            UIManager.get().FadeOutGlobalSCene(activity);
        }
    }
}
