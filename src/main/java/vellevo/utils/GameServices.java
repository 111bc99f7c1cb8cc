/*
 * Wraps a GameHelper for one activity to offer Google Play Games sign-in, leaderboards and
 * achievements. The constructor creates the helper for the requested client set and calls setup
 * with the listener. The activity must forward onStart, onStop and onActivityResult here so the
 * helper sees lifecycle events and sign-in results. Score submission and the achievement and
 * leaderboard screens check sign-in first. The two score queries report asynchronously through a
 * HighScoreCallBack, with result calls followed by complete.
 */
package vellevo.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import vellevo.zeroitout.R;

public class GameServices {
    /**
     * Stays null if creation failed in the constructor. Most methods check for that, but
     * getApiClient, getInvitationId, hasSignInError, getSignInError and getAllScore require it to
     * be set.
     */
    protected GameHelper mHelper;

    /**
     * Request codes for startActivityForResult; RC_UNUSED is the code used to launch the
     * achievements and leaderboard screens.
     */
    public final int RC_RESOLVE  = 5000;
    public final int RC_UNUSED   = 5001;

    protected int mRequestedClients = CLIENT_GAMES; // by default, only Games API
    /**
     * Single-bit flags 1, 2 and 4, with CLIENT_ALL as 15 setting the low four bits, so values
     * combine with the | operator.
     */
    public final static int CLIENT_GAMES = 1;
    public final static int CLIENT_PLUS = 2;
    public final static int CLIENT_APPSTATE = 4;
    public final static int CLIENT_ALL = 15;

    protected boolean mDebugLog = false;
    private String[] mAdditionalScopes;

    protected Activity activity;

    public static interface HighScoreCallBack {
        public void result(String pRank,String pHolderName,String pDisplayScore);
        /**
         * The four-argument form is the one used by the current-player query and adds the holder's
         * icon image URL.
         */
        public void result(String pRank,String pHolderName,String pDisplayScore,String ImageIcon);
        public void complete();
        public void failt(String pResson);
    }

    public GameServices(Activity pActivity, GameHelper.GameHelperListener pListener) {
        activity = pActivity;
        // Any exception from creating or setting up the helper is swallowed, so the object still
        // exists and the null checks below decide what works.
        try {
            getGameHelper();
            mHelper.setup(pListener);
        }catch (Exception e){}
    }

    /**
     * Creates the helper at most once, reading mRequestedClients and mDebugLog at that moment;
     * changing those fields later has no effect on an existing helper.
     */
    protected GameHelper getGameHelper() {
        if (mHelper == null) {
            mHelper = new GameHelper(activity, mRequestedClients);
            mHelper.enableDebugLog(mDebugLog);
        }
        return mHelper;
    }

    protected GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    public boolean isSignedIn() {
      // Returns false instead of failing when no helper exists.
      return mHelper == null ? false :  mHelper.isSignedIn();
    }

    public void beginUserInitiatedSignIn() {
        if ( mHelper != null )
            mHelper.beginUserInitiatedSignIn();
    }

    protected void signOut() {
        if ( mHelper != null )
            mHelper.signOut();
    }

    protected void showAlert(String message) {
        if ( mHelper!=null )
            mHelper.makeSimpleDialog(message).show();
    }

    protected void showAlert(String title, String message) {
        if ( mHelper != null )
            mHelper.makeSimpleDialog(title, message).show();
    }

    protected void enableDebugLog(boolean enabled) {
        mDebugLog = false;
        if ( mHelper != null )
            mHelper.enableDebugLog(enabled);
    }

    @Deprecated
    protected void enableDebugLog(boolean enabled, String tag) {
        // The tag argument is ignored; only the flag is forwarded.
        Log.w("GameService", "BaseGameActivity.enabledDebugLog(bool,String) is deprecated. " +
                "Use enableDebugLog(boolean)");
        enableDebugLog(enabled);
    }

    protected String getInvitationId() {
        return mHelper.getInvitationId();
    }

    protected void reconnectClient() {
        if ( mHelper != null )
            mHelper.reconnectClient();
    }

    protected boolean hasSignInError() {
        return mHelper.hasSignInError();
    }

    protected GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }


    public  void  onStart() {
        if ( mHelper != null )
            mHelper.onStart(activity);
    }

    public void onStop(){
        if ( mHelper != null )
            mHelper.onStop();
    }

    public void onSignInFailed(){}

    public void onSignInSucceeded(){}

    public void submitScore(long pScore) {
        // Submits to the one leaderboard whose id is held in resources and does nothing when the
        // player is not signed in.
        if ( mHelper != null && isSignedIn() )     Games.Leaderboards.submitScore(getApiClient(),   activity.getString(R.string.leaderscore_id), pScore);
    }

    public void onShowAchievementsRequested() {
        // When the player is not signed in, a dialog is shown instead; showAlert itself needs the
        // helper, so without one nothing appears.
        if ( mHelper != null && isSignedIn() ) activity.startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RC_UNUSED);
        else showAlert(activity.getString(R.string.achievements_not_available));
    }

    public void onShowLeaderboardsRequested() {
        if ( mHelper != null && isSignedIn() ) activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),activity.getString(R.string.leaderscore_id)), RC_UNUSED);
        else showAlert(activity.getString(R.string.leaderboards_not_available));
    }

    public void onActivityResult(int request, int response, Intent data) {
        if ( mHelper!=null )
            mHelper.onActivityResult(request, response, data);
    }

    public PendingResult<Leaderboards.LoadScoresResult> getAllScore(HighScoreCallBack iHighscoreCallBack,String id, int span, int collection, int maxResults) {
    		// Requests top scores without any sign-in check; the callback below runs when loading
    		// finishes.
    		PendingResult<Leaderboards.LoadScoresResult> pscore = Games.Leaderboards.loadTopScores(mHelper.getApiClient(), id, span, collection, maxResults);
            ResultCallback<Leaderboards.LoadScoresResult> mResultCallback = new ResultCallback<Leaderboards.LoadScoresResult>() {
                @Override
                public void onResult(Leaderboards.LoadScoresResult result) {
                    if (iHighscoreCallBack != null ){
                        // A non-OK status returns early, so neither result nor complete fires for
                        // a failed load.
                        if ( result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
                            return ;
                        LeaderboardScoreBuffer scores = result.getScores();
                        int size = scores.getCount();
                        for (int i = 0; i < size; i++) {
                            LeaderboardScore l = scores.get(i);
                            String rank = l.getDisplayRank();
                            String name = l.getScoreHolderDisplayName();
                            String score = l.getDisplayScore();
                            // Entries with a null or empty holder name are skipped. For example,
                            // five scores with one blank name produce four result calls before
                            // complete.
                            if ( name == null || name.equals("") || name == "")
                            	continue;
                            iHighscoreCallBack.result(rank, name, score);
                        }
                        // The rank, name and score strings have already been copied out, so
                        // releasing the buffer here does not affect what the callback received.
                        scores.release();
                        iHighscoreCallBack.complete();
                    }
                }

            };
            pscore.setResultCallback(mResultCallback);
            // Returned so the caller can also await or cancel the request.
            return  pscore;
    }

    public void getCurrentPlayerScore(final HighScoreCallBack pInfo,String leaderboardId, int span, int leaderboardCollection) {
        // When the player is not signed in, no request is made and no callback method is called.
        if ( mHelper != null && mHelper.isSignedIn() ){
            PendingResult<Leaderboards.LoadPlayerScoreResult> ppscore = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mHelper.getApiClient(), leaderboardId, span, leaderboardCollection);
            ResultCallback<Leaderboards.LoadPlayerScoreResult> mResultCallback = new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                    if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
                        return;
                    if (pInfo != null) {
                        LeaderboardScore score = result.getScore();
                        if (score != null) {
                            String strName = score.getScoreHolderDisplayName();
                            String strRank = score.getDisplayRank();
                            String strScore = score.getDisplayScore();
                            String strLink = "";
                            // If fetching the icon URL throws, strLink stays as the empty string.
                            try {
                                strLink = score.getScoreHolderIconImageUrl();
                            }catch (Exception e){}

                            pInfo.result(strRank, strName, strScore, strLink);
                        }
                        // complete fires even when the player has no score, in which case result
                        // is never called.
                        pInfo.complete();
                    }
                }
            };

            ppscore.setResultCallback(mResultCallback);
        }
    }

    public String getPlayerPicture(final String pPkId,final int res) {
        if ( mHelper!=null && mHelper.isSignedIn() ) {
            // A res of 0 prefers the hi-res image. Any other res, or 0 without a hi-res image,
            // falls through to the icon image. For example, res 0 with only an icon returns the
            // icon URI.
            if ( res == 0 && Games.Players.getCurrentPlayer(mHelper.getApiClient()).hasHiResImage()){
                return Games.Players.getCurrentPlayer(mHelper.getApiClient()).getHiResImageUri().toString();
            }
            else {
                if (Games.Players.getCurrentPlayer(mHelper.getApiClient()).hasIconImage())
                    return Games.Players.getCurrentPlayer(mHelper.getApiClient()).getIconImageUri().toString();
            }
        }

        // Returned when the player is not signed in or has no matching image.
        return "";
    }

}
