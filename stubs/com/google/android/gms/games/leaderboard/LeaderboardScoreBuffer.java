// Stand-in for Google Play Games' buffer of leaderboard entries.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> mScores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        mScores = scores;
    }

    public int getCount() {
        return mScores.size();
    }

    public LeaderboardScore get(int i) {
        return mScores.get(i);
    }

    // drops the entries; the buffer reads as empty afterwards
    public void release() {
        mScores.clear();
    }
}
