/*
 * Stand-in for Google Mobile Ads' interstitial, which no package registry here serves: an ad
 * loads at once; showing it draws nothing.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);
    }

    public static void load(Context context, LoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
    }
}
