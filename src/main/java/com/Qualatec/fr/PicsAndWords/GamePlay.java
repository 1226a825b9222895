/*
 * Runs the game's start-up and lifecycle. onCreate fills GameManager's shared fields (language,
 * alphabet, save names), builds the click map, has the save created if it is absent and loads it,
 * then starts music, billing, ads and reminders, and opens the title. LoadSave must come before
 * the ad and reminder steps, because those read pubActive and the level totals it fills. The
 * lifecycle methods start, pause and release the shared background music. At most one rewarded ad
 * and one interstitial are kept; each is dropped when shown and reloaded while pubActive holds.
 */
package com.Qualatec.fr.PicsAndWords;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RewardedAd;

import java.util.Arrays;
import java.util.Locale;

/**
 * The game's only activity: sets up the shared state, the save, music, billing, ads and reminders,
 * then opens the title.
 */
public class GamePlay extends Activity {

    GameManager Manager = GameManager.getInstance();

    /**
     * Null while no rewarded video is loaded.
     */
    RewardedAd mRewardedAd;
    InterstitialAd mInterstitialAd;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameplay);

        Manager.Vide = ' ';
        String lang = Locale.getDefault().getLanguage();
        // A language outside the six listed falls back to English; a device set to Japanese plays
        // in "en".
        Manager.CurrentLang = Arrays.asList("en", "fr", "de", "es", "it", "pt").contains(lang) ? lang : "en";
        Manager.alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Manager.string = "string";
        Manager.savegamejson = getResources().getString(R.string.savegamejson);
        Manager.GameSave = getResources().getString(R.string.GameSave);

        ClickManager.get().PrepareBtnMap();

        // PreSTart is asked to provide the save only when the file is absent from app storage, so
        // an existing save is left as it is.
        if (!getFileStreamPath(Manager.savegamejson).exists()) {
            PreSTart.get().VerifyJsonExist(this);
        }
        LoadSave();
        // RateTheApp.Noted writes false here once the player has rated.
        Manager.ShowNoteMe = getSharedPreferences(getResources().getString(R.string.apprater), 0)
                .getBoolean(getResources().getString(R.string.dontshowagain), true);

        // MediaPlayer.create returns null when the player can't be made, which is why the later
        // uses check for null. onResume starts the player only if Music is on.
        Manager.backgroundmusic = MediaPlayer.create(this, R.raw.music);
        Manager.backgroundmusic.setLooping(true);

        // Billing connects whatever pubActive is. A premium purchase found by QueryItems can later
        // turn pubActive off, asynchronously.
        InappPurchase.get().StartConnection(this);
        // Ads load only while pubActive is set, a value LoadSave has just read.
        if (Manager.pubActive) {
            LoadRewardedAd();
            LoadInterstitialAd();
        }
        // The same total that ClickManager cancels the reminders at.
        if (Manager.totalLeveldone < Manager.easyMax + Manager.mediumMax + Manager.hardMax) {
            // totalLeveldone also counts special-tier levels, although speMax is not part of this
            // bound.
            NotificationManagement.get().reminder(this);
        }

        ManageUITitle.get().UpdateTitle(this);
    }

    /**
     * Tier sizes, progress, tokens and options from GameSave[0] of the save, the keys SaveGame
     * writes.
     */
    void LoadSave() {
        // Tier sizes are stored under key names held in string resources; the progress fields use
        // literal keys.
        Manager.easyMax = ReadSave(getResources().getString(R.string.Total_Level_easy));
        Manager.mediumMax = ReadSave(getResources().getString(R.string.Total_Level_Medium));
        Manager.hardMax = ReadSave(getResources().getString(R.string.Total_Level_Hard));
        Manager.speMax = ReadSave(getResources().getString(R.string.Total_Level_Spe));
        Manager.actualeasy = ReadSave("actualeasy");
        Manager.actualmedium = ReadSave("actualmedium");
        Manager.actualhard = ReadSave("actualhard");
        Manager.actualspe = ReadSave("actualspe");
        Manager.totalLeveldone = ReadSave("totalLeveldone");
        Manager.Indice = ReadSave("Indice");
        // Flags are stored as ints, and only 1 means on. Any other value, 0 included, reads as
        // off.
        Manager.Music = ReadSave("Music") == 1;
        Manager.Sound = ReadSave("Sound") == 1;
        Manager.Vibration = ReadSave("Vibration") == 1;
        Manager.HowtoState = ReadSave("HowtoState");
        Manager.pubActive = ReadSave("pubActive") == 1;
    }

    int ReadSave(String key) {
        return ReadJson.get().readIntFromFile(this, false, Manager.savegamejson, Manager.GameSave, 0, key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Manager.Music && Manager.backgroundmusic != null) {
            Manager.backgroundmusic.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Manager.backgroundmusic != null && Manager.backgroundmusic.isPlaying()) {
            Manager.backgroundmusic.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after release so that no later call touches the released player.
        if (Manager.backgroundmusic != null) {
            Manager.backgroundmusic.release();
            Manager.backgroundmusic = null;
        }
    }

    //----------------------------------------------------------------------------------------------
    //-------------------------------------------ADS------------------------------------------------
    //----------------------------------------------------------------------------------------------

    void LoadRewardedAd() {
        RewardedAd.load(this, new RewardedAd.LoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The loaded ad waits here until ShowRewardedVideoAd takes it.
                mRewardedAd = ad;
            }
        });
    }

    void LoadInterstitialAd() {
        InterstitialAd.load(this, new InterstitialAd.LoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mInterstitialAd = ad;
            }
        });
    }

    /**
     * The reward of the bonus panel's video (fromVidsToken) is a free letter, that of the NaN
     * panel's the price of one.
     */
    void ShowRewardedVideoAd() {
        // With no video ready, the NaN panel opens in its true form instead, and no reward is
        // given.
        if (mRewardedAd == null) {
            UIManager.get().ShowNaN(this, true);
            return;
        }
        // The ad is taken out of the field before it is shown, so it can't be shown twice. When
        // ads are off it is not reloaded, and later calls fall back to the NaN panel.
        RewardedAd ad = mRewardedAd;
        mRewardedAd = null;
        ad.show(this, new RewardedAd.OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward() {
                // Boolean.TRUE.equals treats a null flag as false. The flag is reset before the
                // free letter, so the next video pays tokens unless the flag is set again. The
                // tokens paid equal GoodBonus(), the current tier's letter price.
                if (Boolean.TRUE.equals(Manager.fromVidsToken)) {
                    Manager.fromVidsToken = false;
                    BonusClue.get().bonus0(GamePlay.this, true);
                } else {
                    StarsManager.get().bonusPlusMinus(GamePlay.this, false, 0, GetInfoData.get().GoodBonus());
                }
            }
        });
        if (Manager.pubActive) {
            LoadRewardedAd();
        }
    }

    void ShowInterstitialAd() {
        // Nothing happens unless ads are on and one is loaded. After showing, the next ad is
        // requested at once.
        if (Manager.pubActive && mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd = null;
            LoadInterstitialAd();
        }
    }

    /**
     * Loads the win panel's banner once; ShowMeBonus shows it when AfterBanner is set.
     */
    void CreateBanner() {
        // AfterBannerLoaded is set before the load starts, so the banner is requested only once
        // even if the load fails. AfterBanner turns true only on success.
        if (Manager.pubActive && !Manager.AfterBannerLoaded) {
            Manager.AfterBannerLoaded = true;
            mAdView = new AdView(this);
            mAdView.loadAd(new AdView.Listener() {
                @Override
                public void onAdLoaded() {
                    Manager.AfterBanner = true;
                }
            });
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Closes what CurrentTitlemenu or whatisDiplay says is open; leaves from the main menu, does
     * nothing on the win panel.
     */
    @Override
    public void onBackPressed() {
        UIManager UI = UIManager.get();
        ManageUITitle Title = ManageUITitle.get();
        // On the title, CurrentTitlemenu 1 to 3 names the open submenu. Any other value means the
        // main menu, where back leaves as usual.
        if (Manager.OnTitle) {
            switch (Manager.CurrentTitlemenu) {
                case 1:
                    Title.backFromMode(this);
                    break;
                case 2:
                    Title.closeOption(this);
                    break;
                case 3:
                    Title.ShowHideInfo(this, false);
                    break;
                default:
                    super.onBackPressed();
                    break;
            }
        } else if (UI.checkLayout(this, R.id.middle)) {
            UI.BackToMainFromTheMiddle(this);
        } else {
            // A whatisDiplay value with no case, such as 1, 2 or 7, makes back do nothing.
            switch (Manager.whatisDiplay) {
                case 0:
                    UI.DisplayBackToMain(this);
                    break;
                case 8:
                    UI.ClosebackToMain(this);
                    break;
                case 3:
                    UI.HideNan(this);
                    break;
                case 5:
                case 9:
                    // 5 is the win panel, where CloseBonus finds no bonus panel, and the bonus
                    // panel in its first-game form; 9 the bonus panel.
                    UI.CloseBonus(this);
                    break;
                case 6:
                    UI.Hideboutique(this, true);
                    break;
                case 4:
                    UI.CloseOnAchat(this);
                    break;
            }
        }
    }
}
