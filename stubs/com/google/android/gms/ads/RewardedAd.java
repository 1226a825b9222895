/*
 * Stand-in for Google Mobile Ads' rewarded video, which no package registry here serves: an ad
 * loads at once, and showing it reports its reward at once; nothing is drawn.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public class RewardedAd {

    public interface LoadCallback {
        void onAdLoaded(RewardedAd ad);
    }

    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward();
    }

    public static void load(Context context, LoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward();
    }
}
