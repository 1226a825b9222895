/*
 * Checks, on a fresh game, how ads follow the pubActive switch. Rewarded videos give a free letter
 * from the bonus panel, or tokens from the nan panel, and a used ad is replaced by a newly loaded
 * one. The interstitial shows on lvlup, and the win panel holds the banner.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RewardedAd;

import org.junit.Test;

public class AdsTest extends GameTest {

    @Test
    public void adsAreLoadedFromTheStartUntilPremium() {
        assertTrue(Manager.pubActive);
        assertNotNull(game.mRewardedAd);
        assertNotNull(game.mInterstitialAd);
        // pubActive is saved before the restart, so the new activity reads it from the save and
        // loads no ads.
        Manager.pubActive = false;
        SaveGame.get().SaveMe(game);
        restart();
        assertNull(game.mRewardedAd);
        assertNull(game.mInterstitialAd);
    }

    @Test
    public void theBonusPanelsVideoRevealsALetterForFree() {
        openEasyWithTheBonus(50);
        RewardedAd first = game.mRewardedAd;
        click(R.id.bonus0);
        // The video pays instead of tokens: the first letter is revealed while Indice stays at 50.
        click(R.id.freevids);
        assertFalse(shown(R.id.usebonus));
        assertEquals(Manager.CurrentWord.substring(0, 1), text(R.id.rep0));
        assertEquals(50, Manager.Indice);
        assertNotNull(game.mRewardedAd);
        assertNotSame(first, game.mRewardedAd);
    }

    @Test
    public void theNanPanelsVideoGivesTokens() {
        openEasyWithTheBonus(10);
        click(R.id.bonus0);
        click(R.id.oui);
        click(R.id.gofreetockens);
        assertFalse(shown(R.id.nan));
        // 10 tokens are too few for the 44-token letter, so oui opens the nan panel, and its video
        // brings the count to 54 without revealing a letter.
        assertEquals(54, Manager.Indice);
        assertEquals(" ", text(R.id.rep0));
        assertNotNull(game.mRewardedAd);
    }

    @Test
    public void withNoVideoLoadedTheNanPanelSaysSo() {
        openEasyWithTheBonus(50);
        // Without a loaded video, freevids opens the nan panel in its message form, with no option
        // to pay.
        game.mRewardedAd = null;
        click(R.id.bonus0);
        click(R.id.freevids);
        assertTrue(shown(R.id.nan));
        assertEquals("No video loaded, try again later", text(R.id.infoGame));
        assertFalse(shown(R.id.nanjetonspay));
        assertEquals(" ", text(R.id.rep0));
    }

    @Test
    public void lvlupShowsTheInterstitialAndTheWinPanelTheBanner() {
        openEasy();
        InterstitialAd first = game.mInterstitialAd;
        // AfterBanner starts true on a fresh game.
        assertTrue(Manager.AfterBanner);
        win();
        LinearLayout banner = game.findViewById(R.id.WinAdBanner);
        assertTrue(banner.isShown());
        assertSame(game.mAdView, banner.getChildAt(0));
        // The banner leaves room for Next: lvlup has a height and lies inside the window.
        View window = game.getWindow().getDecorView();
        // The window's measure and layout are run by hand so that lvlup gets real sizes and a
        // position to check.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        View next = game.findViewById(R.id.lvlup);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        assertTrue(next.getHeight() > 0);
        assertTrue(at[1] >= 0 && at[1] + next.getHeight() <= window.getHeight());
        click(R.id.lvlup);
        assertNotSame(first, game.mInterstitialAd);
        win();
        // A second win reuses the same banner view, so the win panel still holds exactly one
        // child.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void nothingIsShownWhileAdsAreOff() {
        openEasy();
        // pubActive is switched off only in memory here, so the win panel hides the banner and
        // lvlup keeps the interstitial it already loaded.
        Manager.pubActive = false;
        InterstitialAd loaded = game.mInterstitialAd;
        win();
        assertFalse(shown(R.id.WinAdBanner));
        click(R.id.lvlup);
        assertSame(loaded, game.mInterstitialAd);
    }
}
