/*
 * Stand-in for Google Mobile Ads' banner, which no package registry here serves: a view of a
 * banner's size (50 dp high, the width its parent gives) that loads at once and draws nothing.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void loadAd(Listener listener) {
        listener.onAdLoaded();
    }
}
