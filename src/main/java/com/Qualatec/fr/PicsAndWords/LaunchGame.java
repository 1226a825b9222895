package com.Qualatec.fr.PicsAndWords;

import android.view.animation.AlphaAnimation;

import java.lang.ref.SoftReference;

/**
 * Starts the tier in Manager.State at the player's level on the board that was just opened.
 */
public class LaunchGame {

    private static SoftReference<LaunchGame> Launcher = new SoftReference<>(null);

    static LaunchGame get() {
        if (Launcher.get() == null) {
            Launcher = new SoftReference<>(new LaunchGame());
        }
        return Launcher.get();
    }

    GameManager Manager = GameManager.getInstance();

    /**
     * NextStep loads the level of tiers 1 to 3 and makes the board opaque; the special tier's level
     * is set here. The board then fades in over duration ms.
     */
    void Launchgame(GamePlay activity, int duration) {
        UIManager UI = UIManager.get();
        if (Manager.State == 4) {
            Manager.LVLenCours = Manager.actualspe;
        }
        UI.NextStep(activity, Manager.State);
        UI.ShowmainScene(activity);
        AlphaAnimation fade = new AlphaAnimation(0, 1);
        fade.setDuration(duration);
        activity.findViewById(R.id.globalscene).startAnimation(fade);
    }
}
