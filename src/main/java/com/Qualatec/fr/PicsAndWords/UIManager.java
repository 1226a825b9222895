/*
 * Drives what the GamePlay activity shows, reading and writing fields of the shared GameManager.
 * The overlay methods inflate a layout through Tools.LayoutInflater with an index, fill its views
 * from Manager, record the current overlay in Manager.whatisDiplay and let ButtonListener wire its
 * buttons. Most Close and Hide methods first confirm with checkLayout that the layout is present
 * before removing it. While an overlay is open, most of them disable the board's buttons with
 * ButtonSetUp.ManageGlobalgameButton(false). Play runs from MainMenuTransition to
 * DisplayBoardGame, and NextStep or GoToTheMiddle then choose the next difficulty and reload the
 * level. One shared instance comes from get().
 */
package com.Qualatec.fr.PicsAndWords;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class UIManager {
    /**
     * Holds the shared instance only softly, so the garbage collector may clear it; get() rebuilds
     * it when that happens.
     */
    private static SoftReference<UIManager> ManageUI = new SoftReference<>(null);
    /**
     * Captured once when the instance is built, so a rebuilt UIManager takes
     * GameManager.getInstance() again; every method reads and writes game state through this
     * reference.
     */
    GameManager Manager = GameManager.getInstance();
    /**
     * Update text
     *
     * @param activity GamePlay
     */
    void countBonusUp(final GamePlay activity){
        // Both values are copied before branching, so the animation range stays fixed even if
        // Manager changes while it runs.
        final int indice = Manager.Indice;
        final int tagReward = Manager.tagReward;
        // Over the cap the counter only blinks; under it the count is animated; when the sum
        // equals nbindiceMaxNotSold neither branch runs and nothing happens.
        if(indice + tagReward> Manager.nbindiceMaxNotSold){
            Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.blink);
            TextView tv =  activity.findViewById(R.id.jbonus1);
            tv.startAnimation(anim);
        }
        else if(indice + tagReward< Manager.nbindiceMaxNotSold){
            ValueAnimator AnimBonusUp = new ValueAnimator();
            // Counts from the total before the reward to the total after it. Example: Indice 30
            // and tagReward 5 with a cap of 100 give 35 < 100, so the text runs from 25 to 30.
            AnimBonusUp.setObjectValues(indice-tagReward, indice);
            AnimBonusUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The view is looked up again on every frame and null-checked, so a layout
                    // removed during the 1.5 s run stops the text updates without a crash.
                    final TextView Bonus = activity.findViewById(R.id.jbonus1);
                    if (Bonus != null) {
                        Bonus.setText(String.valueOf(animation.getAnimatedValue()));
                    }

                }
            });

            // A custom evaluator keeps the animated value an Integer. At fraction 0.5 from 25 to
            // 30 it returns Math.round(27.5), which is 28.
            AnimBonusUp.setEvaluator(new TypeEvaluator<Integer>() {
                public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                    return Math.round(startValue + (endValue - startValue) * fraction);
                }
            });
            AnimBonusUp.setDuration(1500);
            AnimBonusUp.start();
        }

    }

    /**
     * Clear all the Layout and Open the riddle
     * @param activity GamePlay
     */
    void OpenGlobalScene(GamePlay activity) {
        // Cleared even when the scene already exists, so whatToDo no longer returns early because
        // of the title screen.
        Manager.OnTitle = false;

        // Inflating only when absent makes repeated calls harmless.
        if (!checkLayout(activity, R.id.globalscene)) {
            LayoutInflater(activity, 9, true);
            LinearLayout GlobalScene = activity.findViewById(R.id.globalscene);
            // Starts at Manager.AlphaBord; BackTomain sets it to 0, and FadeIntGlobalSCene later
            // brings the scene to full opacity.
            GlobalScene.setAlpha(Manager.AlphaBord);
        }
    }

    /**
     * Display the layout with the riddle
     * @param activity GamePlay
     */
    void ShowmainScene(GamePlay activity) {
        // Requires OpenGlobalScene to have inflated the scene first, because the result is used
        // without a null check.
        LinearLayout GlobalScene = activity.findViewById(R.id.globalscene);
        GlobalScene.setVisibility(View.VISIBLE);
        ButtonListener BttListener = ButtonListener.get();
        if(BttListener != null) {
            BttListener.SetmaingameButton(activity);
        }
        UpdatecenterBTN(activity);
    }

    /**
     * Crear and close the layout of the riddle
     * @param activity GamePlay
     */
    void CloseMainScene(GamePlay activity) {
        if (checkLayout(activity, R.id.globalscene)) {
            LayoutInflater(activity, 9, false);
        }
    }

    void UpdatecenterBTN(GamePlay activity) {
        Button btninfo = activity.findViewById(R.id.bonus0);
        // The centre button stays hidden until at least one level has been completed.
        if (Manager.totalLeveldone == 0) {
            btninfo.setVisibility(View.INVISIBLE);

        } else {
            btninfo.setVisibility(View.VISIBLE);

        }
        // Switches the button to the help background and label once the how-to state is at least 1
        // and more than 10 levels are done. No branch here restores the earlier look.
        if((Manager.HowtoState >= 1 && Manager.totalLeveldone >10)) {
            btninfo.setBackgroundResource(R.drawable.helpb);
            btninfo.setText(activity.getResources().getString(R.string.ExtraData));
        }


    }

    /**
     * Ste UP the riddle
     * @param activity GamePlay
     */
    void SetUpRiddle(GamePlay activity) {
        List<String> li = new ArrayList<String>();
        String s = null;

        int ImgSource = 0;

        // With State 0 no names are read and li stays empty, so the image loops below load
        // nothing.
        if (Manager.State != 0) {
            Tools TL = Tools.get();

            if(TL != null) {
                // Looks up a resource whose name is Manager.img0 and whose type is Manager.string.
                // If Tools is unavailable the id stays 0.
                ImgSource = TL.getResourceId(activity, Manager.img0, Manager.string, activity.getPackageName());
            }
            // When the named resource does not exist, the list of names comes from easyFailImage
            // instead.
            if (CheckREssExist(activity, Manager.img0, Manager.string)) {
                s = activity.getResources().getString(ImgSource);
            } else {
                s = activity.getResources().getString(R.string.easyFailImage);
            }

            // The resource is a comma-separated list of image names. Each name becomes an asset
            // path made of the Levels prefix, the name and the jpg suffix, so "a,b" gives two
            // paths.
            String[] namearr = s.split(",");
            for (int i = 0; i < namearr.length; i++) {
                li.add(i, activity.getResources().getString(R.string.Levels) + namearr[i] + activity.getResources().getString(R.string.jpg));

                // Manager.Explanation must have at least as many slots as the list has names, or
                // this store throws.
                Manager.Explanation[i] = namearr[i];

            }
        }
        int[] IMGID = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
        int[] IMGTEXT = {R.id.imgexpl0, R.id.imgexpl1, R.id.imgexp2, R.id.imgexpl3};


        // In states other than 4, up to four images fill img1 to img4 in order; extra names are
        // ignored. Caption images are loaded only in states 1 and 2.
        if (Manager.State != 4) {
            for (int i = 0; i < IMGID.length; i++) {
                if (i < li.size()) {
                    LoadImage(activity, 0, li.get(i), IMGID[i]);
                    if (Manager.State == 1 || Manager.State == 2) {
                        LoadImage(activity, 1, li.get(i), IMGTEXT[i]);
                    }
                }
            }
        } else {
            if(Manager.Speciallevel == 1) {
                for (int i = 0; i < IMGID.length; i++) {
                    if (i < li.size()) {
                        LoadImage(activity, 0, li.get(i), IMGID[i]);

                    }
                }
            }

            // For a state-4 level with Speciallevel other than 1, the four-image panel is swapped
            // for the single-image panel, bonus0 moves to the bottom centre, and only the first
            // name is loaded. NextStep undoes this layout for other states.
            if(Manager.Speciallevel !=1) {
               final LinearLayout btnimg0 = activity.findViewById(R.id.btnimg0);
               btnimg0.setVisibility(View.INVISIBLE);
               final LinearLayout btnimg1 = activity.findViewById(R.id.btnimg1);
               btnimg1.setVisibility(View.VISIBLE);
                final Button bonus0 = activity.findViewById(R.id.bonus0);
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bonus0.getLayoutParams();
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                bonus0.setLayoutParams(lp);
                LoadImage(activity, 0, li.get(0), R.id.bsimg0);

            }


        }


    }

    /**
     * Show the back to main layout
     * @param activity GamePlay
     */
    void DisplayBackToMain(GamePlay activity) {
        // Records overlay 8 as current; ClosebackToMain puts this back to 0.
        Manager.whatisDiplay = 8;
        LayoutInflater(activity, 7, true);

        ButtonListener BttListener = ButtonListener.get();
        if(BttListener != null) {
            BttListener.BacktoMainBtn(activity);
        }

        FrameLayout ob = activity.findViewById(R.id.onbackbutton);
        ob.setVisibility(View.VISIBLE);
        ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
        if(BttSetUp != null) {
            // Board buttons stay disabled while the back-to-main prompt is open.
            BttSetUp.ManageGlobalgameButton(false);
        }

    }

    void ClosebackToMain(GamePlay activity) {
        if (checkLayout(activity, R.id.onbackbutton)) {
            FrameLayout ob = activity.findViewById(R.id.onbackbutton);
            ob.setVisibility(View.GONE);
            Manager.whatisDiplay = 0;
            LayoutInflater(activity, 7, false);
        }
        // Board buttons are re-enabled even when the prompt was not present, so this also works as
        // a plain reset.
        ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
        if(BttSetUp != null) {
            BttSetUp.ManageGlobalgameButton(true);
        }
    }

    /**
     * Show the nan layout
     * @param activity GamePlay
     * @param free boolean
     */
    void ShowNaN(GamePlay activity, boolean free) {
        ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
        if(BttSetUp != null) {
            BttSetUp.ManageGlobalgameButton(false);
        }

        LayoutInflater(activity, 3, true);
        ButtonListener BttListener = ButtonListener.get();
        if(BttListener != null) {
            BttListener.BtnNan(activity);
        }
        FrameLayout nan = activity.findViewById(R.id.nan);
        LinearLayout ll = activity.findViewById(R.id.nanjetonspay);
        LinearLayout noStar = activity.findViewById(R.id.NoStarsShoplayout);
        LinearLayout jg = activity.findViewById(R.id.nanjetonsgratos);
        TextView nanDescrip = activity.findViewById(R.id.infoGame);
        Manager.whatisDiplay = 3;
        // Runs at most once: NoteLaunched is set and LaunchNote cleared, so later calls take the
        // else branch.
        if (Manager.LaunchNote && !Manager.NoteLaunched) {
            Manager.NoteLaunched = true;
            Manager.LaunchNote = false;
            jg.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            String rate = activity.getResources().getString(R.string.NoteTheapp);
            nanDescrip.setText(rate);
            LinearLayout star = activity.findViewById(R.id.Onestar);
            // Reset so that a star has to be chosen again on the prompt just shown.
            Manager.ValidStar =false;
            Button backbutton = activity.findViewById(R.id.BackNan);
            backbutton.setText(activity.getResources().getString(R.string.ratebtn2));
            RateTheApp RTheApp = RateTheApp.get();
            if(RTheApp != null){
                RTheApp.LaunchNoteRate (activity);
            }
            LinearLayout stars = activity.findViewById(R.id.TwoStars);
            stars.setVisibility(View.VISIBLE);
            star.setVisibility(View.VISIBLE);
            if(BttListener != null) {
                BttListener.BtnStars(activity);
            }
        }
        else {
            int bonuspay;
            GetInfoData GetData = GetInfoData.get();
            if(GetData != null){
                // The price of a bonus comes from GetInfoData; when that helper is unavailable the
                // price is treated as 0, and then Indice < 0 never holds for a non-negative
                // balance.
                bonuspay = GetData.GoodBonus();
            }else {
                bonuspay = 0;
            }

            // Shows the out-of-tokens panel only for bonus type 2 when the balance is below the
            // price. Example: Indice 3 against a price of 5 shows it.
            if(Manager.Indice < bonuspay && Manager.Whatthebonus == 2){
                nan.setVisibility(View.VISIBLE);
                noStar.setVisibility(View.VISIBLE);
                Manager.whatisDiplay = 3;
            }

            // Checked independently of the previous test. A free offer with no rewarded ad loaded
            // hides both token panels and replaces the text with the no-video message.
            if (activity.mRewardedAd == null && free) {
                nanDescrip.setText(activity.getResources().getString(R.string.nobonusvidsLoaded));
                ll.setVisibility(View.GONE);
                jg.setVisibility(View.GONE);
                nan.setVisibility(View.VISIBLE);
                noStar.setVisibility(View.VISIBLE);
                Manager.whatisDiplay = 3;

            }
        }
    }

    /**
     * Hide the neg layout and clear is
     * @param activity GamePlay
     */
    void HideNan(GamePlay activity) {
        // Buttons are re-enabled first and unconditionally; the overlay and the display code are
        // cleared only if overlay 3 exists.
        ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
        if(BttSetUp != null) {
            BttSetUp.ManageGlobalgameButton(true);
        }

        if (checkLayout(activity, R.id.nan)) {
            LayoutInflater(activity, 3, false);
            Manager.whatisDiplay = 0;
        }
    }

    /**
     * Show the UseBonus layout
     * @param activity GamePlay
     */
    void ShowUseBonus(GamePlay activity) {

        // Does nothing if the use-bonus overlay is already inflated, so a double tap cannot stack
        // a second copy or wire the buttons twice.
        if (!checkLayout(activity, R.id.usebonus)) {
            LayoutInflater(activity, 1, true);

            ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
            if(BttSetUp != null) {
                BttSetUp.ManageGlobalgameButton(false);
            }
            TextView option = activity.findViewById(R.id.oui);
            // With TryBonus0 set, the overlay shows only the reveal option and the glove
            // container, hides the rate, shop and back entries, and records display 5. Otherwise
            // it shows the price and records 9.
            if (Manager.TryBonus0) {
                FrameLayout ob = activity.findViewById(R.id.usebonus);
                option.setText(activity.getResources().getString(R.string.Reveal));
                final LinearLayout freenote = activity.findViewById(R.id.NoteMeBonus);
                freenote.setVisibility(View.GONE);
                final LinearLayout shop = activity.findViewById(R.id.shoplayout);
                shop.setVisibility(View.GONE);

                final LinearLayout backbtn = activity.findViewById(R.id.Back);
                backbtn.setVisibility(View.GONE);
                LinearLayout glove = activity.findViewById(R.id.Glovecontainer);
                glove.setVisibility(View.VISIBLE);
                ob.setVisibility(View.VISIBLE);
                Manager.whatisDiplay = 5;


            } else {
                int bonuspay;
                GetInfoData GetData = GetInfoData.get();
                if(GetData != null){
                    bonuspay = GetData.GoodBonus();
                }else {
                    bonuspay = 0;
                }


                // The price is inserted into the owntokens string as text, with 0 when GetInfoData
                // is unavailable.
                option.setText(String.format(activity.getResources().getString(R.string.owntokens), String.valueOf(bonuspay)));

                FrameLayout ob = activity.findViewById(R.id.usebonus);

                LinearLayout Glove = activity.findViewById(R.id.Glovecontainer);
                Glove.setVisibility(View.GONE);
                // The shop entry is hidden unless the shop is switched on in Manager.
                if(!Manager.BoutiqueActive) {
                    final LinearLayout shop = activity.findViewById(R.id.shoplayout);
                    shop.setVisibility(View.GONE);
                }
                ob.setVisibility(View.VISIBLE);
                Manager.whatisDiplay = 9;
            }


            // Button wiring runs after either branch has set visibilities, and only on the call
            // that inflated the overlay.
            ButtonListener BttListener = ButtonListener.get();
            if(BttListener != null) {
                BttListener.BtnShowBonus(activity);
            }


        }
    }

    /**
     * Clear the usebonus layout
     * @param activity GamePlay
     */
    void CloseBonus(GamePlay activity)
    {
        // Removal, the button re-enable and the display reset happen only when the overlay exists.
        if (checkLayout(activity, R.id.usebonus)) {
            LayoutInflater(activity, 1, false);

            ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
            if(BttSetUp != null) {
                BttSetUp.ManageGlobalgameButton(true);
            }
            Manager.whatisDiplay = 0;

        }
    }

    /**
     * Show the shop layout
     * @param activity GamePlay
     */
    void ShowBoutique (GamePlay activity)
    {
        ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
        if(BttSetUp != null) {
            BttSetUp.ManageGlobalgameButton(false);
        }
        LayoutInflater(activity, 6, true);
        final FrameLayout shoplayout = activity.findViewById(R.id.itemsku);
        final LinearLayout pubLayout = activity.findViewById(R.id.itempreums);
        final TextView j5 = activity.findViewById(R.id.jetons5);
        final TextView j25 = activity.findViewById(R.id.jetons25);
        final TextView j50 = activity.findViewById(R.id.jetons50);
        final TextView j100 = activity.findViewById(R.id.jetons100);
        // The advert-removal item is shown only when ads are active and more than displaypub
        // levels are done; otherwise it is hidden.
        if(!Manager.pubActive || !(Manager.totalLeveldone > Manager.displaypub)) {
            pubLayout.setVisibility(View.GONE);
        }
        // Each label formats one pack size from Manager. The four labels read Achat0, Achat1,
        // Achat2 and Achat4 in that order.
        j5.setText(String.format(activity.getResources().getString(R.string.plusbonustokens), String.valueOf(Manager.Achat0)));
        j25.setText(String.format(activity.getResources().getString(R.string.plusbonustokens), String.valueOf(Manager.Achat1)));
        j50.setText(String.format(activity.getResources().getString(R.string.plusbonustokens), String.valueOf(Manager.Achat2)));
        j100.setText(String.format(activity.getResources().getString(R.string.plusbonustokens), String.valueOf(Manager.Achat4)));
        shoplayout.setVisibility(View.VISIBLE);
        Manager.whatisDiplay = 6;
        ButtonListener BttListener = ButtonListener.get();
        if(BttListener != null) {
            BttListener.BtnBoutique(activity);
        }
    }

    /**
     * Clear the shop layout
     * @param activity GamePlay
     * @param ManageGlobal boolean
     */
    void Hideboutique (GamePlay activity,boolean ManageGlobal)
    {

        // The advert item is made visible again before overlay 6 is removed, so this shared view
        // is reset for the next time the shop opens.
        if (checkLayout(activity, R.id.itemsku)) {
            final FrameLayout shoplayout = activity.findViewById(R.id.itemsku);
            final LinearLayout campaignBtn = activity.findViewById(R.id.itempreums);
            campaignBtn.setVisibility(View.VISIBLE);
            shoplayout.setVisibility(View.INVISIBLE);
            Manager.whatisDiplay = 0;
            LayoutInflater(activity, 6, false);
            ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
            if(BttSetUp != null) {
                // The caller chooses whether the board buttons come back; passing false leaves
                // them disabled, for example while another overlay takes over.
                BttSetUp.ManageGlobalgameButton(ManageGlobal);
            }

        }

    }

    /**
     * Show the buy layout
     * @param activity GamePlay
     */
    void OnAchat (GamePlay activity)
    {
        // Inflates overlay 4 and records display 4 before the board is disabled and the buttons
        // are wired.
        LayoutInflater(activity, 4, true);
        Manager.whatisDiplay = 4;
        final FrameLayout buyItemsInfos = activity.findViewById(R.id.buyItemsInfos);
        buyItemsInfos.setVisibility(View.VISIBLE);
        ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
        if(BttSetUp != null) {
            BttSetUp.ManageGlobalgameButton(false);
        }
        ButtonListener BttListener = ButtonListener.get();
        if(BttListener != null) {
            BttListener.BtnonAchat(activity);
        }
    }

    /**
     * Clear the buy layout
     * @param activity GamePlay
     */
    void CloseOnAchat(GamePlay activity)
    {

        // The frame is hidden and the display reset before overlay 4 is removed, then the board
        // buttons are re-enabled.
        if (checkLayout(activity, R.id.buyItemsInfos)) {
            final FrameLayout buyItemsInfos = activity.findViewById(R.id.buyItemsInfos);
            buyItemsInfos.setVisibility(View.GONE);
            Manager.whatisDiplay = 0;
            LayoutInflater(activity, 4, false);
            ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
            if(BttSetUp != null) {
                BttSetUp.ManageGlobalgameButton(true);
            }
        }
    }
    /**
     * Hides the rating panel directly; there is no layout check, so it needs a layout that
     * contains R.id.notme.
     */
    void HideNoteMe ( GamePlay activity)
    {
        LinearLayout note = activity.findViewById(R.id.notme);
        note.setVisibility(View.GONE);
    }

    void ManageButtonOnPremiumBuy(GamePlay activity) {
        // Makes the two win-screen buttons unclickable, but only while the win layout is inflated;
        // otherwise nothing happens.
        if (checkLayout(activity, R.id.win_layout)) {
            int[] al = {R.id.Winbtnpreums, R.id.lvlup};
            for (int i = 0; i < al.length; i++) {
                Button btn = activity.findViewById(al[i]);
                btn.setClickable(false);
            }
        }
    }

    /**
     * Update the token counter text
     * @param activity GamePlay
     */
    void BonusText(GamePlay activity) {
        final TextView BonusVariable = activity.findViewById(R.id.jbonus1);
        // Shows the balance plus noteMeBonus, not the balance alone. Example: Indice 12 with
        // noteMeBonus 10 shows 22.
        BonusVariable.setText(Integer.toString(Manager.Indice + Manager.noteMeBonus));
    }

    /**
     * Show the rate request text with a blink animation
     * @param activity GamePlay
     */
    void TxtRate(GamePlay activity){
        final TextView infoGame = activity.findViewById(R.id.infoGame);
        String linkRate = activity.getResources().getString(R.string.PlzRateBefore);
        infoGame.setText(linkRate);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rateblink);
        // Overrides the duration set in the animation resource, so the blink always lasts 2 s.
        anim.setDuration(2000);
        infoGame.startAnimation(anim);
    }

    /**
     * Load an asset image into an ImageButton (i == 0) or an ImageView (i == 1)
     * @param activity GamePlay
     * @param i int
     * @param NameImg String
     * @param id int
     */
    void LoadImage(GamePlay activity, int i,String NameImg,int id) {
        boolean Exist = false;
        try {
            // get input stream
            InputStream ims = activity.getAssets().open(NameImg);
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims, null);


            Tools TL = Tools.get();
            if(TL != null) {
                Exist = TL.AssetExist(NameImg, activity);
            }

            if(Exist) {
                // set image to ImageView
                if(i == 0) {
                    ImageButton image = activity.findViewById(id);
                    image.setImageDrawable(d);
                }
                if(i == 1) {
                    ImageView image = activity.findViewById(id);
                    image.setImageDrawable(d);
                }


            }
            ims.close();
        } catch (IOException | ClassCastException ex) {
            return;
        }
    }

    /**
     * Show the validation layout
     * @param activity GamePlay
     */
    void ShowMeBonus(GamePlay activity) {
        // Inflates the win layout (index 5) only when absent, because CloseShowMeBonus hides that
        // layout instead of removing it.
        if (!checkLayout(activity, R.id.win_layout)) {
            LayoutInflater(activity, 5, true);
        }
        ButtonListener BttListener = ButtonListener.get();
        if(BttListener != null) {
            BttListener.BtnShowMeBonus(activity);
        }
        LinearLayout BonusUp = activity.findViewById(R.id.InfoNextStep);
        final String bonusExplain;
        int NStep;
        int Bonusnxt;
        int ActualbonusUp;

        // Tutorial mode also shows the glove box and sets Displaytuto.
        if (Manager.onTuto) {
            FrameLayout box = activity.findViewById(R.id.GloveBoxe);
            box.setVisibility(View.VISIBLE);
            Manager.Displaytuto = true;

        }

        // The next-reward hint appears only on easy levels after at least one completion, while
        // actualeasy is below NextStep4 and a reward was earned. It shows the current bonus, the
        // next step and the next bonus, each 0 without GetInfoData.
        if (Manager.totalLeveldone > 0 && Manager.State == 1 && Manager.actualeasy < Manager.NextStep4 && Manager.tagReward > 0) {
            BonusUp.setVisibility(View.VISIBLE);
            TextView t = activity.findViewById(R.id.TextNextstep);
            GetInfoData GetData = GetInfoData.get();

            if(GetData != null) {
                ActualbonusUp = GetData.BonusUp(Manager.State);
                NStep = GetData.ReturnNextStep();
                Bonusnxt = GetData.ReturnNextBonus();

            }
            else {
                ActualbonusUp=0;
                NStep= 0;
                Bonusnxt= 0;

            }
            bonusExplain = String.valueOf(ActualbonusUp);
            String T = String.valueOf(NStep);
            String B = String.valueOf(Bonusnxt);
            t.setText(String.format(activity.getResources().getString(R.string.NextstepBonus), bonusExplain, T, B));
        }
        // Shows the unlock notice once, the first time any mode has reached its unlock level while
        // its progress is still 0. DisplayUnlocked then blocks it, and the next-reward hint is
        // hidden in its place.
        if (((Manager.totalLeveldone >= Manager.unlockMedium && Manager.actualmedium == 0) || (Manager.totalLeveldone >= Manager.unlockHard && Manager.actualhard == 0) || (Manager.totalLeveldone >= Manager.unlockSpe && Manager.actualspe == 0)) && !Manager.DisplayUnlocked) {
            Manager.DisplayUnlocked = true;
            LinearLayout unlocked = activity.findViewById(R.id.InfoUnlockMode);
            unlocked.setVisibility(View.VISIBLE);
            BonusUp.setVisibility(View.GONE);

        }


        // With ads active and both level thresholds passed, the premium item shows when rating is
        // not being offered. When rating is offered it shows only past displayNoteMax, where the
        // rate block below cannot appear, so the two never show together while ShowNoteMe is set.
        if (Manager.pubActive && Manager.totalLeveldone > Manager.displaypub && Manager.totalLeveldone > Manager.ShowPreums && !Manager.ShowNoteMe) {

            LinearLayout Winitempreums = activity.findViewById(R.id.Winitempreums);
            Winitempreums.setVisibility(View.VISIBLE);

        } else if (Manager.pubActive && Manager.totalLeveldone > Manager.displaypub && Manager.totalLeveldone > Manager.ShowPreums && Manager.totalLeveldone > Manager.displayNoteMax) {

            LinearLayout Winitempreums = activity.findViewById(R.id.Winitempreums);
            Winitempreums.setVisibility(View.VISIBLE);

        }

        // The rate offer appears while it has not been launched and totalLeveldone is below
        // displayNoteMax. It also needs either more than displayNoteMe levels done or
        // Manager.Indice below the price of an easy letter.
        if ((Manager.ShowNoteMe && Manager.totalLeveldone > Manager.displayNoteMe && Manager.totalLeveldone < Manager.displayNoteMax && !Manager.NoteLaunched) || (Manager.ShowNoteMe && Manager.Indice < Manager.Easybonus0Down && Manager.totalLeveldone < Manager.displayNoteMax && !Manager.NoteLaunched)) {


            LinearLayout NoteMyGame = activity.findViewById(R.id.NoteMyGame);
            Button NoteBttn = activity.findViewById(R.id.NoteBonus);
            TextView NoteMeTxt = activity.findViewById(R.id.NoteTxt);
            String bonusmail = String.valueOf(Manager.noteMeBonus);

            NoteMeTxt.setText(String.format(activity.getResources().getString(R.string.NoteApp), bonusmail));
            final String textButtn = activity.getResources().getString(R.string.ExtraData);
            NoteBttn.setText(textButtn);
            NoteBttn.setBackgroundResource(R.drawable.giftbtn);
            NoteMyGame.setVisibility(View.VISIBLE);

        }


        LinearLayout WinBanner = activity.findViewById(R.id.WinAdBanner);
        if (Manager.AfterBanner && Manager.pubActive) {
            // The shared banner view is attached only when it has no parent, because adding a view
            // that already has one throws.
            if (activity.mAdView.getParent() == null) {
                WinBanner.addView(activity.mAdView);
            }
            WinBanner.setVisibility(View.VISIBLE);

        }

        LinearLayout BonusLvlUp = activity.findViewById(R.id.bonuslvlup);
        // No reward hides the reward row. A positive reward shows "+n", sets the counter to the
        // new total and then animates it. A negative value leaves the row as it was.
        if (Manager.tagReward == 0) {
            BonusLvlUp.setVisibility(View.GONE);

        } else if (Manager.tagReward > 0) {
            BonusLvlUp.setVisibility(View.VISIBLE);
            TextView xxTokens = activity.findViewById(R.id.xxtokens);
            TextView bnstotal = activity.findViewById(R.id.jbonus1);
            String tagr = String.valueOf(Manager.tagReward);
            xxTokens.setText(String.format(activity.getResources().getString(R.string.plusbonustokens), tagr));
            bnstotal.setText(String.valueOf(Manager.Indice));

            countBonusUp(activity);

        }


        FrameLayout winLayout = activity.findViewById(R.id.win_layout);
        // Display 5 is recorded before the layout is made visible; CloseShowMeBonus resets it to
        // 0.
        Manager.whatisDiplay = 5;
        winLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Close the validation layout
     * @param activity GamePlay
     */
    void CloseShowMeBonus(final GamePlay activity) {

        if (checkLayout(activity, R.id.win_layout)) {

            Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out_animation);

            // Repeats the outer check, so it is always true here.
            if (checkLayout(activity, R.id.win_layout)) {

                final FrameLayout youWin = activity.findViewById(R.id.win_layout);
                youWin.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation a) {
                        // Making these six buttons unclickable as the fade starts stops taps
                        // during the fade from firing a second action.
                        final int al[] = {R.id.lvlup, R.id.share_btn, R.id.gonoteme, R.id.nothx, R.id.Winbtnpreums, R.id.NoteBonus};
                        for (int i = 0; i < al.length; i++) {
                            Button btn = activity.findViewById(al[i]);
                            btn.setClickable(false);

                        }


                    }

                    @Override
                    public void onAnimationEnd(Animation a) {
                        Handler mHandler = new Handler();
                        // The cleanup is posted to run after the animation callback returns. It
                        // hides the win layout and every optional panel that ShowMeBonus may have
                        // shown, so the next win screen starts with them hidden.
                        mHandler.post(new Runnable() {
                            public void run() {
                                youWin.setVisibility(View.INVISIBLE);
                                LinearLayout bonusUp = activity.findViewById(R.id.InfoNextStep);
                                bonusUp.setVisibility(View.GONE);
                                LinearLayout UnlockeDisplay = activity.findViewById(R.id.InfoUnlockMode);
                                UnlockeDisplay.setVisibility(View.GONE);
                                LinearLayout premYesItems = activity.findViewById(R.id.Winitempreums);
                                premYesItems.setVisibility(View.GONE);
                                LinearLayout NoteMyGame = activity.findViewById(R.id.NoteMyGame);
                                NoteMyGame.setVisibility(View.GONE);
                                LinearLayout WinBanner = activity.findViewById(R.id.WinAdBanner);
                                WinBanner.setVisibility(View.GONE);
                                LinearLayout NoteMe = activity.findViewById(R.id.notme);
                                NoteMe.setVisibility(View.GONE);
                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation a) {

                    }
                });
                // Set as soon as the fade starts, not when it ends.
                Manager.whatisDiplay = 0;
            }
            ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
            if(BttSetUp != null) {
                BttSetUp.ManageGlobalgameButton(true);
            }
        }
    }

    void refraicheBonus(final GamePlay activity, final int Stepbonus) {

        final int bonus = Manager.Indice;
        // The level number is captured once as LVLenCours + 1, so a zero-based 4 shows as level 5
        // for the whole animation.
        final int Step = Manager.LVLenCours + 1;
        final TextView header = activity.findViewById(R.id.btnind);

        ValueAnimator AnimBonusUp = new ValueAnimator();
        // Animates the header balance from Indice - Stepbonus up to Indice over 500 ms. Example:
        // 40 with a step of 10 counts 30 to 40.
        AnimBonusUp.setObjectValues(bonus - Stepbonus, bonus);
        AnimBonusUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames arriving after the scene has been removed do nothing.
                if (checkLayout(activity, R.id.globalscene)) {
                    header.setText(String.format(activity.getResources().getString(R.string.HeadString), animation.getAnimatedValue(), activity.getResources().getString(R.string.levelNumber), String.valueOf(Step)));
                }
            }
        });

        AnimBonusUp.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        AnimBonusUp.setDuration(500);
        AnimBonusUp.start();

    }

    /**
     * Show the game board this coming from the main menu
     * @param activity GamePlay
     */
    void MainMenuTransition(final GamePlay activity) {
        final ManageUITitle TitleUI = ManageUITitle.get();

        final FrameLayout mainmenu = activity.findViewById(R.id.MenuMain);
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        // fillAfter keeps the menu at alpha 0 after the one-second fade until closeMainMenu runs.
        anim.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ButtonSetUp BttSetUp = ButtonSetUp.get(activity);
                if(BttSetUp != null) {
                    BttSetUp.ManagerMainmenuButton(false);
                }
                // The main-menu buttons are disabled and NoCon set as soon as the fade begins, so
                // the menu cannot be used again while it fades.
                Manager.NoCon = true;
            }

            @Override
            public void onAnimationEnd(Animation a) {
                Handler mHandler = new Handler();
                // Closing the menu and building the board are posted so that they run after the
                // animation callback rather than inside it.
                mHandler.post(new Runnable() {
                    public void run() {



                        if(TitleUI != null) {
                            TitleUI.closeMainMenu(activity);
                        }


                        DisplayBoardGame(activity);

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Without a menu frame there is nothing to fade, so the same close-and-display steps run
        // at once.
        if (mainmenu != null) {
            mainmenu.startAnimation(anim);
        } else {
            if(TitleUI != null) {
                TitleUI.closeMainMenu(activity);
            }


            DisplayBoardGame(activity);

        }
    }

    /**
     * Display the main layout
     * @param activity GamePlay
     */
    void DisplayBoardGame(GamePlay activity) {
        OpenGlobalScene(activity);
        LaunchGame LG =  LaunchGame.get();
        if(LG != null) {
            // Opens or reuses the riddle scene, then starts the game through LaunchGame with the
            // value 100.
            LG.Launchgame(activity, 100);
        }


    }

    /**
     * Clear all the layout where is the ads and return to main
     * @param activity GamePlay
     */
    void BackTomain(GamePlay activity) {
        // The teardown runs in order: the win layout, the back prompt (which also re-enables the
        // board buttons), the info bubble, then the scene itself. The flags are reset before the
        // game is saved and the title refreshed.
        if(checkLayout(activity, R.id.win_layout)) {
            LayoutInflater(activity, 5, false);
        }
        Manager.AfterBannerLoaded = false;
        ClosebackToMain(activity);
        DisableInfobull(activity);

        CloseMainScene(activity);
        Manager.OnTitle = true;
        Manager.NoCon = false;
        // Makes the next OpenGlobalScene start the scene transparent.
        Manager.AlphaBord = 0f;
        Manager.whatisDiplay = 0;

        SaveGame SG =  SaveGame.get();
        if(SG != null){
            SG.SaveMe(activity);
        }


        ManageUITitle TitleUI = ManageUITitle.get();
        if(TitleUI != null) {
            TitleUI.UpdateTitle(activity);
        }

    }

    /**
     * Resets the same flags as BackTomain but saves before removing overlay 10, and tears down no
     * other layout.
     */
    void BackToMainFromTheMiddle(GamePlay activity){
        Manager.OnTitle = true;
        Manager.NoCon = false;
        Manager.AlphaBord = 0f;
        Manager.whatisDiplay = 0;

        SaveGame SG =  SaveGame.get();
        if(SG != null){
            SG.SaveMe(activity);
        }
        if(checkLayout(activity, R.id.middle)) {
            LayoutInflater(activity, 10, false);
        }


        ManageUITitle TitleUI = ManageUITitle.get();
        if(TitleUI != null) {
            TitleUI.UpdateTitle(activity);
        }

    }
    void GoToTheMiddle(GamePlay activity){
        // Picks the first difficulty that still has levels, in the order easy, medium, hard.
        // Example: easy finished and medium below mediumMax calls NextStep(activity, 2).
        if (Manager.actualeasy < Manager.easyMax) {

            NextStep(activity, 1);

        } else {
            if (Manager.actualmedium < Manager.mediumMax) {

                NextStep(activity, 2);
            } else {
                if (Manager.actualhard < Manager.hardMax) {
                    NextStep(activity, 3);

                } else {
                    // When every difficulty is finished, the win layout is closed (with the fade
                    // when AutoPlay is set) and removed, the board is locked with NoCon, the scene
                    // is removed and overlay 10 is inflated with its buttons.
                    if (Manager.AutoPlay) {
                        CloseShowMeBonus(activity);
                    }
                    if(checkLayout(activity, R.id.win_layout)) {
                        LayoutInflater(activity, 5, false);
                    }
                    Manager.NoCon = true;
                    CloseMainScene(activity);
                    LayoutInflater(activity, 10, true);
                    ButtonListener BttListener = ButtonListener.get();
                    if(BttListener != null) {
                        BttListener.BtnMiddle(activity);
                    }
                }
            }
        }

    }

    void NextStep(GamePlay activity, int Today) {


        // Today becomes the game state. Values 1 to 3 also load that difficulty's progress into
        // LVLenCours; any other value keeps the previous level index.
        Manager.State = Today;

        switch (Today) {
            case 1:
                Manager.LVLenCours = Manager.actualeasy;
                break;
            case 2:
                Manager.LVLenCours = Manager.actualmedium;
                break;
            case 3:
                Manager.LVLenCours = Manager.actualhard;
                break;

        }


        // A banner is created only for easy levels below LastExpl.
        if (Today == 1 && Manager.LVLenCours < Manager.LastExpl) {

            activity.CreateBanner();
        }


        // Every state except 4 restores the four-image panel and centres bonus0, reversing the
        // layout SetUpRiddle sets for special levels.
        if (Today != 4) {

            final LinearLayout btnimg0 = activity.findViewById(R.id.btnimg0);
            btnimg0.setVisibility(View.VISIBLE);
            final LinearLayout btnimg1 = activity.findViewById(R.id.btnimg1);
            btnimg1.setVisibility(View.INVISIBLE);
            final Button bonus0 = activity.findViewById(R.id.bonus0);
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bonus0.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            bonus0.setLayoutParams(lp);

        }
        // The level is reloaded and then the scene is brought back to full opacity.
        RecupLevel LevelRcup = RecupLevel.get();
        if(LevelRcup != null) {
            LevelRcup.GetlevelInfo(activity,false);
        }
        FadeIntGlobalSCene(activity);

    }

    void FadeOutGlobalSCene(GamePlay activity) {

        LinearLayout GlobalScene = activity.findViewById(R.id.globalscene);
        // Both alpha changes run in the same call, so the scene ends fully opaque with no visible
        // fade.
        GlobalScene.setAlpha(0);
        RecupLevel LevelRcup = RecupLevel.get();
        if(LevelRcup != null) {
            LevelRcup.GetlevelInfo(activity,false);
        }
        FadeIntGlobalSCene(activity);

    }

    void FadeIntGlobalSCene(GamePlay activity) {

        if (checkLayout(activity, R.id.globalscene)) {

            LinearLayout GlobalScene = activity.findViewById(R.id.globalscene);

            GlobalScene.setAlpha(1);
            // Clearing this lets whatToDo show the hint again for the new level.
            Manager.alreadyExplained = false;

        }
    }

    void DisableInfobull(GamePlay activity) {
        if (checkLayout(activity, R.id.Infobulle)) {
            LayoutInflater(activity, 0, false);

        }
    }

    public void whatToDo(GamePlay activity) {
        // Sets the WHatToDo flag on every call. The hint itself is shown at most once per level
        // and never on the title screen.
        Manager.WHatToDo = true;
        if (!Manager.alreadyExplained) {
            if (Manager.OnTitle) {
                return;

            }

            // Special levels 0, 1 and 2 map to info entries 4, 5 and 6 with speeds 1, 2 and 3. Any
            // other value shows nothing and leaves alreadyExplained false.
            switch (Manager.Speciallevel) {
                case 0:
                    info(activity, 4, 1, 1, 0, activity.getResources().getString(R.string.ExtraData));
                    Manager.alreadyExplained = true;
                    break;
                case 1:
                    info(activity, 5, 1, 2, 0, activity.getResources().getString(R.string.ExtraData));
                    Manager.alreadyExplained = true;
                    break;
                case 2:
                    info(activity, 6, 1, 3, 0, activity.getResources().getString(R.string.ExtraData));
                    Manager.alreadyExplained = true;
                    break;
            }

        }
    }

    /**
     * Forwards all arguments to InfosDisplay; nothing happens when that helper is unavailable.
     */
    void info(GamePlay activity, int i, int duration, int speed, int effect, String title) {
        InfosDisplay Infos = InfosDisplay.get();
        if(Infos != null){
            Infos.info(activity, i, duration, speed, effect, title);
        }
    }

    /**
     * Tells whether the view with this id is currently in the activity, as decided by
     * Tools.checkLayout.
     */
    boolean checkLayout(GamePlay activity, int id) {
        Tools TL = Tools.get();
        return TL.checkLayout(activity, id);
    }

    /**
     * The index selects the overlay and ok chooses inflating (true) or removing (false). The same
     * index is used in both directions, for example 9 with the riddle scene.
     */
    void LayoutInflater(GamePlay activity, int i, Boolean ok) {
        Tools TL = Tools.get();
        if(TL != null) {
            TL.LayoutInflater( activity,  i,  ok);
        }
    }

    /**
     * Creates the instance on first use or after the soft reference has been cleared; otherwise it
     * returns the existing one.
     */
    static UIManager get() {

        if (ManageUI.get() == null) {
            ManageUI = new SoftReference<>(new UIManager());
        }

        return  ManageUI.get();
    }

    /**
     * Reports, through Tools, whether a resource named Img of type str exists; SetUpRiddle uses
     * this to choose the fallback image list.
     */
    boolean CheckREssExist(GamePlay activity, String Img, String str) {
        Tools TL = Tools.get();
        return TL.CheckREssExist( activity,  Img,  str);
    }
}
