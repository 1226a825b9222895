/*
 * Connects each panel's buttons to one click dispatcher. Each Btn method passes a panel's view ids
 * to Listen, which gives every view found one shared listener. A click looks up its id's group in
 * Manager.MenuBtn and calls the matching ClickManager handler with that id. So the map must be
 * filled before any click arrives; GamePlay builds it at start-up by calling PrepareBtnMap. A
 * panel's views must also be in the layout when its method runs, because an id with no view gets
 * no listener.
 */
package com.Qualatec.fr.PicsAndWords;

import android.view.View;

import java.lang.ref.SoftReference;

/**
 * Sets the click listener on the buttons of one panel; a click goes to ClickManager by the group
 * PrepareBtnMap gave its id in Manager.MenuBtn.
 */
public class ButtonListener {

    /**
     * Held softly, so the instance can be reclaimed under memory pressure; get() then builds a new
     * one. Nothing is lost, since the only field is the GameManager reference.
     */
    private static SoftReference<ButtonListener> Listener = new SoftReference<>(null);

    static ButtonListener get() {
        if (Listener.get() == null) {
            Listener = new SoftReference<>(new ButtonListener());
        }
        return Listener.get();
    }

    GameManager Manager = GameManager.getInstance();

    void BtnTitle(GamePlay activity) {
        Listen(activity, R.id.play, R.id.btneasy, R.id.btnmedium, R.id.btnhard, R.id.btnspe, R.id.bk3,
                R.id.ioptions, R.id.icreditZ, R.id.QuitButton);
    }

    void BtnOption(GamePlay activity) {
        Listen(activity, R.id.tic00, R.id.tic10, R.id.tic20, R.id.optionback);
    }

    void BtnCredZ(GamePlay activity) {
        Listen(activity, R.id.credzbkbtn);
    }

    void SetmaingameButton(GamePlay activity) {
        // Manager.btnid and Manager.repid are id arrays, passed straight in as the varargs.
        Listen(activity, Manager.btnid);
        Listen(activity, Manager.repid);
        Listen(activity, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.zimg, R.id.plus,
                R.id.btnindlvlchoice, R.id.bonus0, R.id.GetYourBonusBtn);
    }

    void BacktoMainBtn(GamePlay activity) {
        Listen(activity, R.id.buttonbacktogame, R.id.buttonoption);
    }

    void BtnNan(GamePlay activity) {
        Listen(activity, R.id.BackNan, R.id.gofreetockens, R.id.goBuytockens, R.id.NoStarsShopBtn);
    }

    void BtnStars(GamePlay activity) {
        Listen(activity, R.id.star0, R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.TwoStarsButton);
    }

    void BtnShowBonus(GamePlay activity) {
        Listen(activity, R.id.oui, R.id.non, R.id.freevids, R.id.ShopBtn);
    }

    void BtnBoutique(GamePlay activity) {
        Listen(activity, R.id.buttonj5, R.id.buttonj25, R.id.buttonj50, R.id.buttonj100, R.id.btnpreums,
                R.id.backmag);
    }

    void BtnonAchat(GamePlay activity) {
        Listen(activity, R.id.Buy01, R.id.Buy02, R.id.Buy03, R.id.Buy04, R.id.backAchat);
    }

    void BtnShowMeBonus(GamePlay activity) {
        Listen(activity, R.id.lvlup, R.id.share_btn, R.id.gonoteme, R.id.Winbtnpreums, R.id.NoteBonus,
                R.id.nothx);
    }

    void BtnMiddle(GamePlay activity) {
        // NoteBonus is also set up in BtnShowMeBonus; setting it again just replaces its listener
        // with an equivalent one.
        Listen(activity, R.id.dlbtn, R.id.NoteBonus);
    }

    private void Listen(final GamePlay activity, int... ids) {
        // One listener per call serves all the ids given. It reads the clicked view's id, so a
        // single handler tells the buttons apart.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click(activity, v.getId());
            }
        };
        for (int id : ids) {
            View v = activity.findViewById(id);
            // An id whose view is not in the current layout is skipped instead of failing.
            if (v != null) {
                v.setOnClickListener(click);
            }
        }
    }

    private void Click(GamePlay activity, int id) {
        ClickManager CM = ClickManager.get();
        // The group comes from PrepareBtnMap. A group outside 0 to 8 matches no case, and the
        // click does nothing.
        switch (Manager.MenuBtn.get(id)) {
            case 0:
                CM.HandleMenuClick(activity, id);
                break;
            case 1:
                CM.HandleGameBtn(activity, id);
                break;
            case 2:
                CM.BackButton(activity, id);
                break;
            case 3:
                CM.BoutiqueBtn(activity, id);
                break;
            case 4:
                CM.BonusBtn(activity, id);
                break;
            case 5:
                CM.LevelNext(activity, id);
                break;
            case 6:
                CM.NanBtn(activity, id);
                break;
            case 7:
                CM.MiddleBtn(activity, id);
                break;
            case 8:
                CM.NoteMeBtn(activity, id);
                break;
        }
    }
}
