// Stand-in for AdMob's banner view: a plain grey box of the ad's size that loads at once; a click on it is the user opening the ad
// and leaving the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Reports loaded synchronously, unlike AdMob, which loads over the network later.
     */
    public void loadAd(AdRequest request) {
        if (mAdListener != null)
            mAdListener.onAdLoaded();
    }

    @Override
    public boolean performClick() {
        if (mAdListener != null) {
            mAdListener.onAdOpened();
            mAdListener.onAdLeftApplication();
        }
        return super.performClick();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
