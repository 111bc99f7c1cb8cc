// Stand-in for Google Play Games: leaderboards kept in memory, the achievements screen, and the one player of
// this device, signed in while the client is connected.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class Players {
        private static final Player PLAYER = new Player("Player");

        public static Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? PLAYER : null;
        }
    }
}
