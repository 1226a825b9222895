/*
 * Stand-in for Google Mobile Ads' banner, which no package registry here serves: a view that
 * loads at once and draws nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public interface Listener {
        void onAdLoaded();
    }

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(Listener listener) {
        listener.onAdLoaded();
    }
}
