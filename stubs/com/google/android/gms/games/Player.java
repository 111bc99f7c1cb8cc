// Stand-in for a Google Play Games player: a display name and an icon image, no hi-res image.
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String mDisplayName;

    Player(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Always true here, whereas Play Games may report a player without an icon.
     */
    public boolean hasIconImage() {
        return true;
    }

    public Uri getIconImageUri() {
        return Uri.parse("content://com.google.android.gms.games/icon/" + Uri.encode(mDisplayName));
    }

    public boolean hasHiResImage() {
        return false;
    }

    public Uri getHiResImageUri() {
        return null;
    }
}
