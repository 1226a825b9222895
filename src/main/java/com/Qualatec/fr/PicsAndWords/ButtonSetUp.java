package com.Qualatec.fr.PicsAndWords;

import android.view.View;

import java.lang.ref.SoftReference;

/**
 * Switches a group of buttons on or off while a panel covers them; views that are not on screen
 * are skipped.
 */
public class ButtonSetUp {

    private static SoftReference<ButtonSetUp> SetUp = new SoftReference<>(null);

    static ButtonSetUp get(GamePlay activity) {
        if (SetUp.get() == null) {
            SetUp = new SoftReference<>(new ButtonSetUp());
        }
        SetUp.get().activity = activity;
        return SetUp.get();
    }

    GameManager Manager = GameManager.getInstance();
    GamePlay activity;

    void ManagerMainmenuButton(boolean on) {
        Switch(on, R.id.play, R.id.btneasy, R.id.btnmedium, R.id.btnhard, R.id.btnspe, R.id.bk3,
                R.id.ioptions, R.id.icreditZ, R.id.QuitButton);
    }

    void ManageGlobalgameButton(boolean on) {
        Switch(on, Manager.btnid);
        Switch(on, Manager.repid);
        Switch(on, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.zimg, R.id.plus, R.id.btnindlvlchoice,
                R.id.bonus0, R.id.GetYourBonusBtn);
    }

    /**
     * The shop's buttons and the win panel's two that ManageButtonOnPremiumBuy switches off.
     */
    void ManageBoutiqueBtn(boolean on) {
        Switch(on, R.id.buttonj5, R.id.buttonj25, R.id.buttonj50, R.id.buttonj100, R.id.btnpreums,
                R.id.backmag, R.id.Winbtnpreums, R.id.lvlup);
    }

    private void Switch(boolean on, int... ids) {
        for (int id : ids) {
            View v = activity.findViewById(id);
            if (v != null) {
                v.setClickable(on);
            }
        }
    }
}
