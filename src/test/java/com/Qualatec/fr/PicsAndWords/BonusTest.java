/*
 * Checks the letter bonus on the board. Each tier has its own price, and a revealed letter can
 * finish the word. A player short of tokens is sent to the nan panel, and the first game's free
 * letter runs once and then stays off through the save.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BonusTest extends GameTest {

    @Test
    public void theBonusPaysItsPriceForARightLetter() {
        openEasyWithTheBonus(50);
        assertTrue(shown(R.id.bonus0));
        click(R.id.bonus0);
        assertTrue(shown(R.id.usebonus));
        assertEquals("Reveal a letter for 44 tokens", text(R.id.oui));
        assertFalse(shown(R.id.Glovecontainer));
        click(R.id.oui);
        assertFalse(shown(R.id.usebonus));
        // The easy price is 44, so 50 tokens leave 6.
        assertEquals(6, Manager.Indice);
        assertEquals(Manager.CurrentWord.substring(0, 1), text(R.id.rep0));
        assertEquals(" ", text(R.id.rep1));
    }

    @Test
    public void aBonusLetterThatCompletesTheWordOpensTheExplanation() {
        openEasyWithTheBonus(50);
        String word = Manager.CurrentWord;
        // All letters but the last are typed, so the bonus letter fills the last slot and the word
        // is checked as found.
        type(word.substring(0, word.length() - 1));
        click(R.id.bonus0);
        click(R.id.oui);
        assertTrue(shown(R.id.GetYourBonusBtn));
    }

    @Test
    public void withOneTokenTooFewTheNanPanelOffersTheShop() {
        openEasyWithTheBonus(43);
        click(R.id.bonus0);
        click(R.id.oui);
        // 43 is one token under the easy price, so no token is taken, no letter is revealed, and
        // the nan panel offers the shop.
        assertEquals(43, Manager.Indice);
        assertFalse(shown(R.id.usebonus));
        assertTrue(shown(R.id.nan));
        assertTrue(shown(R.id.NoStarsShoplayout));
        assertEquals(" ", text(R.id.rep0));
        click(R.id.BackNan);
        assertFalse(shown(R.id.nan));
        assertTrue(game.findViewById(R.id.bonus0).isClickable());
    }

    @Test
    public void nonClosesTheBonusPanelAndShopBtnOpensTheShop() {
        openEasyWithTheBonus(50);
        click(R.id.bonus0);
        assertFalse(game.findViewById(R.id.lettre0).isClickable());
        click(R.id.non);
        assertFalse(shown(R.id.usebonus));
        assertTrue(game.findViewById(R.id.lettre0).isClickable());
        click(R.id.bonus0);
        click(R.id.ShopBtn);
        assertFalse(shown(R.id.usebonus));
        assertTrue(shown(R.id.itemsku));
    }

    @Test
    public void thePricePerTier() {
        // Indexed by State, so index 0 is unused; medium costs 46, hard 50, and the special tier
        // 44 like easy.
        int[] prices = {44, 44, 46, 50, 44};
        for (int state = 1; state <= 4; state++) {
            Manager.State = state;
            assertEquals(prices[state], GetInfoData.get().GoodBonus());
        }
    }

    @Test
    public void wrongLettersGoBackToTheKeysBeforeTheRightOneIsRevealed() {
        openEasyWithTheBonus(100);
        String word = Manager.CurrentWord;
        // A fill letter, not the second one of the word.
        List<Character> fill = new ArrayList<>(Manager.TabStateClav);
        // Takes one copy of each word letter off the keys, then every copy of the second letter,
        // so the letter left first is a fill letter and can never be the right second one.
        for (char c : word.toCharArray()) {
            fill.remove((Character) c);
        }
        fill.removeAll(Collections.singleton(word.charAt(1)));
        char wrong = fill.get(0);
        type(String.valueOf(word.charAt(0)) + wrong + word.charAt(2));
        click(R.id.bonus0);
        click(R.id.oui);
        // The wrong second letter went back; the right first and third stayed.
        assertEquals(word.substring(0, 3), text(R.id.rep0) + text(R.id.rep1) + text(R.id.rep2));
        assertTrue(Manager.TabStateClav.contains(wrong));
        // One paid letter: 100 - 44 = 56.
        assertEquals(56, Manager.Indice);
    }

    @Test
    public void theFirstGameHelpRunsOnceThenTheBonusCosts() {
        assertEquals(0, Manager.HowtoState);
        openEasy();
        win();
        click(R.id.lvlup);
        assertTrue(shown(R.id.Infobulle));
        click(R.id.bonus0);
        assertFalse(shown(R.id.Infobulle));
        // The free first-game form hides the price and the shop and shows the glove.
        assertEquals("Reveal", text(R.id.oui));
        assertTrue(shown(R.id.Glovecontainer));
        assertFalse(shown(R.id.shoplayout));
        int tokens = Manager.Indice;
        click(R.id.oui);
        assertFalse(shown(R.id.usebonus));
        assertEquals(tokens, Manager.Indice);
        assertEquals(Manager.CurrentWord.substring(0, 1), text(R.id.rep0));
        assertEquals(1, Manager.HowtoState);

        restart();
        assertEquals(1, Manager.HowtoState);
        // After the restart HowtoState is still 1 from the save, so the same tap now costs 44 of
        // the 100 tokens.
        Manager.Indice = 100;
        openEasy();
        click(R.id.bonus0);
        assertEquals("Reveal a letter for 44 tokens", text(R.id.oui));
        click(R.id.oui);
        assertEquals(56, Manager.Indice);
    }

    @Test
    public void afterTenLevelsBonus0TakesItsHelpLook() {
        Manager.HowtoState = 1;
        // With more than ten levels done, bonus0 shows "?" instead of its usual look.
        Manager.totalLeveldone = 11;
        openEasy();
        assertEquals("?", text(R.id.bonus0));
    }
}
