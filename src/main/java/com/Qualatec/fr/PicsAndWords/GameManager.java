/*
 * Holds the game's shared settings and live state in one object that is reached through
 * getInstance(). Tuning numbers come first: level thresholds, token counts, rating-prompt steps
 * and purchase amounts. After them come the fields for the current run: word, answer and keyboard
 * state, sounds, billing objects and many flags. Every field is package-private and mutable, so
 * any class in this package can read or change the same values. Nothing here resets them, so a
 * value stays until some code writes it again.
 */
package com.Qualatec.fr.PicsAndWords;

import android.media.MediaPlayer;
import android.os.Vibrator;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A single instance exists per class loader, because the constructor is private and the only
 * instance is built by the holder class below.
 */
public class GameManager {
    boolean AutoPlay = false;
    boolean ShowEXPL = true;
    int BasculeEasy = 450;    //niveau facile avant promotion
    int BasculeMedium = 100;
    int BasculeHard = 50;
    int BasculeSpe = 54;
    int TotallevcelNumber = 674; // nombre de levcel total : ne pas changer
    int LastExpl = 100;
    /**
     * Holds 12 letter-button ids, indexed from 0 to 11; an index of 12 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    int [] btnid = new int[]{R.id.lettre0,R.id.lettre1, R.id.lettre2, R.id.lettre3,R.id.lettre4, R.id.lettre5, R.id.lettre6,R.id.lettre7, R.id.lettre8, R.id.lettre9,R.id.lettre10, R.id.lettre11};
    /**
     * Holds 10 answer-slot ids, the same count as globaltabsize, so a slot index must stay below
     * 10.
     */
    int [] repid = new int[]{R.id.rep0,R.id.rep1, R.id.rep2, R.id.rep3,R.id.rep4, R.id.rep5, R.id.rep6,R.id.rep7, R.id.rep8, R.id.rep9};
    int clavLong = 3;                  //longueur ligne de claviers
    int globaltabsize = 10;                  //nombre max de réponses possiblee
    int Easybonus0Down = 44 ;
    int Mediumbonus0Down = 46 ;
    int Hardbonus0Down = 50 ;
    int Spebonus0Down = 44 ;
    int MaxTimeBetwwen1ds = 90000;
    int MinTimeBetwwen1ds = 80000;
    int Achat0 = 400;
    int Achat1 = 1200;
    int Achat2 = 4400;
    int Achat3 = 200;
    int Achat4 = 18000;
    /**
     * The sold and unsold caps are separate fields: 99999 against 499.
     */
    int nbindiceMax =99999;
    int nbindiceMaxNotSold = 499;
    int Nbpubeasy0 = 4;
    int Nbpubeasy1 = 4;
    int Nbpubeasy2 = 3;
    int NbpubMedium0 = 3;
    int NbpubMedium1 = 2;
    int NbpubHard0 = 3;
    int NbpubHard1 = 2;
    int NbpubSpe = 3;
    int easyTokensDefault = 3;
    /**
     * The easyTokens values rise from 3 to a peak of 11 at easyTokens5, then fall back to 3 at
     * easyTokens10 and easyTokens11; easyTokensDefault is also 3.
     */
    int easyTokens0 = 3;
    int easyTokens1 = 5;
    int easyTokens2 = 7;
    int easyTokens3 = 9;
    int easyTokens4 = 10;
    int easyTokens5 = 11;
    int easyTokens6 = 9;
    int easyTokens7 = 7;
    int easyTokens8 = 5;
    int easyTokens9 = 4;
    int easyTokens10 = 3;
    int easyTokens11 = 3;

    int NextstepDefault = 4;
    /**
     * The NextStep thresholds strictly increase, with gaps of 15, 20, 25 and so on up to 50 (221
     * to 271), then 49 and 51. Code that compares a count against them in order depends on this
     * ascending order.
     */
    int NextStep0 = 11;    //prochain échelon
    int NextStep1 = 26;    //prochain échelon
    int NextStep2 = 46;    //prochain échelon
    int NextStep3 = 71;    //prochain échelon
    int NextStep4 = 101;    //prochain échelon
    int NextStep5 = 136;    //prochain échelon
    int NextStep6 = 176;    //prochain échelon
    int NextStep7 = 221;    //prochain échelon
    int NextStep8 = 271;    //prochain échelon
    int NextStep9 = 320;    //prochain échelon
    int NextStep10 = 371;    //prochain échelon

    int MiddleTokens = 4;
    int HardTokens = 3;
    int speTokens = 4;
    int unlockMedium = 99;
    int unlockHard=150;
    int unlockSpe = 50000;

    int displayNoteMe = 4;
    int displayNoteMax = 200;

    /**
     * The NoteMe values ascend: 49, 99, then steps of 25 from 125 up to 350.
     */
    int NoteMe0 = 49;
    int NoteMe1 = 99;
    int NoteMe2 = 125;
    int NoteMe3 = 150;
    int NoteMe4 = 175;
    int NoteMe5 = 200;
    int NoteMe6 = 225;
    int NoteMe7 = 250;
    int NoteMe8 = 275;
    int NoteMe9 = 300;
    int NoteMe10 = 325;
    int NoteMe11 = 350;

    int noteMeBonus = 150;

    int displaypub = 5;

    int ShowPreums = 8;


    Boolean IsInSouthAmerica = false;

    int State;
    String Position;
    String CurrentWord;
    String ExplWord;
    String Expl;
    int LVLenCours;

    String string;
    String alpha;
    String savegamejson ;
    String img0;


    int mediaLength;

    //GESTION SONS ET ZICMANAGER


    MediaPlayer backgroundmusic;
    MediaPlayer player;
    Vibrator vibrer;



    String achat00;
    String achat01;
    String achat02;
    String achat03;
    String achat04;

    SkuDetails Item0;
    SkuDetails Item1;
    SkuDetails Item2;
    SkuDetails Item3;
    SkuDetails Item4;

    /**
     * Starts empty, like the three Character maps below; get() returns null for a missing key, and
     * unboxing that null into an int throws NullPointerException.
     */
    HashMap<Integer, Integer> MenuBtn = new HashMap<>();

    Map<Character, Integer> ClavButtonMap = new HashMap<>();
    Map<Character, Integer> RepButtonMap  = new HashMap<>();
    Map<Character, Integer> BonusButtonMap = new HashMap<>();

    /**
     * Holds the values 1 to 24 in order, so TimeSTamp[i] equals i + 1.
     */
    int[] TimeSTamp = new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24};

    boolean BoutiqueActive = true;


    /**
     * The Character fields here and the letter fields further down start as null until something
     * assigns them; comparing one with == or unboxing it before that fails or throws.
     */
    Character Vide;
    Character X;
    int actualeasy;
    int actualmedium;
    int actualhard;
    int actualspe;



    Character zero;
    Character un;
    Character deux;
    Character trois;
    Character quatre;
    Character cinq;
    Character six;
    Character sept;
    Character huit;
    Character neuf;
    Character Dolz;

    boolean FromLvlUp;

    int easyMax;
    int hardMax;
    int mediumMax;
    int speMax;
    boolean Music = false;
    boolean Sound = false;
    boolean Vibration = false;

    String Tokens;

    /**
     * Starts as null rather than false, so unboxing it in a condition before it is assigned throws
     * NullPointerException.
     */
    Boolean fromVidsToken;

    boolean HasBonus = false;
    int NumberofDayForBonus = 1;



    int currentBonusreminder;

    /**
     * Starts as four empty strings, not nulls, so calling methods on any of its four entries is
     * safe before they are set.
     */
    String[] Explanation = new String[]{"", "", "", ""};

    int Speciallevel = 0;



    int tagReward;


    Character x;

    /**
     * The three lists start empty; reading index 0 before anything is added throws
     * IndexOutOfBoundsException.
     */
    ArrayList<Character> TabStaterep = new ArrayList<>();
    ArrayList<Character> TabStateClav = new ArrayList<>();
    ArrayList<Character> clavier = new ArrayList<>();


    int totalLeveldone = 0;
    boolean NoSAveNoReminder = false;

    int whatisDiplay = 0;

    int CurrentTitlemenu = 0;

    boolean NoCon = false;
    int interstitialnumber;

    Boolean OnTitle = true;

    int Whatthebonus = 0;

    boolean GlobalTuto = true;
    boolean SubTuto = false;

    int TutoExecute = 1;

    boolean DisplayUnlocked = false;


    BillingClient billingClient;

    Boolean LaunchSpe = false;
    Boolean Rated = false;

    boolean FromBonusNoteMe = false;
    int Rate = 0;

    boolean NoteLaunched = false;
    boolean LaunchNote = false;

    Boolean WHatToDo = true;

    boolean AfterBanner = false;
    boolean AfterBannerLoaded = false;

    boolean TutoDone = true;

    int HowtoState = 1;

    Boolean PressedNo = false;

    Boolean ShowNoteMe = false;

    Boolean pubActive = false;

    boolean TryBonus0 = false;

    float AlphaBord = 0.0f;

    boolean bonusreminder = false;

    int fromLvlUp = 0;

    Boolean alreadyExplained = false;

    //letters
    Character a;
    Character b;
    Character c;
    Character d;
    Character e;
    Character f;
    Character g;
    Character h;
    Character i;
    Character j;
    Character k;
    Character l;
    Character m;
    Character n;
    Character o;
    Character p;
    Character q;
    Character r;
    Character s;
    Character t;
    Character u;
    Character v;
    Character w;
    Character y;
    Character z;
    Character ß;
    Character à;
    Character á;
    Character â;
    Character ã;
    Character ä;
    Character ç;
    Character è;
    Character é;
    Character ê;
    Character í;
    Character ñ;
    Character ó;
    Character ô;
    Character õ;
    Character ö;
    Character ù;
    Character ú;
    Character ü;
    Character œ;


    String CurrentLang;


    String GameSave;

    int Indice;

    boolean Displaytuto;               // Manague de tuto



    boolean ValidStar;


    //GESTION JEUX
    Boolean onTuto = false;


    /**
     * Being private, the constructor stops any other class from creating a second GameManager.
     */
    private GameManager() {}
    public static GameManager getInstance() {
        return Manager.instance;
    }
    // holder class: the instance is created lazily on first getInstance() call
    private static class Manager {
        /**
         * Being static final, the field is assigned once, when the JVM initializes Manager. That
         * initialization is thread-safe, so concurrent first calls still get the same object.
         */
        private static final GameManager instance = new GameManager();
    }
}
