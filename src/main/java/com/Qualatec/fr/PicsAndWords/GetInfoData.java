package com.Qualatec.fr.PicsAndWords;

import java.lang.ref.SoftReference;

/**
 * The token figures of the tiers: the letter bonus's price and the reward of a level, which in
 * easy grows and then falls with the NextStep thresholds.
 */
public class GetInfoData {

    private static SoftReference<GetInfoData> Data = new SoftReference<>(null);

    static GetInfoData get() {
        if (Data.get() == null) {
            Data = new SoftReference<>(new GetInfoData());
        }
        return Data.get();
    }

    GameManager Manager = GameManager.getInstance();

    int GoodBonus() {
        switch (Manager.State) {
            case 2:
                return Manager.Mediumbonus0Down;
            case 3:
                return Manager.Hardbonus0Down;
            case 4:
                return Manager.Spebonus0Down;
        }
        return Manager.Easybonus0Down;
    }

    int BonusUp(int state) {
        switch (state) {
            case 1:
                return EasyTokens()[Step()];
            case 2:
                return Manager.MiddleTokens;
            case 3:
                return Manager.HardTokens;
            case 4:
                return Manager.speTokens;
        }
        return Manager.easyTokensDefault;
    }

    /**
     * The first threshold above actualeasy; past the last one, NextstepDefault.
     */
    int ReturnNextStep() {
        int[] steps = NextSteps();
        int step = Step();
        return step < steps.length ? steps[step] : Manager.NextstepDefault;
    }

    /**
     * The reward from ReturnNextStep on.
     */
    int ReturnNextBonus() {
        int[] tokens = EasyTokens();
        return tokens[Math.min(Step() + 1, tokens.length - 1)];
    }

    /**
     * How many thresholds actualeasy has reached: easyTokens0 is paid below NextStep0, easyTokens1
     * from NextStep0 on, and so on.
     */
    int Step() {
        int[] steps = NextSteps();
        int step = 0;
        while (step < steps.length && Manager.actualeasy >= steps[step]) {
            step++;
        }
        return step;
    }

    int[] NextSteps() {
        return new int[]{Manager.NextStep0, Manager.NextStep1, Manager.NextStep2, Manager.NextStep3,
                Manager.NextStep4, Manager.NextStep5, Manager.NextStep6, Manager.NextStep7,
                Manager.NextStep8, Manager.NextStep9, Manager.NextStep10};
    }

    int[] EasyTokens() {
        return new int[]{Manager.easyTokens0, Manager.easyTokens1, Manager.easyTokens2, Manager.easyTokens3,
                Manager.easyTokens4, Manager.easyTokens5, Manager.easyTokens6, Manager.easyTokens7,
                Manager.easyTokens8, Manager.easyTokens9, Manager.easyTokens10, Manager.easyTokens11};
    }
}
