// Stand-in for Google Play services' API client, for the games service: with no network the connection fails
// with a network error; until this client's player has been shown the sign-in screen it fails with sign-in
// required, whose resolution starts that screen; otherwise it connects.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mListener;
    private boolean mConnected;
    private boolean mSignInShown;

    public GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        mContext = context;
        mCallbacks = callbacks;
        mListener = listener;
    }

    /**
     * In this stub connect() reports the outcome to the listener or callbacks before it returns,
     * unlike Google Play services, where connect() returns at once and the outcome comes later.
     */
    public void connect() {
        NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            mListener.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
        } else if (!mSignInShown) {
            mListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED) {
                @Override
                public boolean hasResolution() {
                    return true;
                }

                @Override
                public void startResolutionForResult(Activity activity, int requestCode) {
                    mSignInShown = true;
                    activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
                }
            });
        } else {
            mConnected = true;
            mCallbacks.onConnected(null);
        }
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
