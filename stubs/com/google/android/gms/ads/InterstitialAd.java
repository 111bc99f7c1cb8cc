// Stand-in for AdMob's full-screen ad: it loads at once, and a shown ad is logged and, with nobody here to look
// at it, closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener = new AdListener();
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Loaded synchronously here; AdMob's interstitial loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        mLoaded = true;
        mAdListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded)
            return;
        mLoaded = false;
        Log.i("InterstitialAd", "shown: " + mAdUnitId);
        mAdListener.onAdOpened();
        mAdListener.onAdClosed();
    }
}
