/*
 * Routes button taps to the game's helper objects. PrepareBtnMap fills Manager.MenuBtn with a
 * group number from 0 to 8 for each view id. Each handler method below switches on the ids of one
 * group: menu, gameplay, back, shop, bonus, level end, NaN panel, middle page and rating. Most
 * cases hold no logic of their own. They fetch a helper singleton through its get(), check it for
 * null and forward the call, so a missing helper turns the tap into a no-op. State shared between
 * clicks, such as the game mode, option toggles and tutorial progress, lives in fields of the
 * GameManager instance held in Manager.
 */
package com.Qualatec.fr.PicsAndWords;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.android.billingclient.api.SkuDetails;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ClickManager
{

    /**
     * Read once when this ClickManager is built. Every handler reads and writes its game flags
     * through this reference.
     */
    GameManager Manager = GameManager.getInstance();

    /**
     * Starts out empty so the first get() builds an instance. Because it is a SoftReference, the
     * garbage collector may clear it under memory pressure, and the next get() then builds a fresh
     * ClickManager that fetches GameManager.getInstance() again.
     */
    private static SoftReference<ClickManager> CLK = new SoftReference<ClickManager>(null);
    static ClickManager get()
    {
        // Covers both the first call and a reference the collector has cleared since the last
        // call.
        if (CLK.get() == null)
        {
            CLK = new SoftReference<ClickManager>(new ClickManager());
        }
        return CLK.get();
    }

   // --------------------------------------
   // Btn map here
   // --------------------------------------
   void PrepareBtnMap()
    {
        // Main menu
        Manager.MenuBtn.put(R.id.play,0);
        // Group 0 is the title and menu screen, and each of its ids is a case of HandleMenuClick.
        // The number stored is the only thing that says which handler a view id belongs to.
        Manager.MenuBtn.put(R.id.btneasy,0);
        Manager.MenuBtn.put(R.id.btnmedium,0);
        Manager.MenuBtn.put(R.id.btnhard,0);
        Manager.MenuBtn.put(R.id.btnspe,0);
        Manager.MenuBtn.put(R.id.bk3,0);
        Manager.MenuBtn.put(R.id.ioptions,0);
        Manager.MenuBtn.put(R.id.icreditZ,0);
        Manager.MenuBtn.put(R.id.tic00,0);
        Manager.MenuBtn.put(R.id.tic10,0);
        Manager.MenuBtn.put(R.id.tic20,0);
        Manager.MenuBtn.put(R.id.optionback,0);
        Manager.MenuBtn.put(R.id.credzbkbtn,0);
        Manager.MenuBtn.put(R.id.QuitButton,0);
        // Game play
        Manager.MenuBtn.put(R.id.lettre0,1);
        // Group 1 holds the gameplay ids handled by HandleGameBtn. Each letter view lettreN goes
        // to pressedButton with index N, so the twelve letters give indexes 0 to 11.
        Manager.MenuBtn.put(R.id.lettre1,1);
        Manager.MenuBtn.put(R.id.lettre2,1);
        Manager.MenuBtn.put(R.id.lettre3,1);
        Manager.MenuBtn.put(R.id.lettre4,1);
        Manager.MenuBtn.put(R.id.lettre5,1);
        Manager.MenuBtn.put(R.id.lettre6,1);
        Manager.MenuBtn.put(R.id.lettre7,1);
        Manager.MenuBtn.put(R.id.lettre8,1);
        Manager.MenuBtn.put(R.id.lettre9,1);
        Manager.MenuBtn.put(R.id.lettre10,1);
        Manager.MenuBtn.put(R.id.lettre11,1);

        // The ten answer slots repN reach pressedrep with indexes 0 to 9.
        Manager.MenuBtn.put(R.id.rep0,1);
        Manager.MenuBtn.put(R.id.rep1,1);
        Manager.MenuBtn.put(R.id.rep2,1);
        Manager.MenuBtn.put(R.id.rep3,1);
        Manager.MenuBtn.put(R.id.rep4,1);
        Manager.MenuBtn.put(R.id.rep5,1);
        Manager.MenuBtn.put(R.id.rep6,1);
        Manager.MenuBtn.put(R.id.rep7,1);
        Manager.MenuBtn.put(R.id.rep8,1);
        Manager.MenuBtn.put(R.id.rep9,1);

        // The four picture views open a zoom and zimg closes it. plus opens the shop and
        // btnindlvlchoice leads back toward the main screen.
        Manager.MenuBtn.put(R.id.img1,1);
        Manager.MenuBtn.put(R.id.img2,1);
        Manager.MenuBtn.put(R.id.img3,1);
        Manager.MenuBtn.put(R.id.img4,1);
        Manager.MenuBtn.put(R.id.zimg,1);
        Manager.MenuBtn.put(R.id.plus,1);
        Manager.MenuBtn.put(R.id.btnindlvlchoice,1);

        Manager.MenuBtn.put(R.id.bonus0,1);
        // options
        Manager.MenuBtn.put(R.id.buttonbacktogame,2);
        // Group 2 holds the two ids handled by BackButton.
        Manager.MenuBtn.put(R.id.buttonoption,2);
        // Shop
        Manager.MenuBtn.put(R.id.Buy01,3);
        // Group 3 holds the shop ids handled by BoutiqueBtn: direct purchases, bundle buttons,
        // premium and the two back buttons.
        Manager.MenuBtn.put(R.id.Buy02,3);
        Manager.MenuBtn.put(R.id.Buy03,3);
        Manager.MenuBtn.put(R.id.Buy04,3);
        Manager.MenuBtn.put(R.id.buttonj5,3);
        Manager.MenuBtn.put(R.id.buttonj25,3);
        Manager.MenuBtn.put(R.id.buttonj50,3);
        Manager.MenuBtn.put(R.id.buttonj100,3);
        Manager.MenuBtn.put(R.id.btnpreums,3);
        Manager.MenuBtn.put(R.id.backmag,3);
        Manager.MenuBtn.put(R.id.backAchat,3);

        // Bonus
        Manager.MenuBtn.put(R.id.freevids,4);
        // Group 4 holds the bonus panel ids handled by BonusBtn.
        Manager.MenuBtn.put(R.id.oui,4);
        Manager.MenuBtn.put(R.id.non,4);
        Manager.MenuBtn.put(R.id.ShopBtn,4);
        // Display Nextbtn
        Manager.MenuBtn.put(R.id.lvlup,5);
        // Group 5 holds the level-end ids whose cases sit in LevelNext.
        Manager.MenuBtn.put(R.id.GetYourBonusBtn,5);
        Manager.MenuBtn.put(R.id.share_btn,5);
        Manager.MenuBtn.put(R.id.gonoteme,5);
        Manager.MenuBtn.put(R.id.Winbtnpreums,5);

        // NaN
        Manager.MenuBtn.put(R.id.BackNan,6);
        // Group 6 holds the NaN panel ids handled by NanBtn. goBuytockens and NoStarsShopBtn share
        // one case there.
        Manager.MenuBtn.put(R.id.gofreetockens,6);
        Manager.MenuBtn.put(R.id.goBuytockens,6);
        Manager.MenuBtn.put(R.id.NoStarsShopBtn,6);

        // Middle page
        Manager.MenuBtn.put(R.id.dlbtn,7);
        // Group 7 holds the middle page ids handled by MiddleBtn.
        Manager.MenuBtn.put(R.id.NoteBonus,7);

        // NoteMe
        Manager.MenuBtn.put(R.id.TwoStarsButton,8);
        // Group 8 holds the rating screen ids handled by NoteMeBtn. The stars star0 to star4 map
        // to indexes 0 to 4.
        Manager.MenuBtn.put(R.id.nothx,8);
        Manager.MenuBtn.put(R.id.star0,8);
        Manager.MenuBtn.put(R.id.star1,8);
        Manager.MenuBtn.put(R.id.star2,8);
        Manager.MenuBtn.put(R.id.star3,8);
        Manager.MenuBtn.put(R.id.star4,8);
    }

   // --------------------------------------
   // HANDLE Menu click here with CASE
   // --------------------------------------
    void HandleMenuClick(GamePlay ctx, int id)
    {
        // Any id without a case here does nothing. Mode buttons set Manager.State before calling
        // MainMenuTransition, and option toggles flip a GameManager flag before asking the title
        // UI to redraw that option.
        switch (id)
        {

            case R.id.QuitButton:
                // finish() closes the activity and System.exit(0) then ends the whole process at
                // once, so the code after it does not run.
                ctx.finish();
                System.exit(0);
                break;

            case R.id.bk3:
                ManageUITitle MTitle = ManageUITitle.get();
                if (MTitle != null){MTitle.backFromMode(ctx);}
                break;

            case R.id.btneasy:
                // Easy mode needs no unlock, only an unplayed level: actualeasy must still be
                // below easyMax. When every easy level is done the tap is ignored and no message
                // is shown.
                if(Manager.actualeasy < Manager.easyMax)
                {
                    Manager.State = 1;
                    MainMenuTransition(ctx);
                }
                break;

            case R.id.btnmedium:
                // Medium needs both enough completed levels overall and a remaining medium level.
                // For example, with unlockMedium 10 and totalLeveldone 7 the else branch runs, and
                // while medium levels remain it shows the unlock message filled with "10".
                if (Manager.totalLeveldone >= Manager.unlockMedium && Manager.actualmedium < Manager.mediumMax)
                {
                    Manager.State = 2;
                    MainMenuTransition(ctx);
                }
                else
                {
                    // This re-check keeps the unlock message from showing once medium is
                    // exhausted. In that case the tap does nothing at all.
                    if (Manager.actualmedium < Manager.mediumMax)
                    {
                        // String.format puts the unlock count, turned into text, into the
                        // placeholder of R.string.unlockmode. The four numbers are passed
                        // unchanged to InfosDisplay.info.
                        info(ctx,12,1,6,0,
                                String.format(ctx.getResources().getString(R.string.unlockmode)
                                ,String.valueOf(Manager.unlockMedium)));
                    }

                }
                break;

            case R.id.btnhard:
                // Hard follows the same rule as medium, using unlockHard and hardMax, and stores
                // State 3.
                if (Manager.totalLeveldone >= Manager.unlockHard && Manager.actualhard < Manager.hardMax)
                {
                    Manager.State = 3;
                    MainMenuTransition(ctx);
                }
                else
                {
                    if (Manager.actualhard < Manager.hardMax)
                    {
                        info(ctx,12,1,6,0,
                                String.format(ctx.getResources().getString(R.string.unlockmode)
                                ,String.valueOf(Manager.unlockHard)));
                    }

                }
                break;
            case R.id.btnspe:
                // The special mode follows the same unlock rule with unlockSpe and speMax. It
                // stores State 4 and also raises LaunchSpe before the transition starts.
                if (Manager.totalLeveldone >= Manager.unlockSpe && Manager.actualspe < Manager.speMax)
                {
                    Manager.State = 4;
                    Manager.LaunchSpe = true;
                    MainMenuTransition(ctx);
                }
                else
                {
                    if (Manager.actualspe < Manager.speMax)
                    {
                        info(ctx,12,1,6,0,
                                String.format(ctx.getResources().getString(R.string.unlockmode)
                                ,String.valueOf(Manager.unlockSpe)));
                    }

                }
                break;

            case R.id.ioptions:
                ManageUITitle MTitleO = ManageUITitle.get();
                if (MTitleO != null){MTitleO.ShowOption(ctx);}
                break;

            case R.id.optionback:
                ManageUITitle MTitleOB = ManageUITitle.get();
                if (MTitleOB != null){MTitleOB.closeOption(ctx);}
                break;

            case R.id.icreditZ:
                ManageUITitle MTitleUI = ManageUITitle.get();
                if (MTitleUI != null){MTitleUI.ShowHideInfo(ctx,true);}
                break;

            case R.id.credzbkbtn:
                ManageUITitle MTitle00 = ManageUITitle.get();
                if (MTitle00 != null){MTitle00.ShowHideInfo(ctx,false);}
                break;

            case R.id.tic00:
                // The flag flips first so that OptionButtonUpdate(ctx,0) draws the new setting.
                // The player is only touched when backgroundmusic exists, and pause() keeps its
                // position so a later start() resumes from there.
                Manager.Music = !Manager.Music;
                ManageUITitle MTitlex = ManageUITitle.get();
                if (MTitlex != null){MTitlex.OptionButtonUpdate(ctx,0);}
                    if (Manager.backgroundmusic != null)
                    {
                        if(Manager.Music)
                        {
                            Manager.backgroundmusic.start();
                        }
                        else
                        {
                            Manager.backgroundmusic.pause();
                        }
                    }
                break;

            case R.id.tic10:
                // The confirmation sound plays on every press, whichever way the flag now points.
                // Each tap creates a new MediaPlayer, and the completion listener releases it once
                // the sound ends so players do not pile up.
                Manager.Sound = !Manager.Sound;
                ManageUITitle MTitleSound = ManageUITitle.get();
                if (MTitleSound != null){MTitleSound.OptionButtonUpdate(ctx,1);}
                MediaPlayer confirm = MediaPlayer.create(ctx, R.raw.soundonoff);
                confirm.setOnCompletionListener(MediaPlayer::release);
                confirm.start();
                break;

            case R.id.tic20:
                // As with sound, the 200 ms buzz runs on every toggle, including the one that
                // turns vibration off, so the user feels the change.
                Manager.Vibration = !Manager.Vibration;
                ManageUITitle MTitleVib = ManageUITitle.get();
                if (MTitleVib != null){MTitleVib.OptionButtonUpdate(ctx,2);}
                Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(200);
                break;

            case R.id.play:
                // While the tutorial is unfinished and SubTuto is set, State 0 goes straight into
                // play and skips mode selection. Otherwise GoToMode shows the mode choice, whose
                // buttons set States 1 to 4.
                if (!Manager.TutoDone && Manager.SubTuto)
                {
                    Manager.State = 0;MainMenuTransition(ctx);
                }
                else
                {
                    ManageUITitle MTitlePlay = ManageUITitle.get();
                    if (MTitlePlay != null){MTitlePlay.GoToMode(ctx);}
                }
                break;

        }
    }

    /**
     * Callers store the wanted Manager.State before calling. If UIManager.get() returns null, the
     * transition is skipped and State stays changed.
     */
    void MainMenuTransition(GamePlay ctx)
    {
        UIManager UI = UIManager.get();
        if (UI != null){UI.MainMenuTransition(ctx);}
    }

    /**
     * Forwards all five arguments to InfosDisplay unchanged. Nothing is shown when that helper is
     * unavailable.
     */
    void info(GamePlay ctx,int What,int Time,int OneorTwo,int TextInfo,String TextInsert)
    {
        InfosDisplay Infos = InfosDisplay.get();
        if (Infos != null){Infos.info(ctx,What,Time,OneorTwo,TextInfo,TextInsert);}
    }

    // --------------------------------------
    // HANDLE GAMEPLAY click here with CASE
    // --------------------------------------
    void HandleGameBtn(GamePlay ctx, int id)
    {
        // Each case only picks an index or a helper call. Letters, answers and zoom are handled by
        // PlayBtn and Zoom.
        switch (id)
        {

            // The view id and a 0-based picture index both go to Zoom, so img1 becomes index 0 and
            // img4 becomes index 3.
            case R.id.img1:
                ZoomImg(ctx,R.id.img1,0);
                break;

            case R.id.img2:
                ZoomImg(ctx,R.id.img2,1);
                break;

            case R.id.img3:
                ZoomImg(ctx,R.id.img3,2);
                break;

            case R.id.img4:
                ZoomImg(ctx,R.id.img4,3);
                break;

            // Tapping the enlarged picture undoes the zoom.
            case R.id.zimg:
                Zoom ZM = Zoom.get();
                if (ZM != null) {ZM.DeZoom(ctx);}
                break;

            case R.id.lettre0:
                pressedButton(ctx,0);
                break;

            case R.id.lettre1:
                pressedButton(ctx,1);
                break;

            case R.id.lettre2:
                pressedButton(ctx,2);
                break;

            case R.id.lettre3:
                pressedButton(ctx,3);
                break;

            case R.id.lettre4:
                pressedButton(ctx,4);
                break;

            case R.id.lettre5:
                pressedButton(ctx,5);
                break;

            case R.id.lettre6:
                pressedButton(ctx,6);
                break;

            case R.id.lettre7:
                pressedButton(ctx,7);
                break;

            case R.id.lettre8:
                pressedButton(ctx,8);
                break;

            case R.id.lettre9:
                pressedButton(ctx,9);
                break;

            case R.id.lettre10:
                pressedButton(ctx,10);
                break;

            case R.id.lettre11:
                pressedButton(ctx,11);
                break;

            case R.id.rep0:
                pressedrep(ctx,0);
                break;

            case R.id.rep1:
                pressedrep(ctx,1);
                break;

            case R.id.rep2:
                pressedrep(ctx,2);
                break;

            case R.id.rep3:
                pressedrep(ctx,3);
                break;

            case R.id.rep4:
                pressedrep(ctx,4);
                break;

            case R.id.rep5:
                pressedrep(ctx,5);
                break;

            case R.id.rep6:
                pressedrep(ctx,6);
                break;

            case R.id.rep7:
                pressedrep(ctx,7);
                break;

            case R.id.rep8:
                pressedrep(ctx,8);
                break;

            case R.id.rep9:
                pressedrep(ctx,9);
                break;

            case R.id.plus:
                ShowBoutique(ctx);
                break;

            case R.id.btnindlvlchoice:
                DisplayBackToMain(ctx);
                break;

            //Bonus
            case R.id.bonus0:
                // During the first tutorial step (HowtoState 0 with GlobalTuto on), TryBonus0 is
                // raised and the tutorial moves to step two before the bonus panel opens.
                // BonusBtn's oui case later checks the same condition and clears the flag.
                if (Manager.HowtoState == 0 && Manager.GlobalTuto)
                {
                    Manager.TryBonus0 = true;
                    Tuto TT = Tuto.get();
                    if (TT != null) {TT.InfoBulleFadeOut(ctx);}
                    if (TT != null) {TT.TutoStepTwo(ctx);}
                }

                // The bonus panel opens whether or not the tutorial branch ran.
                UIManager UI = UIManager.get();
                if (UI != null) {UI.ShowUseBonus(ctx);}
                break;
        }
    }

    /**
     * Gets the letter index from HandleGameBtn and passes it on to PlayBtn together with the
     * activity.
     */
    void pressedButton(GamePlay Ctx, int view)
    {
        PlayBtn play = PlayBtn.get();
        if (play != null){play.pressedButton(Ctx,view);}
    }
    void pressedrep(GamePlay Ctx, int view)
    {
        PlayBtn play = PlayBtn.get();
        if (play != null){play.pressedrep(Ctx,view);}
    }
    /**
     * id is the tapped view and which is its 0-based position among the four pictures.
     */
    void ZoomImg(GamePlay Ctx, int id,int which)
    {
        Zoom ZM = Zoom.get();
        if (ZM != null){ZM.ZoomImg(Ctx,id,which);}
    }

    void ShowBoutique(GamePlay Ctx)
    {
        UIManager ShowBout = UIManager.get();
        if (ShowBout != null) {ShowBout.ShowBoutique(Ctx);}
    }

    void DisplayBackToMain(GamePlay Ctx)
    {
        UIManager DispBack = UIManager.get();
        if (DispBack != null) {DispBack.DisplayBackToMain(Ctx);}
    }

    // --------------------------------------
    // back button here
    // --------------------------------------
    void BackButton(GamePlay ctx, int id)
    {
        // If UIManager is unavailable, neither case runs, so buttonoption does not save either.
        UIManager UI = UIManager.get();
        if (UI != null)
        {
            switch (id)
            {

                case R.id.buttonbacktogame:

                    UI.ClosebackToMain(ctx);

                    break;
                case R.id.buttonoption:
                    // The game is saved before BackTomain, so progress is written before the game
                    // screen is left.
                    SaveGame SG = SaveGame.get();
                    if (SG != null){SG.SaveMe(ctx);}
                    UI.BackTomain(ctx);
                    break;
            }
        }
    }
    // --------------------------------------
    // Boutique button here
    // --------------------------------------
    void BoutiqueBtn(GamePlay ctx, int id)
    {
        // Shop purchases go through InappPurchase with a SkuDetails field of GameManager. Buy01 to
        // Buy04 and the bundle buttons use Item0, Item1, Item2 and Item4, and the premium buttons
        // use Item3.
        switch (id)
        {

            case R.id.Buy01:
                // CloseOnAchat runs right after the purchase flow is requested and does not wait
                // for its result.
                LaunchPurchaseFlow(ctx,Manager.Item0);
                CloseOnAchat(ctx);
                break;

            case R.id.Buy02:
                LaunchPurchaseFlow(ctx,Manager.Item1);
                CloseOnAchat(ctx);
                break;

            case R.id.Buy03:
                LaunchPurchaseFlow(ctx,Manager.Item2);
                CloseOnAchat(ctx);
                break;

            case R.id.Buy04:
                LaunchPurchaseFlow(ctx,Manager.Item4);
                CloseOnAchat(ctx);
                break;

            case R.id.backmag:
                HideBoutique(ctx,true);
                break;

            case R.id.btnpreums:
                // Shop buttons are disabled before the premium flow opens, so they cannot be
                // pressed again while it is starting.
                ManageBoutiqueBtn(ctx,false);
                LaunchPurchaseFlow(ctx,Manager.Item3);
                break;

            case R.id.buttonj5:
                // The bundle is only offered while the new total would stay within nbindiceMax.
                // For example, with Indice 95, Achat0 10 and a cap of 100, the total is 105, so
                // the shop is hidden and the OnAchat panel is filled for index 0 instead of
                // buying.
                if ((Manager.Indice + Manager.Achat0) > Manager.nbindiceMax)
                {
                    HideBoutique(ctx, false);
                    OnAchat(ctx);
                    updateAchat(ctx, 0);
                }
                else
                {
                    if ((Manager.Indice + Manager.Achat0) <= Manager.nbindiceMax)
                    {
                        // Disables the shop buttons, then starts the purchase of Item0.
                        ManageBoutiqueBtn(ctx, false);
                        LaunchPurchaseFlow(ctx, Manager.Item0);
                    }
                }
                break;


            case R.id.buttonj25:

                if ((Manager.Indice + Manager.Achat0) > Manager.nbindiceMax)
                {
                    HideBoutique(ctx, false);
                    OnAchat(ctx);
                    updateAchat(ctx, 0);
                }
                else
                {
                    if ((Manager.Indice + Manager.Achat0) <= Manager.nbindiceMax)
                    {
                        ManageBoutiqueBtn(ctx, false);
                        LaunchPurchaseFlow(ctx, Manager.Item1);
                    }
                }
                break;

            case R.id.buttonj50:
                // For this bundle the limit test uses Achat1 and the panel is filled for index 1.
                // The purchase branch buys Item2.
                if ((Manager.Indice + Manager.Achat1) > Manager.nbindiceMax)
                {
                    HideBoutique(ctx, false);
                    OnAchat(ctx);
                    updateAchat(ctx, 1);
                }
                else
                {
                    if ((Manager.Indice + Manager.Achat0) <= Manager.nbindiceMax)
                    {
                        ManageBoutiqueBtn(ctx, false);
                        LaunchPurchaseFlow(ctx, Manager.Item2);
                    }
                }
                break;

            case R.id.buttonj100:
                // For this bundle the limit test uses Achat2 and the panel is filled for index 2.
                // The purchase branch buys Item4.
                if ((Manager.Indice + Manager.Achat2) > Manager.nbindiceMax)
                {
                    HideBoutique(ctx, false);
                    OnAchat(ctx);
                    updateAchat(ctx, 2);
                }
                else
                {
                    if ((Manager.Indice + Manager.Achat0) <= Manager.nbindiceMax)
                    {
                        ManageBoutiqueBtn(ctx, false);
                        LaunchPurchaseFlow(ctx, Manager.Item4);
                    }
                }
                break;
            case R.id.backAchat:
                CloseOnAchat(ctx);
                break;

        }

    }

    /**
     * skuDetails comes straight from a GameManager field. Nothing happens when InappPurchase.get()
     * returns null.
     */
    void LaunchPurchaseFlow(GamePlay ctx, SkuDetails skuDetails)
    {
        InappPurchase InApp = InappPurchase.get();
        if (InApp != null){ InApp.LaunchPurchaseFlow(ctx,skuDetails);}
    }

    void CloseOnAchat(GamePlay ctx)
    {
        UIManager UI = UIManager.get();
        if (UI != null){UI.CloseOnAchat(ctx);}
    }

    /**
     * The flag is true when the shop's own back button closes it, and false when the shop is
     * hidden to show the limit panel.
     */
    void HideBoutique(GamePlay ctx,boolean BtnLcick)
    {
        UIManager UI = UIManager.get();
        if (UI != null){UI.Hideboutique(ctx,BtnLcick);}
    }

    void OnAchat(GamePlay ctx)
    {
        UIManager UI = UIManager.get();
        if (UI != null){UI.OnAchat(ctx);}
    }

    /**
     * j is the bundle index 0, 1 or 2 chosen by the bundle buttons above.
     */
    void updateAchat(GamePlay ctx, int j)
    {
        InappPurchase.get().updateAchat(ctx ,j);
    }

    /**
     * Unlike the other helpers, ButtonSetUp.get needs the activity. OnOff false disables the shop
     * buttons.
     */
    void ManageBoutiqueBtn(GamePlay ctx,boolean OnOff)
    {
        ButtonSetUp Boutique = ButtonSetUp.get(ctx);
        if (Boutique != null) {Boutique.ManageBoutiqueBtn(OnOff);}
    }

    // --------------------------------------
    // handle bonus btn here
    // --------------------------------------
    void BonusBtn(GamePlay ctx, int id)
    {
        // Whatthebonus records which bonus path was taken: 2 for the word bonus and 1 for the
        // rewarded video.
        switch (id)
        {
            // yes, use the word bonus
            case R.id.oui:
                Manager.Whatthebonus = 2;
                // In the first tutorial step the try flag is cleared and HowtoState moves past 0,
                // so this branch and the bonus0 branch in HandleGameBtn cannot fire again. bonus0
                // gets TutoTry true here, and the panel is closed only on this path.
                if (Manager.HowtoState == 0 && Manager.GlobalTuto)
                {
                    Manager.TryBonus0 = false;
                    Manager.HowtoState ++;
                    bonus0(ctx,true);
                    CloseBonus(ctx);
                }
                else
                {
                    bonus0(ctx,false);
                }
                break;
            // No dont get the word
            case R.id.non:
                CloseBonus(ctx);
                break;

            case R.id.freevids:
                // Both flags are set and the panel is closed before the rewarded video is
                // requested.
                Manager.fromVidsToken = true;
                Manager.Whatthebonus = 1;
                CloseBonus(ctx);
                ctx.ShowRewardedVideoAd();
                break;
            case R.id.ShopBtn:
                // Closes the bonus panel and then opens the shop.
                CloseBonus(ctx);
                ShowBoutique(ctx);
                break;
        }
    }

    void CloseBonus(GamePlay ctx)
    {
        UIManager UI = UIManager.get();
        if (UI != null){UI.CloseBonus(ctx);}
    }

    /**
     * TutoTry is a boxed Boolean, and the true and false literals from BonusBtn are autoboxed.
     */
    void bonus0(GamePlay ctx, Boolean TutoTry)
    {
        BonusClue BonusC = BonusClue.get();
        if (BonusC != null){BonusC.bonus0(ctx, TutoTry);}
    }

    // --------------------------------------
    // Handle Nan Here
    // --------------------------------------
    void NanBtn(GamePlay ctx, int id)
    {
        switch (id)
        {
            // Leaving the panel also clears NoteLaunched and FromBonusNoteMe.
            case R.id.BackNan:
                HideNan(ctx);
                Manager.NoteLaunched= false;
                Manager.FromBonusNoteMe = false;
                break;

            case R.id.gofreetockens:
                HideNan(ctx);
                ctx.ShowRewardedVideoAd();
                break;
            case R.id.goBuytockens:
            // Both ids fall into one case and lead to the same place.
            case R.id.NoStarsShopBtn:
                HideNanAndShowBoutique(ctx);
                break;
        }

    }

    void HideNan(GamePlay ctx)
    {
        UIManager UI = UIManager.get();
        if (UI != null) {UI.HideNan(ctx);}
    }
    void HideNanAndShowBoutique(GamePlay ctx)
    {
        // The panel is hidden first and the shop is then shown.
        HideNan(ctx);
        ShowBoutique(ctx);
    }
    // --------------------------------------
    // level next buttons here
    // --------------------------------------
    void LevelNext(GamePlay ctx, int id)
    {
        switch (id)
        {
            // CheckEnd decides whether the level sequence is over. If that helper is missing,
            // Levelfinished stays false and the not-finished path runs.
            case R.id.lvlup:
                CheckEnd End = CheckEnd.get();

                boolean Levelfinished = false;
                if (End != null) {Levelfinished = End.checkend();}

                if (!Levelfinished)
                {
                    // show interstitial
                    ctx.ShowInterstitialAd();
                    // whatToDo is shown only in State 4 while WHatToDo is set.
                    if (Manager.State == 4 && Manager.WHatToDo)
                    {
                        UIManager UI = UIManager.get();
                        if (UI != null){UI.whatToDo(ctx);}
                    }

                    if (Manager.State == 1)
                    {
                        if (Manager.HowtoState == 0 && Manager.GlobalTuto)
                        {
                            // In easy mode during the first tutorial step, the info bubble appears
                            // only when totalLeveldone equals TutoExecute exactly.
                            if (Manager.totalLeveldone == Manager.TutoExecute)
                            {
                                Tuto TT = Tuto.get();
                                if (TT != null) {TT.manageInfobulle(ctx);}
                            }
                        }
                    }
                    RateTheApp Rater = RateTheApp.get();
                    boolean MakeMeRate = false;

                    if (Rater != null){MakeMeRate= Rater.NoteMePourLagloire(ctx);}

                    // When the rater asks for a rating, LaunchNote is raised, game buttons are
                    // disabled and ShowNaN(ctx,false) opens the panel, the same sequence as the
                    // NoteBonus case in MiddleBtn.
                    if (MakeMeRate)
                    {
                        Manager.LaunchNote = true;
                        ButtonSetUp BttSetUp = ButtonSetUp.get(ctx);
                        if (BttSetUp != null){BttSetUp.ManageGlobalgameButton(false);}
                        UIManager UI = UIManager.get();
                        if (UI != null){UI.ShowNaN(ctx,false);}
                    }
                }
                else
                {
                    // The threshold is the sum of the three mode sizes, so with 30 levels each
                    // alarms are cancelled once totalLeveldone reaches 90. The special mode's
                    // count is not part of this sum.
                    if (Manager.totalLeveldone >= (Manager.easyMax + Manager.mediumMax + Manager.hardMax))
                    {
                        NotificationManagement NM = NotificationManagement.get();
                        if (NM != null)
                        {
                            // The same string resource fills both text arguments of the
                            // notification used to cancel the alarms.
                            NM.cancelAllAlarm(ctx, NM.getNotification(ctx,
                                ctx.getResources().getString(R.string.ExtraData),
                                ctx.getResources().getString(R.string.ExtraData)));
                        }
                    }
                    UIManager UI = UIManager.get();
                    if (UI != null) {UI.GoToTheMiddle(ctx);}
                }
                // Runs after both branches, so the bonus display is closed whether or not the
                // level sequence ended.
                UIManager showBonus = UIManager.get();
                if (showBonus != null){showBonus.CloseShowMeBonus(ctx);}
                break;

            case R.id.GetYourBonusBtn:
                // The level is advanced first, then the explanation is hidden, and only then is
                // the bonus display shown.
                LevelUp(ctx);
                Explain Explanation = Explain.get();
                if (Explanation != null){Explanation.HideExpl(ctx);}

               UIManager ShowBonusEnd = UIManager.get();
                if (ShowBonusEnd != null){ShowBonusEnd.ShowMeBonus(ctx);}
                break;

            case R.id.Winbtnpreums:
                ManageButtonOnPremiumBuy(ctx);
                // FromLvlUp is a boolean raised before the premium purchase of Item3. It is a
                // separate field from the int fromLvlUp tested in share_btn.
                Manager.FromLvlUp = true;
                LaunchPurchaseFlow(ctx,Manager.Item3);
                break;

            case R.id.share_btn:
                // Every step of this case is skipped if UIManager is unavailable, including the
                // reward and the call to noteMoi.
                UIManager UI = UIManager.get();
                if (UI != null)
                {
                    UI.HideNoteMe(ctx);
                    Manager.ShowNoteMe = false;
                    // The bonus text is shown only when fromLvlUp is exactly 1.
                    if (Manager.fromLvlUp == 1)
                    {
                        UI.BonusText(ctx);
                    }

                    StarsManager star = StarsManager.get();
                    // Applies Manager.noteMeBonus through StarsManager, then RateTheApp.noteMoi
                    // runs.
                    if (star != null) {star.bonusPlusMinus(ctx, false, 0, Manager.noteMeBonus);}

                    RateTheApp Rater = RateTheApp.get();
                    if (Rater != null) {Rater.noteMoi(ctx);}
                }
                break;
        }
    }

    void LevelUp(GamePlay ctx)
    {
        LevelUp LevelTheUp = LevelUp.get();
        if (LevelTheUp != null){LevelTheUp.LevelItUp(ctx);}
    }

    void ManageButtonOnPremiumBuy(GamePlay ctx)
    {
        UIManager UI = UIManager.get();
        if (UI != null){UI.ManageButtonOnPremiumBuy(ctx);}
    }


    void MiddleBtn(GamePlay ctx, int id)
    {
        switch (id)
        {
            // Returns from the middle page to the main screen.
            case R.id.dlbtn:
                UIManager UI = UIManager.get();
                if (UI != null) {UI.BackToMainFromTheMiddle(ctx);}
                break;

            case R.id.NoteBonus:
                // UI was declared in the dlbtn case, and the whole switch body is one scope, so
                // this case reuses the name but has to assign it before use.
                UI = UIManager.get();
                if (UI != null) {UI.CloseShowMeBonus(ctx);}
                Manager.LaunchNote = true;
                UI = UIManager.get();
                // Same sequence as the rating prompt in LevelNext: LaunchNote is raised before the
                // panel opens with false.
                if (UI != null) {UI.ShowNaN(ctx,false);}
                break;
        }
    }
    // --------------------------------------
    // HANDLE note me buttons
    // --------------------------------------
    void NoteMeBtn(GamePlay ctx, int id)
    {
        // If RateTheApp is unavailable, no case runs, not even nothx.
        RateTheApp Rater = RateTheApp.get();
        if (Rater != null)
        {
            switch (id)
            {
                case R.id.star0:
                    // The stars pass indexes 0 to 4 to PressedStars.
                    Rater.PressedStars(ctx,0);
                    break;
                case R.id.star1:
                    Rater.PressedStars(ctx,1);
                    break;
                case R.id.star2:
                    Rater.PressedStars(ctx,2);
                    break;
                case R.id.star3:
                    Rater.PressedStars(ctx,3);
                    break;
                case R.id.star4:
                    Rater.PressedStars(ctx,4);
                    break;

                case R.id.TwoStarsButton:
                    // Only when Manager.Rated is set does the rating get validated. Otherwise
                    // TxtRate shows a prompt and the screen stays open.
                    if (Manager.Rated)
                    {
                        Rater.ValidRate(ctx);
                    }
                    else
                    {
                        UIManager UI = UIManager.get();
                        if (UI != null){UI.TxtRate(ctx);}
                    }
                    break;
                case R.id.nothx:
                    // The UI declared in the TwoStarsButton else block is limited to that block,
                    // so this case can declare its own.
                    UIManager UI = UIManager.get();
                    if (UI != null){UI.HideNoteMe(ctx);}
                    // Dismissing hides the screen, clears ShowNoteMe and records the refusal in
                    // PressedNo.
                    Manager.ShowNoteMe = false;
                    Manager.PressedNo = true;
                    break;
            }
        }

    }

}
