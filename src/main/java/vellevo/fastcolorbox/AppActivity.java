/*
 * Hosts the cocos2d-x game view in an Android activity and exposes static entry points that native
 * code calls for toasts, dialogs, links, vibration, connectivity checks, ads, leaderboards and
 * in-app purchases. Each static native* method forwards to the live instance in `me`, which
 * onCreate assigns last, so these calls are only valid after onCreate returns. Purchases move
 * through three steps: setUpIAP records whether billing is available, onPurchaseRequested either
 * resumes an owned purchase or launches a new one, and onPurchaseSuccess consumes it and reports
 * to native code through purchaseFinished or purchaseFailt. Lifecycle callbacks and activity
 * results are passed on to the ads, game services, plugin and Facebook helpers.
 */
package vellevo.fastcolorbox;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.iap.IabException;
import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.IabResult;
import com.android.vending.billing.iap.Inventory;
import com.android.vending.billing.iap.Purchase;

import vellevo.utils.Ads;
import vellevo.utils.GameHelper;
import vellevo.utils.GameServices;
import vellevo.utils.JUtils;
import vellevo.zeroitout.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {

	/**
	 * Static handle for the native bridge, set at the end of onCreate; every native* method
	 * dereferences it without a null check.
	 */
	public static AppActivity me;
	private RelativeLayout frame = null;

	// GameService
	private GameServices mGameServices = null;

	// in app purchase
	public final boolean DEBUG_PURCHASE_ENABLE = false;
	public final boolean CHEAT_INSTALLED_CHECK = false;
	public final String IAP_TAG_NAME_PURCHASE = "VelleVo";
	public final String FREEDOM_INSTALLED_CAN_NOT_PURCHASE = "Cannot process to purchase!";
	public final String IAP_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
	public final String IAP_PURCHASE_COMPLETE_FAILT = "Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).";
	public final String IAP_PURCHASE_FAILT = "Purchase failed";
	public final String IAP_PURCHASE_QUERY_PROBLEM = "There was a problem when contacting with Google Play service";
	public final String IAP_PURCHASE_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";

	private List<String> listMoreSuk = new ArrayList<String>();
	private IabHelper mHelper = null;
	/**
	 * Only the setup callback writes this, so it stays false until setup succeeds, and purchase
	 * requests made before then are refused with a toast.
	 */
	private boolean mIapSupported = false;
	private final int RC_REQUEST = 10001; // some small integer

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// default english locale
		createLocalDefaul();

		// createLocalDefaul runs before super.onCreate so the forced English locale is already in
		// place while the base activity initialises.
		super.onCreate(savedInstanceState);

		// GameService
		mGameServices = new GameServices(this, this);

		// full screen
		showSystemUI();

		// Setup in app purchase
		setUpIAP();

		// init ads
		frame = new RelativeLayout(this);
		// The ads container spans the full width and wraps its height, and is added on top of the
		// content the base activity created, so banners overlay the game view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		frame.addView(Ads.init(this));
		getWindow().addContentView(frame, params);

		// Published only after the game services, billing helper and ads frame exist, because the
		// native-facing methods reach all of them through this reference.
		me = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Sets both the JVM default locale and the resource configuration, so formatting and resource
	 * lookup both use English whatever the device language is.
	 */
	protected void createLocalDefaul() {
		String languageToLoad = "en";
		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Non-sticky immersive mode hides the status and navigation bars; the KITKAT guard is needed
	 * because the immersive flags were added at API 19.
	 */
	@SuppressLint("NewApi")
	private void hideSystemUI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				getWindow()
						.getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_STABLE
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_FULLSCREEN
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_IMMERSIVE);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Applies only the layout flags, so content is laid out as if the bars were hidden while they
	 * stay visible; onWindowFocusChanged switches to full immersive mode once the window has
	 * focus.
	 */
	@SuppressLint("NewApi")
	private void showSystemUI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				getWindow()
						.getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_STABLE
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
			} catch (Exception ex) {
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Reapplied each time focus returns, because the system can clear these flags while focus
		// is elsewhere; with IMMERSIVE_STICKY, bars revealed by a swipe hide again on their own.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				getWindow()
						.getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_STABLE
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_FULLSCREEN
										| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			} catch (Exception ex) {
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Because || stops at the first true operand, the billing helper is asked only when the
		// plugin wrapper returns true, and super runs whenever either returns false; the Facebook
		// and game services calls below receive every result.
		if (!PluginWrapper.onActivityResult(requestCode, resultCode, data)
				|| !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		FacebookWrapper.onAcitivityResult(requestCode, resultCode, data);

		mGameServices.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();

		mGameServices.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		mGameServices.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ads.onResume();
		mFrameLayout.requestFocus(View.FOCUS_UP);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Ads.onPause();
	}

	@Override
	protected void onDestroy() {
		Process.killProcess(Process.myPid());
		super.onDestroy();
		Ads.onDestroy();
		// Setting mHelper to null is what the setup, purchase and consume callbacks test, so any
		// callback arriving after destroy does nothing.
		if (mHelper != null) {
			try {
				mHelper.dispose();
			} catch (Exception e) {
			}

			mHelper = null;
		}

		if (mGameServices != null) {
			mGameServices = null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		FacebookWrapper.onSaveInstanceState(outState);
	}

	// init in app purchase
	protected void setUpIAP() {
		// Any exception while creating or starting the helper is swallowed, which leaves
		// mIapSupported false so later purchases report that billing is not supported.
		try {
			mHelper = new IabHelper(AppActivity.this, IAP_PUBLIC_KEY);
			mHelper.enableDebugLogging(DEBUG_PURCHASE_ENABLE,
					IAP_TAG_NAME_PURCHASE);

			// Start setup. This is asynchronous and the specified listener
			// will be called once setup completes.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					// Have we been disposed of in the meantime? If so, quit.
					if (mHelper == null) {
						return;
					}
					mIapSupported = result.isSuccess();
				}
			});
		}

		catch (Exception ex) {
		}
	}

	// init purchase request
	protected void onPurchaseRequested(String pIAP_Produc) {

		// check status of helper
		if (!mIapSupported) {
			JUtils.showToastMessage(AppActivity.this, IAP_PURCHASE_NOT_SUPPORTED);
			return;
		}

		if (mHelper == null) {
			JUtils.showToastMessage(AppActivity.this, IAP_PURCHASE_NOT_SUPPORTED);
			return;
		}

		// check product: normal product
		try {
			// Blocks until the helper returns the inventory; an IabException from the query ends
			// in the catch below with a toast, and native code gets no callback.
			Inventory inventory = mHelper.queryInventory(false, null);

			// an owned, not yet consumed purchase is consumed right away
			Purchase purchase = inventory.getPurchase(pIAP_Produc);
			if (purchase != null) {
				onPurchaseSuccess(purchase);
			} else {
				// The purchase is launched with an empty developer payload.
				String payload = "";
				mHelper.launchPurchaseFlow(AppActivity.this, pIAP_Produc,
						RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
							public void onIabPurchaseFinished(IabResult result,
									Purchase info) {

								if (mHelper != null) {
									if (result.isFailure()) {
										// -1005: cancelled by the user, no message
										Log.d("iap", "purchase finished result: "
												+ result.getMessage());
										// Any failure other than -1005 shows a toast and notifies
										// native code through purchaseFailt; a -1005 result sends
										// native code nothing.
										if (result.getResponse() != -1005) {
											JUtils.showToastMessage(
													AppActivity.this,
													IAP_PURCHASE_FAILT);
											purchaseFailt();
										}
									} else {
										onPurchaseSuccess(info);
									}
								}
							}
						}, payload);
			}
		} catch (IabException e) {
			e.printStackTrace();
			JUtils.showToastMessage(AppActivity.this,
					IAP_PURCHASE_QUERY_PROBLEM);
		}
	}

	// complete purchase
	protected void onPurchaseSuccess(final Purchase pPurchase) {
		// Posted to the UI thread because this is reached both from the purchase callback and
		// straight from onPurchaseRequested, which the native bridge can call.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Every purchase is consumed so the product can be bought again, and
				// purchaseFinished receives the SKU only after consumption succeeds; if
				// consumption fails, the purchase stays owned and the next request for that SKU
				// takes the inventory branch and retries consumption without a second payment.
				mHelper.consumeAsync(pPurchase,
						new IabHelper.OnConsumeFinishedListener() {
							public void onConsumeFinished(Purchase purchase,
									IabResult result) {
								if (mHelper != null) {
									if (result.isSuccess()) {
										purchaseFinished(purchase.getSku());
									} else {
										JUtils.showToastMessage(
												AppActivity.this,
												IAP_PURCHASE_COMPLETE_FAILT);
										purchaseFailt();
									}
								}
							}
						});
			}
		});
	}

	/*
	 * cocos2dx supports
	 */
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// 8-bit stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		// Plugins and Facebook are bound to this activity and GL view before the view is returned
		// to the base class.
		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(glSurfaceView);
		FacebookWrapper.onCreate(this);

		return glSurfaceView;
	}

	/*
	 * Methods called from native code
	 */
	void showToast(final String mes) {
		// The toast is posted to the UI thread because native callers reach this through
		// nativeShowToast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppActivity.this, mes, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Builds views, so it must run on the UI thread; nativeShowDialogAlert posts it there, and the
	 * empty OK listener just lets the button close the dialog.
	 */
	void showDialogAlert(String ms) {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Notes");
		alertDialog.setMessage(ms);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});

		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}

	void openURL(final String strUrl) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse(strUrl));
				startActivity(browse);
			}
		});
	}

	void purchase(String strPakage) {
		onPurchaseRequested(strPakage);
	}

	/**
	 * Returns true as soon as the active network is connected; otherwise it falls back to the
	 * Wi-Fi and mobile checks, so either one being connected also gives true.
	 */
	boolean isConnectInternet() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ni != null && ni.isConnected())
			haveConnectedWifi = true;
		ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (ni != null && ni.isConnected())
			haveConnectedMobile = true;

		ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected())
			return true;

		return (haveConnectedWifi || haveConnectedMobile);
	}

	/**
	 * True only when the package manager has information for that package name;
	 * NameNotFoundException maps to false.
	 */
	boolean checkAppInstalled(String strPackageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(strPackageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}

		return app_installed;
	}

	void vibration(long time) {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// The argument is a duration in milliseconds and is passed straight through on the
		// caller's thread.
		vibrator.vibrate(time);
	}

	void shareFBImage() {
	}

	void shareFBText() {
	}

	/**
	 * Scores are sent only while signed in; otherwise the call is silently dropped.
	 */
	void submitScore(int score) {

		if (mGameServices != null) {
			if (mGameServices.isSignedIn()) {
				mGameServices.submitScore(score);
			}
		}
	}

	/**
	 * When signed in, it submits the score and then opens the leaderboards; when not, it only
	 * starts sign-in, and this score is not submitted.
	 */
	void showLeaderBoard(int score) {
		if (mGameServices != null) {
			if (mGameServices.isSignedIn()) {
				submitScore(score);
				mGameServices.onShowLeaderboardsRequested();
			} else if (!mGameServices.isSignedIn()) {
				mGameServices.beginUserInitiatedSignIn();
			}
		}
	}

	/**
	 * The ad calls are posted to the UI thread because the native bridge calls them.
	 */
	void showBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Ads.showAdsBottomCenter();
			}
		});
	}

	void showAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Ads.showInterstital();
			}
		});
	}

	void hideAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Ads.hideAds();
			}
		});
	}

	void analytic(String scenName, String buttonClik) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	void showSMSPayment(final int amout) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	void showCardPayment() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/*
	 * static methods
	 */

	public static void nativeShowToast(String ms) {
		// The toast, URL and ad methods switch to the UI thread themselves, while vibration, the
		// connectivity and install checks and score submission run on the calling thread.
		me.showToast(ms);
	}

	public static void nativeShowDialogAlert(final String ms) {
		// Posted here because showDialogAlert does not switch threads itself.
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				me.showDialogAlert(ms);
			}
		});
	}

	public static void nativeOpenUrl(final String pUrl) {
		me.openURL(pUrl);
	}

	public static void nativePurchase(final String strPakage) {
		me.purchase(strPakage);
	}

	public static boolean NativeIsConnectInternet() {
		// Answers synchronously to the native caller.
		return me.isConnectInternet();
	}

	public static boolean NativeCheckAppInstalled(String strPackageName) {
		return me.checkAppInstalled(strPackageName);
	}

	public static void nativeVibration(long time) {
		me.vibration(time);
	}

	public static void nativeShareText() {
		me.shareFBText();
	}

	public static void nativeShowLeaderBoard(int score) {
		me.showLeaderBoard(score);
	}

	public static void nativeSubmitScore(int score) {
		me.submitScore(score);
	}

	public static void nativeShowBanner() {
		me.showBanner();
	}

	public static void nativeShowAds() {
		me.showAds();
	}

	public static void nativeHideAds() {
		me.hideAds();
	}

	public static void nativeAnalytics(String nameScene_, String actionName_) {
		me.analytic(nameScene_, actionName_);
	}

	public static void nativeShowSMSPayment(final int amout) {
		me.showSMSPayment(amout);
	}

	public static void nativeShowCardPayment() {
		me.showCardPayment();
	}

	/*
	 * Implemented in native code
	 */

	public native void purchaseFailt();
	/**
	 * Receives the SKU of a purchase only after consumption has succeeded.
	 */
	public native void purchaseFinished(String sku);
	public native void adsClicked();

	@Override
	public void onSignInFailed() {
		if (mGameServices != null) {
			mGameServices.onSignInFailed();
		}
	}

	@Override
	public void onSignInSucceeded() {
		if (mGameServices != null) {
			mGameServices.onSignInSucceeded();
		}
	}

}
