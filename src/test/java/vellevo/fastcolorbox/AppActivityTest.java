/*
 * Launches AppActivity under Robolectric before each test, with ShadowAppActivity recording its
 * calls into the game. Each test then drives the static native* entry points and checks the views,
 * Robolectric's toast, dialog, intent, network and vibrator shadows, and the recorded calls.
 */
package vellevo.fastcolorbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.vending.billing.iap.IabHelper;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vellevo.utils.Ads;
import vellevo.zeroitout.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class AppActivityTest {
	private AppActivity activity;
	private ViewGroup content;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
		// Drops what the launch recorded, such as the onSignInFailed of the launch-time sign-in
		// that GameServicesTest expects, so each list below holds only what its own test triggers.
		ShadowAppActivity.calls(activity).clear();
	}

	private AdView banner() {
		// The content's second child is the RelativeLayout checked at launch, and its first child
		// is the banner; a change to that order makes these casts throw ClassCastException.
		return (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
	}

	private int interstitialsShown() {
		// InterstitialAd.show logs once under this tag for each ad it actually shows, and an
		// unloaded ad logs nothing, so this count is the number of ads shown.
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void launchShowsTheGameViewWithTheBannerHidden() {
		assertEquals(activity, AppActivity.me);
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(content.getChildAt(1) instanceof RelativeLayout);
		assertEquals(View.GONE, banner().getVisibility());
		assertEquals("en", Locale.getDefault().getLanguage());
	}

	@Test
	public void unpaidPurchaseFails() {
		AppActivity.nativePurchase("coins");
		assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
		// IabHelper.launchPurchaseFlow always finishes with BILLING_RESPONSE_RESULT_ERROR, so an
		// sku not marked owned ends in one toast and one purchaseFailt.
		assertEquals(Arrays.asList("purchaseFailt"), ShadowAppActivity.calls(activity));
	}

	@Test
	public void ownedPurchaseIsConsumedOnce() {
		// The first call is expected to find coins owned and consume it; consumeAsync removes it
		// from the static owned set, so the second call goes on to the unpaid purchase flow and
		// fails.
		IabHelper.markOwned("coins");
		AppActivity.nativePurchase("coins");
		AppActivity.nativePurchase("coins");
		assertEquals(Arrays.asList("purchaseFinished coins", "purchaseFailt"), ShadowAppActivity.calls(activity));
	}

	@Test
	public void bannerShowsAtTheBottomCentreAndHides() {
		AppActivity.nativeShowBanner();
		assertEquals(View.VISIBLE, banner().getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		// getRules is indexed by verb, and a boolean rule that is set holds RelativeLayout.TRUE
		// (-1).
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		AppActivity.nativeHideAds();
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void bannerClickReachesTheGame() {
		// AdView.performClick reports onAdOpened and then onAdLeftApplication; the pair must give
		// exactly one adsClicked.
		banner().performClick();
		assertEquals(Arrays.asList("adsClicked"), ShadowAppActivity.calls(activity));
	}

	@Test
	public void interstitialShowsAndTheCountingCallsShowTenInAll() {
		AppActivity.nativeShowAds();
		assertEquals(1, interstitialsShown());
		for (int i = 0; i < 40; i++)
			Ads.showFullPageAdsPercent();
		for (int i = 0; i < 12; i++)
			Ads.showInterstialTime();
		// This is the 1 from nativeShowAds plus 10 from the 40 percent calls and the 12 timed
		// calls.
		assertEquals(11, interstitialsShown());
	}

	@Test
	public void toastAlertAndUrl() {
		AppActivity.nativeShowToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		AppActivity.nativeShowDialogAlert("a note");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Notes", shadowOf(alert).getTitle());
		assertEquals("a note", shadowOf(alert).getMessage());
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(R.drawable.icon, shadowOf(alert).getIconId());

		AppActivity.nativeOpenUrl("https://example.com/");
		// getNextStartedActivity takes the oldest started intent not yet taken.
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("https://example.com/", browse.getDataString());
	}

	@Test
	public void internetIsConnectedOnlyWithANetwork() {
		// Robolectric starts with a connected network, so both the network list and the active
		// info must be cleared for this to turn false.
		assertTrue(AppActivity.NativeIsConnectInternet());
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.clearAllNetworks();
		network.setActiveNetworkInfo(null);
		assertFalse(AppActivity.NativeIsConnectInternet());
	}

	@Test
	public void appInstalledAndVibration() {
		assertTrue(AppActivity.NativeCheckAppInstalled(activity.getPackageName()));
		assertFalse(AppActivity.NativeCheckAppInstalled("no.such.app"));

		AppActivity.nativeVibration(300);
		assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
