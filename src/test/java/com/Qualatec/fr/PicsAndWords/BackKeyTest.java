/*
 * Drives GamePlay's back key on each screen. On the title and the board, back closes whatever
 * panel or overlay is open before doing anything else. Otherwise it leaves the app from the title,
 * or opens the menu overlay on the board. It is ignored on the win panel and leads from the middle
 * page to the title.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackKeyTest extends GameTest {

    /**
     * Idling the main looper lets the panel changes that back triggers finish before the checks
     * run.
     */
    void back() {
        game.onBackPressed();
        idle();
    }

    @Test
    public void onTheTitleBackClosesTheOpenPanelThenLeaves() {
        // With nothing left open on the title, the fourth back is the first that finishes the
        // activity.
        click(R.id.play);
        back();
        assertFalse(shown(R.id.triptic));
        assertTrue(shown(R.id.menumenu0));
        click(R.id.ioptions);
        back();
        assertFalse(shown(R.id.optionMenu));
        assertTrue(game.findViewById(R.id.play).isClickable());
        click(R.id.icreditZ);
        back();
        assertFalse(shown(R.id.framecreditz));
        assertFalse(game.isFinishing());
        back();
        assertTrue(game.isFinishing());
    }

    @Test
    public void onTheBoardBackClosesTheOpenOverlayOrOpensTheMenuOverlay() {
        openEasyWithTheBonus(50);
        back();
        assertTrue(shown(R.id.onbackbutton));
        back();
        assertFalse(shown(R.id.onbackbutton));
        // Each pair is the button that opens an overlay and the overlay's root, and closing each
        // one must leave the keys clickable again.
        int[][] overlays = {{R.id.bonus0, R.id.usebonus}, {R.id.plus, R.id.itemsku}};
        for (int[] overlay : overlays) {
            click(overlay[0]);
            back();
            assertFalse(shown(overlay[1]));
            assertTrue(game.findViewById(R.id.lettre0).isClickable());
        }
        game.mRewardedAd = null;
        click(R.id.bonus0);
        click(R.id.freevids);
        assertTrue(shown(R.id.nan));
        back();
        assertFalse(shown(R.id.nan));
        // Closing the buy panel with back does not also open the menu overlay.
        UIManager.get().OnAchat(game);
        back();
        assertFalse(shown(R.id.buyItemsInfos));
        assertFalse(shown(R.id.onbackbutton));
        assertFalse(game.isFinishing());
    }

    @Test
    public void theFirstGameBonusPanelClosesToo() {
        openEasy();
        Manager.TryBonus0 = true;
        UIManager.get().ShowUseBonus(game);
        back();
        assertFalse(shown(R.id.usebonus));
    }

    @Test
    public void onTheWinPanelBackDoesNothing() {
        openEasy();
        win();
        // Back on the win panel leaves it up, so the player has to leave through lvlup.
        back();
        assertTrue(shown(R.id.win_layout));
        assertFalse(shown(R.id.onbackbutton));
    }

    @Test
    public void onTheMiddlePageBackGoesToTheTitle() {
        openTheLastLevel();
        win();
        click(R.id.lvlup);
        back();
        assertFalse(shown(R.id.middle));
        assertTrue(shown(R.id.play));
    }
}
