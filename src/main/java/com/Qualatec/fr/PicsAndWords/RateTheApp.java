/*
 * Drives the in-game rating prompt. It decides from GameManager counters when the prompt is due
 * and paints five star buttons to match the chosen score. On validation it either rewards a score
 * below five stars, or for five stars it queues reminder messages and opens the store listing.
 * Every method reads or writes the shared GameManager held in Manager, and each takes the GamePlay
 * activity for views, resources and launching intents. ValidRate reads the Rate that PressedStars
 * stores.
 */
package com.Qualatec.fr.PicsAndWords;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageButton;

import java.lang.ref.SoftReference;

@SuppressWarnings("ConstantConditions")
public class RateTheApp {
    /**
     * Captured once when the instance is built. Rate, Rated, ShowNoteMe and the NoteMe thresholds
     * are read and written through this shared object.
     */
    GameManager Manager = GameManager.getInstance();

    /**
     * Soft reference, so the garbage collector may drop the instance under memory pressure; get()
     * then builds a fresh one.
     */
    private static SoftReference<RateTheApp> RateUs = new SoftReference<>(null);

    static RateTheApp get(){
        if(RateUs.get()==null) RateUs = new SoftReference<>(new RateTheApp());
        return RateUs.get();
    }

    /**
     * Clears the stored flag first, then tries the store app's market: URI. When no activity
     * handles that scheme, the same package id is opened as a web page instead.
     */
    public void noteMoi(GamePlay gamePlay) {
        Noted(gamePlay);
        Uri uri = Uri.parse("market://details?id=" + gamePlay.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once it is left, and the
        // NEW_DOCUMENT and MULTIPLE_TASK pair opens it in a task of its own beside the game.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            gamePlay.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            gamePlay.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    gamePlay.getApplicationContext().getPackageName())));
        }
    }

    /**
     * Writes false under the dontshowagain key in the preferences file named by R.string.apprater.
     * Mode 0 is MODE_PRIVATE, and apply() writes asynchronously.
     */
    void Noted(GamePlay gamePlay) {
        SharedPreferences prefs = gamePlay.getApplicationContext().getSharedPreferences(
                gamePlay.getResources().getString(R.string.apprater), 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(gamePlay.getResources().getString(R.string.dontshowagain), false);
        editor.apply();
    }

    public void LaunchNoteRate(GamePlay gamePlay) {
        int[] IdStar = {R.id.star0, R.id.star1, R.id.star2, R.id.star3, R.id.star4};
        int[] StarNo = {R.drawable.whiteratestar, R.drawable.goldratestar};
        for (int i = 0; i < IdStar.length; i++) {
            ImageButton Star = gamePlay.findViewById(IdStar[i]);
            // Star k is gold when k <= Rate, so Rate is a zero-based index: Rate 2 lights star0 to
            // star2 and leaves star3 and star4 white, and a negative Rate leaves all five white.
            Star.setImageDrawable(i <= Manager.Rate ? gamePlay.getResources().getDrawable(StarNo[1]) :
                    gamePlay.getResources().getDrawable(StarNo[0]));
        }
    }

    boolean NoteMePourLagloire(GamePlay gamePlay) {
        // True only while ShowNoteMe is set and the finished-level count equals one of the twelve
        // thresholds NoteMe0 to NoteMe11, so the prompt is due at those exact counts and not at
        // the levels after them.
        return ((Manager.totalLeveldone == Manager.NoteMe0 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe1 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe2 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe3 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe4 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe5 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe6 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe7 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe8 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe9 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe10 && Manager.ShowNoteMe) ||
                (Manager.totalLeveldone == Manager.NoteMe11 && Manager.ShowNoteMe));
    }

    /**
     * Stores the tapped star index and marks a rating as made, then repaints with the same rule as
     * LaunchNoteRate; for example, i 4 turns all five stars gold.
     */
    void PressedStars(GamePlay gamePlay, int i) {
        Manager.Rate = i;
        Manager.Rated = true;
        int[] IdStar = {R.id.star0, R.id.star1, R.id.star2, R.id.star3, R.id.star4};
        int[] StarNo = {R.drawable.whiteratestar, R.drawable.goldratestar};
        for (int k = 0; k < IdStar.length; k++) {
            ImageButton Star = gamePlay.findViewById(IdStar[k]);
            Star.setImageDrawable(k <= Manager.Rate ? gamePlay.getResources().getDrawable(StarNo[1]) :
                    gamePlay.getResources().getDrawable(StarNo[0]));
        }
    }

    void ValidRate(GamePlay gamePlay){
        // Rate below 4 means fewer than five stars, so the prompt is switched off, the stored flag
        // cleared and the bonus given at once. Rate 4 instead sets NoSAveNoReminder and
        // FromBonusNoteMe, queues the reminder messages and opens the store.
        if(Manager.Rate<4){
            Manager.ShowNoteMe = Boolean.FALSE;
            Noted(gamePlay);
            GiveBonusRate(gamePlay);
        }else{
            Manager.ShowNoteMe = Boolean.FALSE;
            Manager.NoSAveNoReminder=true;
            Manager.FromBonusNoteMe=true;
            DontForgetUs(gamePlay);
            noteMoi(gamePlay);
        }
        UIManager uiManager = UIManager.get();
        // Both branches end here, calling HideNan only when UIManager.get() returns an instance.
        if(uiManager!=null)uiManager.HideNan(gamePlay);
    }

    void GiveBonusRate(GamePlay gamePlay){
        // Clears FromBonusNoteMe, which the five-star branch sets to true. It then adds
        // Manager.noteMeBonus through StarsManager and shows the thank_you text; each helper is
        // skipped when its get() returns null.
        Manager.FromBonusNoteMe=false;
        StarsManager Stars = StarsManager.get();
        if(Stars!=null)Stars.bonusPlusMinus(gamePlay,false,0, Manager.noteMeBonus);
        InfosDisplay disp = InfosDisplay.get();
        if(disp!=null)disp.info(gamePlay,12,1,6,0,gamePlay.getResources().getString(R.string.thank_you));
    }

    private void DontForgetUs(GamePlay gamePlay){
        // Sends two messages with false and then one with true, in that order.
        MessageOnRate(gamePlay,false);
        MessageOnRate(gamePlay,false);
        MessageOnRate(gamePlay,true);
    }

    void MessageOnRate(GamePlay gamePlay, boolean Rate) {
        InfosDisplay disp = InfosDisplay.get();
        // Does nothing when InfosDisplay.get() returns null.
        if(disp!=null)disp.MessageOnRate(gamePlay,Rate);
    }
}
