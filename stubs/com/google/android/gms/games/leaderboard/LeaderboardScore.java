// Stand-in for a Google Play Games leaderboard entry: its rank, holder and score.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
    private final int mRank;
    private final Player mHolder;
    private final long mScore;

    LeaderboardScore(int rank, Player holder, long score) {
        mRank = rank;
        mHolder = holder;
        mScore = score;
    }

    /**
     * Plain digits here; the Play Games library returns a localized, formatted rank string.
     */
    public String getDisplayRank() {
        return String.valueOf(mRank);
    }

    public String getScoreHolderDisplayName() {
        return mHolder.getDisplayName();
    }

    public String getDisplayScore() {
        return String.valueOf(mScore);
    }

    public String getScoreHolderIconImageUrl() {
        return mHolder.getIconImageUri().toString();
    }
}
