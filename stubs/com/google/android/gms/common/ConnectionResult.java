// Stand-in for Google Play services' connection result: an error code, and for some errors a resolution that
// the client gives (the sign-in screen).
package com.google.android.gms.common;

import android.app.Activity;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NETWORK_ERROR = 7;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Fixed false here; Play services' answer varies.
     */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
    }
}
