/*
 * Replaces AppActivity's calls into the game and its sign-in reports with entries appended to a
 * list kept for each activity, in the tests whose @Config names this shadow.
 */
package vellevo.fastcolorbox;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/**
 * Records AppActivity's calls back into the native game, and the sign-in reports it gets, in order.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
	public final List<String> calls = new ArrayList<String>();

	public static List<String> calls(AppActivity activity) {
		// The cast works only when the running test's @Config lists ShadowAppActivity.
		return ((ShadowAppActivity) Shadow.extract(activity)).calls;
	}

	@Implementation
	protected void purchaseFailt() {
		calls.add("purchaseFailt");
	}

	@Implementation
	protected void purchaseFinished(String sku) {
		// The sku follows after one space, as the tests' expected lists spell it.
		calls.add("purchaseFinished " + sku);
	}

	@Implementation
	protected void adsClicked() {
		calls.add("adsClicked");
	}

	@Implementation
	protected void onSignInFailed() {
		calls.add("onSignInFailed");
	}

	@Implementation
	protected void onSignInSucceeded() {
		calls.add("onSignInSucceeded");
	}
}
