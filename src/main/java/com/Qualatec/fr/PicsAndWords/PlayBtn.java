/*
 * Runs the word board while the player taps it, keeping GameManager's lists and the buttons in
 * step. A key tap moves a letter from TabStateClav into the first free TabStaterep slot, and a
 * slot tap moves it back to a matching empty key. After either move, Display rewrites every key
 * and slot button from those two lists. Once no slot is empty, CheckWord compares the slots with
 * CurrentWord. A match plays the sound and opens the explanation; otherwise the device vibrates
 * and the wrong-word message shows.
 */
package com.Qualatec.fr.PicsAndWords;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.Button;

import java.lang.ref.SoftReference;

/**
 * The letter keys and the answer slots. Manager.clavier holds each key's letter, TabStateClav what
 * is left on the keys and TabStaterep the slots; Vide marks an empty one.
 */
public class PlayBtn {

    /**
     * Because the reference is soft, the garbage collector may clear it under memory pressure; get
     * then builds a new PlayBtn, which holds no state of its own beyond the shared GameManager.
     */
    private static SoftReference<PlayBtn> Play = new SoftReference<>(null);

    static PlayBtn get() {
        if (Play.get() == null) {
            Play = new SoftReference<>(new PlayBtn());
        }
        return Play.get();
    }

    GameManager Manager = GameManager.getInstance();

    /**
     * Key i's letter goes to the first empty slot; the last one checks the word.
     */
    void pressedButton(GamePlay activity, int i) {
        Character letter = Manager.TabStateClav.get(i);
        // Slots fill left to right. With a word of three letters and slots [C, Vide, Vide], the
        // next letter goes to slot 1.
        int slot = Manager.TabStaterep.indexOf(Manager.Vide);
        if (letter.equals(Manager.Vide) || slot < 0) {
            return;
        }
        Manager.TabStaterep.set(slot, letter);
        Manager.TabStateClav.set(i, Manager.Vide);
        Display(activity);
        // This check only runs after a letter was placed, so checking the word needs the last
        // empty slot to have been filled.
        if (!Manager.TabStaterep.contains(Manager.Vide)) {
            CheckWord(activity);
        }
    }

    /**
     * Slot i's letter goes back to an empty key that held it; a found word stays.
     */
    void pressedrep(GamePlay activity, int i) {
        Character letter = Manager.TabStaterep.get(i);
        if (letter.equals(Manager.Vide) || Found()) {
            return;
        }
        Manager.TabStaterep.set(i, Manager.Vide);
        // With duplicate letters, the letter goes back to the first empty key whose original
        // letter in clavier matches, which need not be the key it came from.
        for (int k = 0; k < Manager.clavier.size(); k++) {
            if (Manager.TabStateClav.get(k).equals(Manager.Vide) && Manager.clavier.get(k).equals(letter)) {
                Manager.TabStateClav.set(k, letter);
                break;
            }
        }
        Display(activity);
    }

    /**
     * Joins the slots into one string and compares it with CurrentWord, so a found word also
     * blocks pressedrep from taking letters out.
     */
    boolean Found() {
        StringBuilder word = new StringBuilder();
        for (Character c : Manager.TabStaterep) {
            word.append(c);
        }
        return word.toString().equals(Manager.CurrentWord);
    }

    void CheckWord(GamePlay activity) {
        if (Found()) {
            if (Manager.Sound) {
                Manager.player = MediaPlayer.create(activity, R.raw.soundonoff);
                // Each right word creates its own player, which releases itself once the sound has
                // finished.
                Manager.player.setOnCompletionListener(MediaPlayer::release);
                Manager.player.start();
            }
            Explain.get().ShowExpl(activity);
        } else {
            if (Manager.Vibration) {
                Manager.vibrer = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                Manager.vibrer.vibrate(200);
            }
            InfosDisplay.get().info(activity, 12, 1, 6, 0, activity.getResources().getString(R.string.wrongword));
        }
    }

    /**
     * Loops over every key id, so TabStateClav must hold at least btnid.length entries, and
     * TabStaterep must hold no more entries than repid has ids.
     */
    void Display(GamePlay activity) {
        for (int k = 0; k < Manager.btnid.length; k++) {
            Button key = activity.findViewById(Manager.btnid[k]);
            key.setText(String.valueOf(Manager.TabStateClav.get(k)));
        }
        for (int i = 0; i < Manager.TabStaterep.size(); i++) {
            Button slot = activity.findViewById(Manager.repid[i]);
            slot.setText(String.valueOf(Manager.TabStaterep.get(i)));
        }
    }
}
