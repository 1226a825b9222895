package com.Qualatec.fr.PicsAndWords;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts GamePlay as a new player would, on a fresh GameManager, and taps through it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    GameManager Manager = GameManager.getInstance();
    GamePlay game;

    @Before
    public void startGame() throws Exception {
        // GameManager is one instance for the whole JVM: give it back its first values.
        Constructor<GameManager> make = GameManager.class.getDeclaredConstructor();
        make.setAccessible(true);
        GameManager fresh = make.newInstance();
        for (Field field : GameManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(Manager, field.get(fresh));
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        restart();
    }

    void restart() {
        game = Robolectric.buildActivity(GamePlay.class).setup().get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    void click(int id) {
        game.findViewById(id).performClick();
        idle();
    }

    /** Play, then the easy tier: the board at the player's easy level. */
    void openEasy() {
        click(R.id.play);
        click(R.id.btneasy);
    }

    /** Past the first-game help, one level done and tokens to spend: the board with bonus0. */
    void openEasyWithTheBonus(int tokens) {
        Manager.HowtoState = 1;
        Manager.totalLeveldone = 1;
        Manager.Indice = tokens;
        openEasy();
    }

    /** The board at the last easy level, every medium and hard one done. */
    void openTheLastLevel() {
        Manager.actualeasy = 449;
        Manager.actualmedium = 100;
        Manager.actualhard = 50;
        Manager.totalLeveldone = 599;
        Manager.HowtoState = 1;
        openEasy();
    }

    /** The word typed and its bonus taken: the win panel. */
    void win() {
        type(Manager.CurrentWord);
        click(R.id.GetYourBonusBtn);
    }

    /** Taps the keys that hold the letters of word, in order. */
    void type(String word) {
        for (char c : word.toCharArray()) {
            click(Manager.btnid[Manager.TabStateClav.indexOf(c)]);
        }
    }

    String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        View view = game.findViewById(id);
        return view != null && view.isShown();
    }
}
