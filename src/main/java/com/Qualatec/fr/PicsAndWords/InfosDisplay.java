/*
 * Shows short messages as Android toasts. info picks either the text given or a special-level
 * explanation, and MessageOnRate passes it a thank-you or a rate-again line.
 */
package com.Qualatec.fr.PicsAndWords;

import android.widget.Toast;

import java.lang.ref.SoftReference;

/**
 * Short messages on screen.
 */
public class InfosDisplay {

    private static SoftReference<InfosDisplay> Display = new SoftReference<>(null);

    static InfosDisplay get() {
        if (Display.get() == null) {
            Display = new SoftReference<>(new InfosDisplay());
        }
        return Display.get();
    }

    /**
     * what 12 shows text; 4, 5 and 6 explain the special level kinds 0, 1 and 2.
     */
    void info(GamePlay activity, int what, int time, int speed, int effect, String text) {
        // what 4, 5 and 6 index entries 0, 1 and 2 here; for example, what 5 gives spe1.
        int[] explain = {R.string.spe0, R.string.spe1, R.string.spe2};
        String message = what == 12 ? text : activity.getResources().getString(explain[what - 4]);
        // Only time sets the length: above 1 gives a long toast, anything else a short one. speed
        // and effect are not read.
        Toast.makeText(activity, message, time > 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    void MessageOnRate(GamePlay activity, boolean last) {
        info(activity, 12, 1, 6, 0, activity.getResources().getString(last ? R.string.thank_you : R.string.rateagain));
    }
}
