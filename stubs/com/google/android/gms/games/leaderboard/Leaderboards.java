// Stand-in for Google Play Games' leaderboards, kept in memory: per leaderboard id, each player's best submitted
// score. A call on a client that is not connected answers a status that is not OK.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private final Map<String, Map<Player, Long>> mBoards = new HashMap<String, Map<Player, Long>>();

    public static class LoadScoresResult {
        private final Status mStatus;
        private final LeaderboardScoreBuffer mScores;

        LoadScoresResult(Status status, LeaderboardScoreBuffer scores) {
            mStatus = status;
            mScores = scores;
        }

        public Status getStatus() {
            return mStatus;
        }

        public LeaderboardScoreBuffer getScores() {
            return mScores;
        }
    }

    // the player's own entry, or none
    public static class LoadPlayerScoreResult extends LoadScoresResult {
        LoadPlayerScoreResult(Status status, LeaderboardScoreBuffer scores) {
            super(status, scores);
        }

        public LeaderboardScore getScore() {
            return getScores().getCount() == 0 ? null : getScores().get(0);
        }
    }

    /**
     * Keeps only each player's best score, in memory for this process, while the Play Games
     * library sends scores to its servers.
     */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        if (!client.isConnected())
            return;
        Map<Player, Long> board = mBoards.computeIfAbsent(leaderboardId, id -> new HashMap<Player, Long>());
        board.merge(Games.Players.getCurrentPlayer(client), score, Math::max);
    }

    /**
     * Span and collection are ignored, and maxResults is not capped, whereas the Play Games
     * library filters by time span and public or social collection and caps a page at 25.
     */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
                                                         int leaderboardCollection, int maxResults) {
        List<LeaderboardScore> scores = ranked(client, leaderboardId);
        return new PendingResult<LoadScoresResult>(new LoadScoresResult(status(client),
                new LeaderboardScoreBuffer(scores.subList(0, Math.min(maxResults, scores.size())))));
    }

    /**
     * Span and collection are ignored, so the entry is the player's best score over every
     * submission.
     */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        List<LeaderboardScore> mine = new ArrayList<LeaderboardScore>();
        for (LeaderboardScore score : ranked(client, leaderboardId))
            if (score.getScoreHolderDisplayName().equals(Games.Players.getCurrentPlayer(client).getDisplayName()))
                mine.add(score);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult(status(client),
                new LeaderboardScoreBuffer(mine)));
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    private static Status status(GoogleApiClient client) {
        return new Status(client.isConnected() ? GamesStatusCodes.STATUS_OK
                : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
    }

    // best first, ranked 1, 2, ...; none for a client that is not connected
    private List<LeaderboardScore> ranked(GoogleApiClient client, String leaderboardId) {
        List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        if (!client.isConnected() || !mBoards.containsKey(leaderboardId))
            return scores;
        List<Map.Entry<Player, Long>> entries = new ArrayList<Map.Entry<Player, Long>>(mBoards.get(leaderboardId).entrySet());
        entries.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
        for (Map.Entry<Player, Long> entry : entries)
            scores.add(new LeaderboardScore(scores.size() + 1, entry.getKey(), entry.getValue()));
        return scores;
    }
}
