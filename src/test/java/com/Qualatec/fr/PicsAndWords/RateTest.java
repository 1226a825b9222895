/*
 * Drives the rating prompt through the GamePlay activity that GameTest provides. Tests set Manager
 * counters, reach a win, click the panel's buttons, then check the panels shown, the tokens in
 * Manager.Indice, the toasts and any activity started. RateTheApp.get() is also called directly:
 * Noted() records a rating and NoteMePourLagloire() answers whether a given totalLeveldone should
 * prompt. Several tests call restart() after rating to show that Manager.ShowNoteMe stays false
 * across a new start.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RateTest extends GameTest {

    /**
     * Maps a star index 0 to 4 to its button and returns the resource id its drawable was created
     * from, so gold and white stars compare as ids; an index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    int star(int i) {
        int[] stars = {R.id.star0, R.id.star1, R.id.star2, R.id.star3, R.id.star4};
        return shadowOf(((ImageButton) game.findViewById(stars[i])).getDrawable()).getCreatedFromResId();
    }

    /** Five levels done, the sixth won: the win panel with its rating offer. */
    void winTheSixthLevel() {
        // The counters are set before openEasy(), so the board opens with five easy levels already
        // counted as done and the following win() is the sixth.
        Manager.HowtoState = 1;
        Manager.actualeasy = 5;
        Manager.totalLeveldone = 5;
        openEasy();
        win();
    }

    @Test
    public void showNoteMeComesFromThePreferencesRateTheAppWrites() {
        // ShowNoteMe is true on a fresh start; after Noted() and a restart() it reads false, so
        // what Noted() stored outlives the activity.
        assertTrue(Manager.ShowNoteMe);
        RateTheApp.get().Noted(game);
        restart();
        assertFalse(Manager.ShowNoteMe);
    }

    @Test
    public void theWinPanelOffersTheRatingAndNoteBonusOpensIt() {
        winTheSixthLevel();
        assertTrue(shown(R.id.NoteMyGame));
        assertEquals("Rate the game and get 150 tokens", text(R.id.NoteTxt));
        click(R.id.NoteBonus);
        assertTrue(shown(R.id.nan));
        assertTrue(shown(R.id.Onestar));
        assertTrue(shown(R.id.TwoStarsButton));
        assertFalse(shown(R.id.nanjetonspay));
        assertEquals("Later", text(R.id.BackNan));
        // Star 0 is drawn gold as soon as the panel opens, yet
        // fewerThanFiveStarsGiveTheBonusAndThePromptStops shows that sending at this point is
        // refused until a star is clicked.
        assertEquals(R.drawable.goldratestar, star(0));
        assertEquals(R.drawable.whiteratestar, star(1));
        click(R.id.BackNan);
        assertFalse(shown(R.id.nan));
    }

    @Test
    public void lvlupAtAThresholdOpensTheRatingPanel() {
        Manager.HowtoState = 1;
        // 48 sits one below 49, a total that theThresholds accepts, so after this win lvlup leads
        // to the rating panel with its question in infoGame.
        Manager.actualeasy = 48;
        Manager.totalLeveldone = 48;
        openEasy();
        win();
        click(R.id.lvlup);
        assertTrue(shown(R.id.Onestar));
        assertEquals("Do you like the game? Rate it!", text(R.id.infoGame));
    }

    @Test
    public void noteBonusOnTheMiddlePageOpensTheRatingPanel() {
        openTheLastLevel();
        win();
        click(R.id.lvlup);
        click(R.id.NoteBonus);
        assertTrue(shown(R.id.Onestar));
    }

    @Test
    public void fewerThanFiveStarsGiveTheBonusAndThePromptStops() {
        winTheSixthLevel();
        click(R.id.NoteBonus);
        // Sending before any star is picked only sets the infoGame hint; the nan panel stays open
        // and nothing is paid.
        click(R.id.TwoStarsButton);
        assertEquals("Choose a star first", text(R.id.infoGame));
        assertTrue(shown(R.id.nan));
        int tokens = Manager.Indice;
        // Picking star3 draws it gold while star4 stays white; four stars is below five, so the
        // send pays 150 tokens, shows the thank-you toast, closes the panel and starts no
        // activity.
        click(R.id.star3);
        assertEquals(R.drawable.goldratestar, star(3));
        assertEquals(R.drawable.whiteratestar, star(4));
        click(R.id.TwoStarsButton);
        assertEquals(tokens + 150, Manager.Indice);
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.nan));
        assertNull(shadowOf(game).getNextStartedActivity());
        restart();
        assertFalse(Manager.ShowNoteMe);
        // Even 49, an accepted total, no longer prompts once ShowNoteMe has come back false from
        // the restart.
        Manager.totalLeveldone = 49;
        assertFalse(RateTheApp.get().NoteMePourLagloire(game));
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        winTheSixthLevel();
        click(R.id.NoteBonus);
        int tokens = Manager.Indice;
        // star4 is the fifth star: sending pays no tokens and instead starts the store intent for
        // the game's package; three toasts have been shown by then, the thank-you being the
        // latest.
        click(R.id.star4);
        click(R.id.TwoStarsButton);
        assertEquals(tokens, Manager.Indice);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=com.Qualatec.fr.PicsAndWords", store.getDataString());
        assertFalse(Manager.ShowNoteMe);
        restart();
        assertFalse(Manager.ShowNoteMe);
    }

    @Test
    public void theThresholds() {
        // ShowNoteMe is forced true so that only the level count decides: 49, 99, 125, 150 and 350
        // prompt, while their neighbours 48, 50, 100 and 351 do not.
        Manager.ShowNoteMe = true;
        int[] yes = {49, 99, 125, 150, 350};
        for (int done : yes) {
            Manager.totalLeveldone = done;
            assertTrue(RateTheApp.get().NoteMePourLagloire(game));
        }
        int[] no = {48, 50, 100, 351};
        for (int done : no) {
            Manager.totalLeveldone = done;
            assertFalse(RateTheApp.get().NoteMePourLagloire(game));
        }
        Manager.totalLeveldone = 49;
        // With the flag false, 49 no longer prompts, so ShowNoteMe gates the threshold check.
        Manager.ShowNoteMe = false;
        assertFalse(RateTheApp.get().NoteMePourLagloire(game));
    }
}
