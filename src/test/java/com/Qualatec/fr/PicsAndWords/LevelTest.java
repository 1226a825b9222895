/*
 * Plays through the board on a fresh game. It checks how a level is dealt onto the keys and slots,
 * what a wrong and a right word trigger, and how the sound and vibration options, zoom, the win
 * panel, the menu overlay and the move to the next tier or the middle page behave. Its last three
 * tests call GetInfoData, CheckEnd and GoToTheMiddle directly and list, row by row, each tier's
 * rewards, end points and order.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class LevelTest extends GameTest {

    /**
     * keys joins the text of all 12 key buttons, and shownSlots counts visible answer slots, which
     * should equal the word's length.
     */
    String keys() {
        StringBuilder keys = new StringBuilder();
        for (int key : Manager.btnid) {
            keys.append(text(key));
        }
        return keys.toString();
    }

    int shownSlots() {
        int n = 0;
        for (int slot : Manager.repid) {
            n += shown(slot) ? 1 : 0;
        }
        return n;
    }

    /** The word's letters on wrong places: the word reversed, or with its first two swapped. */
    String wrong(String word) {
        String reversed = new StringBuilder(word).reverse().toString();
        // For a word that reads the same both ways, the first two letters are swapped instead:
        // "CAT" gives "TAC", and "ABA" gives "BAA".
        return reversed.equals(word) ? word.charAt(1) + word.substring(0, 1) + word.substring(2) : reversed;
    }

    @Test
    public void anOpenTierOpensTheBoardAtThePlayersLevel() {
        openEasy();
        String word = game.getResources().getStringArray(R.array.EasyWords)[0];
        assertEquals(word, Manager.CurrentWord);
        // A new player starts with 50 tokens, and the header shows LVLenCours + 1, so level 0
        // reads as Level 1.
        assertEquals("50 tokens - Level 1", text(R.id.btnind));
        assertEquals(1f, game.findViewById(R.id.globalscene).getAlpha(), 0);
        assertNotNull(((ImageButton) game.findViewById(R.id.img1)).getDrawable());
        assertNotNull(((ImageView) game.findViewById(R.id.imgexpl0)).getDrawable());
        assertEquals(12, keys().length());
        List<Character> left = new ArrayList<>();
        // Removing each letter of the word once from the key letters proves every letter is on the
        // keys, duplicates included.
        for (char c : keys().toCharArray()) {
            left.add(c);
        }
        for (char c : word.toCharArray()) {
            assertTrue(left.remove((Character) c));
        }
        assertEquals(word.length(), shownSlots());
    }

    @Test
    public void keysFillTheSlotsAndSlotsGiveTheirLettersBack() {
        openEasy();
        String word = Manager.CurrentWord;
        int key = Manager.TabStateClav.indexOf(word.charAt(0));
        click(Manager.btnid[key]);
        assertEquals(word.substring(0, 1), text(R.id.rep0));
        assertEquals(" ", text(Manager.btnid[key]));
        // The key is empty now, so tapping it again changes nothing and slot 1 stays blank; an
        // empty key or slot shows a space.
        click(Manager.btnid[key]);
        assertEquals(" ", text(R.id.rep1));
        click(R.id.rep0);
        assertEquals(" ", text(R.id.rep0));
        assertEquals(word.substring(0, 1), text(Manager.btnid[key]));
        // A slot that is already empty has nothing to give back, so the key keeps its letter.
        click(R.id.rep0);
        assertEquals(word.substring(0, 1), text(Manager.btnid[key]));
    }

    @Test
    public void aWrongWordIsToldAndVibratesOnlyWhileVibrationIsOn() {
        openEasy();
        Vibrator vibrator = game.getSystemService(Vibrator.class);
        type(wrong(Manager.CurrentWord));
        assertEquals("Not the word, try again", ShadowToast.getTextOfLatestToast());
        // Vibration is on by default, and a wrong word vibrates for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertFalse(shown(R.id.GetYourBonusBtn));
        int key = Manager.TabStateClav.indexOf(Manager.Vide);
        // With all slots full, another key tap leaves every slot as it was.
        click(Manager.btnid[key == 11 ? 0 : 11]);
        assertFalse(Manager.TabStaterep.contains(Manager.Vide));

        restart();
        Manager.Vibration = false;
        openEasy();
        // The vibrator's record is reset after the board opens, so only the wrong word typed below
        // is counted.
        shadowOf(vibrator).reset();
        type(wrong(Manager.CurrentWord));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void aRightWordShowsTheExplanationAndItsBonusLoadsTheNextLevel() {
        openEasy();
        String first = Manager.CurrentWord;
        type(first);
        assertTrue(shown(R.id.GetYourBonusBtn));
        assertTrue(shown(R.id.imgexpl0));
        assertFalse(shown(R.id.lettre0));
        assertNotNull(Manager.player);
        // After the word is found, a slot tap no longer gives its letter back.
        click(R.id.rep0);
        assertEquals(first.substring(0, 1), text(R.id.rep0));

        click(R.id.GetYourBonusBtn);
        assertEquals(1, Manager.actualeasy);
        assertEquals(1, Manager.totalLeveldone);
        // The first easy level pays 3 tokens: 50 + 3 = 53, which the win panel and the next header
        // both show.
        assertEquals(53, Manager.Indice);
        assertTrue(shown(R.id.win_layout));
        assertEquals("+3 tokens", text(R.id.xxtokens));
        assertEquals("53", text(R.id.jbonus1));
        assertEquals("+3 tokens a level, +5 from level 11", text(R.id.TextNextstep));
        assertFalse(shown(R.id.imgexpl0));
        assertEquals(game.getResources().getStringArray(R.array.EasyWords)[1], Manager.CurrentWord);
        assertEquals("53 tokens - Level 2", text(R.id.btnind));
        click(R.id.lvlup);
        assertFalse(shown(R.id.win_layout));
        assertTrue(shown(R.id.lettre0));
        assertTrue(shown(R.id.bonus0));

        restart();
        assertEquals(1, Manager.actualeasy);
        assertEquals(53, Manager.Indice);
    }

    @Test
    public void theSoundPlaysOnlyWhileSoundIsOn() {
        Manager.Sound = false;
        openEasy();
        type(Manager.CurrentWord);
        assertNull(Manager.player);
        assertTrue(shown(R.id.GetYourBonusBtn));
    }

    @Test
    public void theUnlockNoteShowsOnceATierOpens() {
        // With 98 easy levels done, winning shows the unlock note in place of the next-step note.
        Manager.actualeasy = 98;
        Manager.totalLeveldone = 98;
        openEasy();
        win();
        assertTrue(shown(R.id.InfoUnlockMode));
        assertFalse(shown(R.id.InfoNextStep));
    }

    @Test
    public void theSpecialTierOpensAtItsLevelAndExplainsTheNextKind() {
        Manager.totalLeveldone = 50000;
        Manager.actualspe = 2;
        click(R.id.play);
        click(R.id.btnspe);
        assertEquals(4, Manager.State);
        assertEquals(game.getResources().getStringArray(R.array.SpeWords)[2], Manager.CurrentWord);
        // CurrentWord is SpeWords[2], so the level's id is 3, and 3 % 3 gives Speciallevel 0; that
        // kind shows btnimg1 and hides btnimg0.
        assertEquals(0, Manager.Speciallevel);
        assertTrue(shown(R.id.btnimg1));
        assertFalse(shown(R.id.btnimg0));
        win();
        click(R.id.lvlup);
        assertEquals(1, Manager.Speciallevel);
        assertEquals("Find the word the four pictures share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedPictureShowsLargeUntilTappedAgain() {
        openEasy();
        click(R.id.img2);
        assertTrue(shown(R.id.zimg));
        assertEquals(((ImageButton) game.findViewById(R.id.img2)).getDrawable(), ((ImageView) game.findViewById(R.id.zimg)).getDrawable());
        click(R.id.zimg);
        assertFalse(shown(R.id.zimg));
    }

    @Test
    public void afterATiersLastLevelLvlupGoesOnToTheNextTierWithLevelsLeft() {
        // Index 449 is the last of the 450 easy levels, so after it lvlup opens the medium tier at
        // its first level.
        Manager.actualeasy = 449;
        Manager.totalLeveldone = 449;
        openEasy();
        win();
        click(R.id.lvlup);
        assertEquals(2, Manager.State);
        assertEquals(0, Manager.LVLenCours);
        assertTrue(shown(R.id.globalscene));
        // The level's word comes from the id stored in the save's MediumLevel array, minus one.
        int id = ReadJson.get().readIntFromFile(game, false, "savegame.json", "MediumLevel", 0, "id");
        assertEquals(game.getResources().getStringArray(R.array.MediumWords)[id - 1], Manager.CurrentWord);
    }

    @Test
    public void withNoLevelLeftTheMiddlePageShowsAndDlbtnGoesToTheTitle() {
        openTheLastLevel();
        win();
        click(R.id.lvlup);
        assertTrue(shown(R.id.middle));
        assertFalse(shown(R.id.globalscene));
        click(R.id.dlbtn);
        assertFalse(shown(R.id.middle));
        assertTrue(shown(R.id.play));
    }

    @Test
    public void theMenuOverlayGoesBackToTheGameOrSavesAndGoesToTheTitle() {
        openEasy();
        win();
        click(R.id.lvlup);
        String word = Manager.CurrentWord;
        click(R.id.btnindlvlchoice);
        assertTrue(shown(R.id.onbackbutton));
        assertFalse(game.findViewById(R.id.lettre0).isClickable());
        click(R.id.buttonbacktogame);
        assertFalse(shown(R.id.onbackbutton));
        assertTrue(game.findViewById(R.id.lettre0).isClickable());
        click(R.id.btnindlvlchoice);
        click(R.id.buttonoption);
        assertFalse(shown(R.id.globalscene));
        click(R.id.play);
        // The title button shows levels done out of the tier's total, so one finished easy level
        // reads 1/450.
        assertEquals("Easy 1/450", text(R.id.btneasy));
        click(R.id.btneasy);
        assertEquals(word, Manager.CurrentWord);
        restart();
        openEasy();
        assertEquals(word, Manager.CurrentWord);
    }

    @Test
    public void rewardsAndNextStepsPerTierAndStep() {
        GetInfoData data = GetInfoData.get();
        // Each row is levels done, BonusUp(1), ReturnNextStep and ReturnNextBonus: at 10 done a
        // level pays 3 and the next step is 11, paying 5.
        int[][] easy = {{0, 3, 11, 5}, {10, 3, 11, 5}, {11, 5, 26, 7}, {45, 7, 46, 9}, {100, 10, 101, 11},
                {370, 3, 371, 3}, {371, 3, 4, 3}};
        for (int[] row : easy) {
            Manager.actualeasy = row[0];
            assertEquals(row[1], data.BonusUp(1));
            assertEquals(row[2], data.ReturnNextStep());
            assertEquals(row[3], data.ReturnNextBonus());
        }
        assertEquals(4, data.BonusUp(2));
        assertEquals(3, data.BonusUp(3));
        assertEquals(4, data.BonusUp(4));
    }

    @Test
    public void checkendPerTier() {
        Manager.easyMax = 450;
        Manager.mediumMax = 100;
        Manager.hardMax = 50;
        Manager.speMax = 54;
        // Each row is State, levels done and whether the tier is finished; all four counters get
        // the same value, so only the one for that State counts, and a tier ends when it reaches
        // its Max.
        int[][] rows = {{1, 449, 0}, {1, 450, 1}, {2, 99, 0}, {2, 100, 1}, {3, 50, 1}, {4, 53, 0}, {4, 54, 1}};
        for (int[] row : rows) {
            Manager.State = row[0];
            Manager.actualeasy = Manager.actualmedium = Manager.actualhard = Manager.actualspe = row[1];
            assertEquals(row[2] == 1, CheckEnd.get().checkend());
        }
    }

    @Test
    public void goToTheMiddleTakesEasyThenMediumThenHard() {
        openEasy();
        // Easy full (450) and medium at 3 gives State 2; once easy has levels left again (2), it
        // comes first.
        Manager.actualeasy = 450;
        Manager.actualmedium = 3;
        UIManager.get().GoToTheMiddle(game);
        assertEquals(2, Manager.State);
        Manager.actualeasy = 2;
        UIManager.get().GoToTheMiddle(game);
        assertEquals(1, Manager.State);
        // With easy and medium both full, hard is picked and starts at LVLenCours 0.
        Manager.actualeasy = 450;
        Manager.actualmedium = 100;
        UIManager.get().GoToTheMiddle(game);
        assertEquals(3, Manager.State);
        assertEquals(0, Manager.LVLenCours);
    }
}
