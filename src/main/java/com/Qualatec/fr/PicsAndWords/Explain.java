package com.Qualatec.fr.PicsAndWords;

import android.view.View;

import java.lang.ref.SoftReference;

/**
 * The explanation a found word opens: the word stays in its slots, the explanation pictures (easy
 * and medium) and GetYourBonusBtn show in place of the keys.
 */
public class Explain {

    private static SoftReference<Explain> Explanation = new SoftReference<>(null);

    static Explain get() {
        if (Explanation.get() == null) {
            Explanation = new SoftReference<>(new Explain());
        }
        return Explanation.get();
    }

    GameManager Manager = GameManager.getInstance();

    int[] Pictures = {R.id.imgexpl0, R.id.imgexpl1, R.id.imgexp2, R.id.imgexpl3};

    void ShowExpl(GamePlay activity) {
        for (int key : Manager.btnid) {
            activity.findViewById(key).setVisibility(View.INVISIBLE);
        }
        Show(activity, Manager.State == 1 || Manager.State == 2, View.VISIBLE);
    }

    void HideExpl(GamePlay activity) {
        Show(activity, false, View.GONE);
    }

    private void Show(GamePlay activity, boolean pictures, int button) {
        for (int picture : Pictures) {
            activity.findViewById(picture).setVisibility(pictures ? View.VISIBLE : View.GONE);
        }
        activity.findViewById(R.id.GetYourBonusBtn).setVisibility(button);
    }
}
