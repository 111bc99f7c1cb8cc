/*
 * Checks sign-in and the leaderboard through AppActivity, its GameServices and GameHelper. The
 * test classpath's GoogleApiClient fails with NETWORK_ERROR when there is no network and with
 * SIGN_IN_REQUIRED until its sign-in screen has been started, so the launch's own connect fails.
 * Only a user-initiated sign-in opens that screen, and RESULT_OK from the screen connects.
 */
package vellevo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import vellevo.fastcolorbox.AppActivity;
import vellevo.fastcolorbox.ShadowAppActivity;
import vellevo.zeroitout.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class GameServicesTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private GameServices services;
    private String board;
    /**
     * Each callback call becomes one space-joined string, in order; failt records only its name,
     * not the reason.
     */
    private final List<String> reported = new ArrayList<String>();

    private final GameServices.HighScoreCallBack callBack = new GameServices.HighScoreCallBack() {
        public void result(String pRank, String pHolderName, String pDisplayScore) {
            reported.add(pRank + " " + pHolderName + " " + pDisplayScore);
        }

        public void result(String pRank, String pHolderName, String pDisplayScore, String ImageIcon) {
            reported.add(pRank + " " + pHolderName + " " + pDisplayScore + " " + ImageIcon);
        }

        public void complete() {
            reported.add("complete");
        }

        public void failt(String pResson) {
            reported.add("failt");
        }
    };

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // This reads AppActivity's private mGameServices by name, so renaming that field fails at
        // run time, not at compile time.
        services = ReflectionHelpers.getField(activity, "mGameServices");
        board = activity.getString(R.string.leaderscore_id);
    }

    // the sign-in screen that a user-initiated sign-in starts
    private IntentForResult signInScreen() {
        // Signed out, this call is expected to begin a user-initiated sign-in: the resolution of
        // SIGN_IN_REQUIRED starts ACTION_SIGN_IN for RC_RESOLVE and marks the client so that its
        // next connect succeeds.
        AppActivity.nativeShowLeaderBoard(120);
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, screen.intent.getAction());
        return screen;
    }

    private void signIn() {
        // GameHelper.onActivityResult gets RESULT_OK and connects again; the client has shown the
        // screen, so it calls onConnected, which reports onSignInSucceeded.
        shadowOf(activity).receiveResult(signInScreen().intent, Activity.RESULT_OK, null);
    }

    @Test
    public void signInAtLaunchFailsAndTheSignInScreenSignsIn() {
        // At launch onStart connects with no user-initiated sign-in, so SIGN_IN_REQUIRED goes
        // straight to giveUp with NO_ACTIVITY_RESULT_CODE; this is the first onSignInFailed below.
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, services.getSignInError().getServiceErrorCode());
        signIn();
        assertTrue(services.isSignedIn());
        assertFalse(services.hasSignInError());
        assertEquals(Arrays.asList("onSignInFailed", "onSignInSucceeded"), ShadowAppActivity.calls(activity));
    }

    @Test
    public void cancelledSignInStaysSignedOutAndDoesNotConnectOnStart() {
        shadowOf(activity).receiveResult(signInScreen().intent, Activity.RESULT_CANCELED, null);
        assertFalse(services.isSignedIn());
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, services.getSignInError().getServiceErrorCode());
        // Cancelling clears mConnectOnStart, and giveUp keeps the error code of the kept
        // mConnectionResult, here SIGN_IN_REQUIRED.
        assertEquals(Activity.RESULT_CANCELED, services.getSignInError().getActivityResultCode());

        // stop disconnects, and the next start does not connect while mConnectOnStart is false, so
        // no third report comes: the two failures are the launch's and the cancel's.
        controller.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("onSignInFailed", "onSignInFailed"), ShadowAppActivity.calls(activity));
    }

    @Test
    public void withNoNetworkSignInFailsWithANetworkError() {
        // GoogleApiClient.connect reads only getActiveNetworkInfo, and null gives NETWORK_ERROR,
        // which has no resolution, so GameHelper gives up without starting a screen.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppActivity.nativeShowLeaderBoard(120);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(ConnectionResult.NETWORK_ERROR, services.getSignInError().getServiceErrorCode());
    }

    @Test
    public void signedInTheLeaderboardOpensWithTheScoreOnItUntilStop() {
        signIn();
        AppActivity.nativeShowLeaderBoard(120);
        Intent leaderboard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(board, leaderboard.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        String picture = services.getPlayerPicture("", 0);
        services.getCurrentPlayerScore(callBack, board, 0, 0);
        // With only the 120 sent, the player is expected at rank 1, reported through the
        // four-argument result and then complete.
        assertEquals(Arrays.asList("1 Player 120 " + picture, "complete"), reported);

        controller.pause().stop();
        assertFalse(services.isSignedIn());
    }

    @Test
    public void allScoresReportTheBestFirstThenComplete() {
        signIn();
        AppActivity.nativeSubmitScore(120);
        AppActivity.nativeSubmitScore(80);
        services.getAllScore(callBack, board, 0, 0, 10);
        // 80 is below 120, so the board is expected to report only the 120, through the
        // three-argument result.
        assertEquals(Arrays.asList("1 Player 120", "complete"), reported);
    }

    @Test
    public void signedOutNothingIsReportedAndScreensAreNotAvailable() {
        services.getAllScore(callBack, board, 0, 0, 10);
        services.getCurrentPlayerScore(callBack, board, 0, 0);
        // Signed out, neither query reports anything, not even complete or failt.
        assertTrue(reported.isEmpty());

        services.onShowAchievementsRequested();
        assertEquals(activity.getString(R.string.achievements_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
