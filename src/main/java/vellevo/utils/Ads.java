/*
 * Holds one AdMob banner and one interstitial in static fields shared by the whole app. Call init
 * first: it reads both unit ids from string resources, creates the banner hidden and starts
 * loading it, then creates and loads the interstitial, and returns the banner for the caller to
 * add to a layout. The showAds* methods reveal the banner at an edge or corner through
 * showAdsPosition. The interstitial methods show an ad only once it has loaded, and two of them
 * share fullpage_counting as a cap. The lifecycle methods forward pause, resume and destroy to the
 * banner.
 */
package vellevo.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import vellevo.fastcolorbox.AppActivity;
import vellevo.zeroitout.R;

import java.util.Random;

public class Ads {
    private static String admob_key_unit;
    private static String admob_key_interstitial;
    /**
     * Seeded from the clock and public, so other code can draw from the same generator.
     */
    public static Random random    = new Random(System.currentTimeMillis());

    private static AdView    view = null;
    private static Activity  activity;
    private static InterstitialAd interstitial = null;

    /**
     * Counts interstitials shown through the two capped entry points; it is private and only ever
     * incremented, so the cap of 10 lasts as long as the class stays loaded.
     */
    private static int fullpage_counting = 0;

    public static AdView init(Activity pActivity) {
        admob_key_unit = pActivity.getString(R.string.admob_key_unit);
        admob_key_interstitial = pActivity.getString(R.string.admob_key_interstitial);

        activity = pActivity;
        if ( view != null )
            view = null;
        view = new AdView(activity);
        view.setAdUnitId(admob_key_unit);
        view.setAdSize(AdSize.BANNER);
        view.loadAd(new AdRequest.Builder().build());
        // Starts hidden so it takes no space until a showAds* call makes it visible.
        view.setVisibility(View.GONE);

        view.setAdListener(new AdListener(){

            @Override
            public void onAdLeftApplication() {
               // Tells the main activity, when one is registered, that a banner click sent the
               // user out of the app.
               if ( AppActivity.me != null )
                   AppActivity.me.adsClicked();
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


        });

        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(admob_key_interstitial);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener(){

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                // Loads the next interstitial as soon as one is dismissed, so a later show call
                // finds it ready.
                interstitial.loadAd(new AdRequest.Builder().build());
            }


            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdLeftApplication() {}

        });

        return view;
    }

    // Shows an interstitial about half of the time, at most 10 times in total
    public static  void showFullPageAdsPercent() {
        if ( fullpage_counting < 10) {
            // nextInt(100) yields 0..99 and the test passes for 0..50, which is 51 of the 100
            // outcomes.
            int rand =  random.nextInt(100);
            if ( rand <= 50 ) {
                if ( interstitial!=null && interstitial.isLoaded() ) {
                    // The count rises only when an ad is actually ready, so a losing roll or an
                    // unloaded ad uses none of the 10.
                    fullpage_counting ++;
                    showInterstital();
                }
            }
        }
    }

    public static void showInterstialTime(){
        // When the ad is not loaded, or the cap of 10 has been reached, the else branch requests a
        // fresh load instead of showing.
        if ( interstitial!=null && interstitial.isLoaded() && fullpage_counting < 10) {
            fullpage_counting ++;
            interstitial.show();
        }
        else if ( interstitial != null )
            interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstital(){
        // Has no cap: it shows whenever an ad is loaded and otherwise starts a load so a later
        // call can succeed.
        if ( interstitial!=null && interstitial.isLoaded()) {
            interstitial.show();
        }
        else if ( interstitial != null )
            interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static void showAdsTopLeft() {
        showAdsPosition(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.ALIGN_PARENT_TOP);
    }

    public static void showAdsTopRight() {
        showAdsPosition(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.ALIGN_PARENT_TOP);
    }

    public static void showAdsBottomLeft() {
        showAdsPosition(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public static void showAdsBottomRight() {
        showAdsPosition(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public static void showAdsTopCenter() {
        showAdsPosition(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.ALIGN_PARENT_TOP);
    }

    public static void showAdsBottomCenter() {
        showAdsPosition(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public static void showAdsCenterRight(){
        showAdsPosition(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.CENTER_VERTICAL);
    }

    public static void hideAds() {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * Drops the banner reference without destroying the banner; after this, the hide, position and
     * lifecycle calls do nothing.
     */
    public static void dispose() {
        view = null;
    }

    public static void onDestroy(){
        if ( view != null)
            view.destroy();
    }

    public static void onPause() {
        if ( view != null )
            view.pause();
    }

    public static void onResume() {
        if ( view != null )
            view.resume();
    }

    /**
     * Replaces the banner's layout params, so the two rules take effect only when the banner sits
     * in a RelativeLayout. For example, ALIGN_PARENT_RIGHT with CENTER_VERTICAL pins it to the
     * middle of the right edge.
     */
    private static void showAdsPosition(int pRelativeLayoutX,int pRelativeLayoutY) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(pRelativeLayoutX,RelativeLayout.TRUE);
            params.addRule(pRelativeLayoutY,RelativeLayout.TRUE);
            view.setLayoutParams(params);
        }
    }
}
