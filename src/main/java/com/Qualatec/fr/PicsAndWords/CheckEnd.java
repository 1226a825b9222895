/*
 * Compares the level counter of the tier in Manager.State with that tier's size to tell whether
 * the tier has no level left.
 */
package com.Qualatec.fr.PicsAndWords;

import java.lang.ref.SoftReference;

/**
 * Tells whether the tier being played has no level left.
 */
public class CheckEnd {

    private static SoftReference<CheckEnd> End = new SoftReference<>(null);

    static CheckEnd get() {
        if (End.get() == null) {
            End = new SoftReference<>(new CheckEnd());
        }
        return End.get();
    }

    GameManager Manager = GameManager.getInstance();

    /**
     * A counter at or past its max counts as ended: actualeasy 30 with easyMax 30 gives true. A
     * State outside 1 to 4 gives false.
     */
    boolean checkend() {
        switch (Manager.State) {
            case 1:
                return Manager.actualeasy >= Manager.easyMax;
            case 2:
                return Manager.actualmedium >= Manager.mediumMax;
            case 3:
                return Manager.actualhard >= Manager.hardMax;
            case 4:
                return Manager.actualspe >= Manager.speMax;
        }
        return false;
    }
}
