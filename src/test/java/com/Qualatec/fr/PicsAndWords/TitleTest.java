/*
 * Covers GamePlay's start screen: the save file written on first start and read back later, the
 * mode panel with its lock rules, the option toggles and their persistence, music following the
 * activity lifecycle, the credits and quitting. save() parses savegame.json through JsonFile at
 * each call, so a test can compare the file before and after a restart. background() and icon()
 * compare views by the resource id their drawable was created from. Tests change Manager fields,
 * call SaveGame.SaveMe, then restart() to show which values come back.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

public class TitleTest extends GameTest {

    JSONObject save() throws Exception {
        // Throws JSONException if the text read is not a JSON object.
        return new JSONObject(JsonFile.get().JsonReader(game, false, "savegame.json"));
    }

    int background(int id) {
        return shadowOf(game.findViewById(id).getBackground()).getCreatedFromResId();
    }

    int icon(int id) {
        // Throws ClassCastException if the view is not an ImageButton.
        return shadowOf(((ImageButton) game.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStartWritesTheSaveAndShowsTheTitle() throws Exception {
        JSONObject save = save();
        // The array lengths in the written save equal the maxima Manager reports; GameVer is
        // stored as an array holding a single object.
        assertEquals(450, save.getJSONArray("EasyLevel").length());
        assertEquals(100, save.getJSONArray("MediumLevel").length());
        assertEquals(50, save.getJSONArray("HardLevel").length());
        assertEquals(54, save.getJSONArray("Special").length());
        assertEquals(1, save.getJSONArray("GameVer").getJSONObject(0).getInt("GameVer"));
        assertEquals(450, Manager.easyMax);
        assertEquals(100, Manager.mediumMax);
        assertEquals(50, Manager.hardMax);
        assertEquals(54, Manager.speMax);
        assertEquals(R.drawable.titreen, shadowOf(((ImageView) game.findViewById(R.id.ftitleview)).getDrawable()).getCreatedFromResId());
        assertTrue(shown(R.id.play));
    }

    @Test
    public void theNextStartKeepsTheSaveAndLoadsIt() throws Exception {
        JSONArray medium = save().getJSONArray("MediumLevel");
        Manager.actualeasy = 7;
        Manager.totalLeveldone = 7;
        Manager.Indice = 123;
        Manager.Music = false;
        Manager.HowtoState = 1;
        // SaveMe writes the changed fields; actualeasy and Indice are cleared afterwards, so the
        // values seen after restart() must come from the file and not from memory.
        SaveGame.get().SaveMe(game);
        Manager.actualeasy = 0;
        Manager.Indice = 0;
        restart();
        assertEquals(medium.toString(), save().getJSONArray("MediumLevel").toString());
        assertEquals(7, Manager.actualeasy);
        assertEquals(7, Manager.totalLeveldone);
        assertEquals(123, Manager.Indice);
        assertFalse(Manager.Music);
        assertEquals(1, Manager.HowtoState);
        assertEquals(450, Manager.easyMax);
    }

    @Test
    public void playOpensTheModePanelAndBk3GoesBack() {
        click(R.id.play);
        assertTrue(shown(R.id.triptic));
        assertFalse(shown(R.id.menumenu0));
        // Each label shows levels done over the mode's maximum, all zero on a fresh save.
        assertEquals("Easy 0/450", text(R.id.btneasy));
        assertEquals("Medium 0/100", text(R.id.btnmedium));
        assertEquals("Hard 0/50", text(R.id.btnhard));
        assertEquals("Special 0/54", text(R.id.btnspe));
        click(R.id.bk3);
        assertFalse(shown(R.id.triptic));
        assertTrue(shown(R.id.play));
    }

    @Test
    public void modeBackgroundsTellOpenLockedAndFinishedTiers() {
        click(R.id.play);
        assertEquals(R.drawable.fndopa0, background(R.id.easy));
        assertEquals(R.drawable.fndopanb, background(R.id.medium));
        assertEquals(R.drawable.fndopanb, background(R.id.hard));
        assertEquals(R.drawable.fndopanb, background(R.id.spe));
        // Every easy level done with a total of 120: after restarting, easy turns to its finished
        // background, medium opens because 120 passes its 99 threshold, and hard stays locked
        // below 150.
        Manager.actualeasy = Manager.easyMax;
        Manager.totalLeveldone = 120;
        SaveGame.get().SaveMe(game);
        restart();
        click(R.id.play);
        assertEquals(R.drawable.fndopaverde, background(R.id.easy));
        assertEquals(R.drawable.fndopa0, background(R.id.medium));
        assertEquals(R.drawable.fndopanb, background(R.id.hard));
    }

    @Test
    public void aLockedTierTellsItsThresholdAndAnOpenOneStartsTheBoard() {
        click(R.id.play);
        click(R.id.btnmedium);
        // A locked mode only shows a toast with its threshold (99, 150 and 50000 here) and leaves
        // the board closed; easy opens the board, hides MenuMain and sets State to 1.
        assertEquals("Finish 99 levels to open this mode", ShadowToast.getTextOfLatestToast());
        click(R.id.btnhard);
        assertEquals("Finish 150 levels to open this mode", ShadowToast.getTextOfLatestToast());
        click(R.id.btnspe);
        assertEquals("Finish 50000 levels to open this mode", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.globalscene));
        click(R.id.btneasy);
        assertTrue(shown(R.id.globalscene));
        assertFalse(shown(R.id.MenuMain));
        assertEquals(1, Manager.State);
    }

    @Test
    public void optionsSwitchMusicSoundAndVibrationAndAreKept() {
        assertTrue(Manager.backgroundmusic.isPlaying());
        click(R.id.ioptions);
        assertTrue(shown(R.id.optionMenu));
        // While the options panel is open the play button is not clickable; optionback restores
        // it.
        assertFalse(game.findViewById(R.id.play).isClickable());
        assertEquals(R.drawable.optionon, icon(R.id.tic00));
        click(R.id.tic00);
        assertEquals(R.drawable.optionoff, icon(R.id.tic00));
        assertFalse(Manager.backgroundmusic.isPlaying());
        click(R.id.tic10);
        assertFalse(Manager.Sound);
        assertEquals(R.drawable.optionoff, icon(R.id.tic10));
        click(R.id.tic20);
        assertFalse(Manager.Vibration);
        // The shadow Vibrator's last recorded duration is 200 ms.
        assertEquals(200, ((ShadowVibrator) shadowOf(game.getSystemService(android.os.Vibrator.class))).getMilliseconds());
        click(R.id.optionback);
        assertFalse(shown(R.id.optionMenu));
        assertTrue(game.findViewById(R.id.play).isClickable());

        restart();
        // All three toggles were saved off, so after the restart music does not start; turning
        // tic00 on again starts the shared player.
        assertFalse(Manager.Music || Manager.Sound || Manager.Vibration);
        assertFalse(Manager.backgroundmusic.isPlaying());
        click(R.id.ioptions);
        click(R.id.tic00);
        assertTrue(Manager.backgroundmusic.isPlaying());
    }

    @Test
    public void musicPausesAndResumesWithTheActivity() {
        // A separate GamePlay is built here; pausing and resuming it stops and restarts the static
        // Manager.backgroundmusic, the same player the other tests check.
        org.robolectric.android.controller.ActivityController<GamePlay> controller =
                org.robolectric.Robolectric.buildActivity(GamePlay.class).setup();
        controller.pause();
        assertFalse(Manager.backgroundmusic.isPlaying());
        controller.resume();
        assertTrue(Manager.backgroundmusic.isPlaying());
    }

    @Test
    public void creditsOpenAndClose() {
        click(R.id.icreditZ);
        assertTrue(shown(R.id.framecreditz));
        click(R.id.credzbkbtn);
        assertFalse(shown(R.id.framecreditz));
        assertTrue(game.findViewById(R.id.play).isClickable());
    }

    @Test
    @SuppressWarnings("removal")
    public void quitEndsTheGame() {
        SecurityManager before = System.getSecurityManager();
        // The replacement manager allows every permission so that only System.exit is blocked;
        // checkExit turns the exit into a SecurityException caught below, and finally restores the
        // previous manager so later tests are not affected.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(R.id.QuitButton);
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Checked whether or not an exit was reached: the activity must already be finishing.
        assertTrue(game.isFinishing());
    }
}
