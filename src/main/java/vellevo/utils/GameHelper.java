package vellevo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps the game services' connection: it connects on start and disconnects on stop, and reports a connection
 * to the listener as success and a failed one as failure with its reason kept. Only a sign-in that the user
 * asked for starts a failure's resolution (the sign-in screen), whose result comes back to onActivityResult.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    static final String TAG = "GameHelper";

    // request code of the sign-in screen, as GameServices.RC_RESOLVE
    public final static int RC_RESOLVE = 5000;

    // the key of the invitation's id in the connection hint
    public final static String EXTRA_INVITATION = "invitation";

    /**
     * Called once for each connection attempt's outcome; a sign-in screen delays the call until
     * its result arrives.
     */
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /**
     * Why the sign-in failed: the service's error code and, after a sign-in screen, its activity result.
     */
    public static class SignInFailureReason {
        /**
         * Marks a failure where no sign-in screen was shown; it equals none of Activity's RESULT_
         * constants.
         */
        public static final int NO_ACTIVITY_RESULT_CODE = -100;

        private final int mServiceErrorCode;
        private final int mActivityResultCode;

        public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            mServiceErrorCode = serviceErrorCode;
            mActivityResultCode = activityResultCode;
        }

        public int getServiceErrorCode() {
            return mServiceErrorCode;
        }

        public int getActivityResultCode() {
            return mActivityResultCode;
        }
    }

    private Activity mActivity;
    private boolean mDebugLog = false;
    private GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;

    // false once the user cancelled the sign-in screen or signed out, until the user signs in again
    private boolean mConnectOnStart = true;
    private boolean mUserInitiatedSignIn = false;
    private ConnectionResult mConnectionResult;
    private SignInFailureReason mSignInFailureReason;
    private String mInvitationId;

    /**
     * clients are GameServices' CLIENT_* flags; the games client is the only one here.
     */
    public GameHelper(Activity activity, int clients) {
        mActivity = activity;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        // setup must run before onStart, onStop, signOut or reconnectClient, which use the client
        // without a null check; only isSignedIn tolerates a null client.
        mGoogleApiClient = new GoogleApiClient(mActivity, this, this);
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        // Undoes a cancel or sign-out, so later starts connect again; the user flag lets a failure
        // open the sign-in screen.
        mConnectOnStart = true;
        mUserInitiatedSignIn = true;
        connect();
    }

    public void signOut() {
        // Without this, the next onStart would connect again and undo the sign-out.
        mConnectOnStart = false;
        mGoogleApiClient.disconnect();
    }

    public AlertDialog makeSimpleDialog(String message) {
        return makeSimpleDialog(null, message);
    }

    public AlertDialog makeSimpleDialog(String title, String message) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    public void reconnectClient() {
        mGoogleApiClient.disconnect();
        connect();
    }

    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }

    public void onStart(Activity activity) {
        // The activity is replaced on every start, so a sign-in screen is started from the
        // activity now showing.
        mActivity = activity;
        if (mConnectOnStart)
            connect();
    }

    public void onStop() {
        mGoogleApiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_RESOLVE)
            return;
        // The user flag is still set here, so a new failure with a resolution opens the sign-in
        // screen again rather than giving up.
        if (responseCode == Activity.RESULT_OK) {
            connect();
        } else {
            if (responseCode == Activity.RESULT_CANCELED)
                mConnectOnStart = false;
            // Relies on mConnectionResult still holding the failure that opened the screen;
            // onConnected sets it back to null.
            giveUp(new SignInFailureReason(mConnectionResult.getErrorCode(), responseCode));
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("connected");
        // The hint may be null, and then so is the invitation id.
        mInvitationId = connectionHint == null ? null : connectionHint.getString(EXTRA_INVITATION);
        mUserInitiatedSignIn = false;
        mConnectionResult = null;
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        mConnectionResult = result;
        // A connect on start never opens the sign-in screen; it only reports the failure, and the
        // user's own sign-in can resolve it later.
        if (mUserInitiatedSignIn && result.hasResolution())
            result.startResolutionForResult(mActivity, RC_RESOLVE);
        else
            giveUp(new SignInFailureReason(result.getErrorCode(), SignInFailureReason.NO_ACTIVITY_RESULT_CODE));
    }

    private void connect() {
        // Clears the last failure, so hasSignInError describes only this attempt.
        mSignInFailureReason = null;
        mGoogleApiClient.connect();
    }

    private void giveUp(SignInFailureReason reason) {
        debugLog("sign-in failed: error " + reason.getServiceErrorCode() + ", result " + reason.getActivityResultCode());
        // Cleared so that later automatic connects only report failures instead of opening the
        // sign-in screen.
        mUserInitiatedSignIn = false;
        mSignInFailureReason = reason;
        mListener.onSignInFailed();
    }

    private void debugLog(String message) {
        if (mDebugLog)
            Log.d(TAG, message);
    }
}
