package re.ehsan.SuperRocket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

/**
 * Owns the Games and Plus client and the sign-in retry state. Leaderboard and achievement calls
 * are skipped without notice unless connected.
 */
public class GoogleServices implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    // Request code to use when launching the resolution activity
    private static final int RC_SIGN_IN = 9001;

    /**
     * Static, so building another GoogleServices replaces the client that every instance uses.
     */
    private static GoogleApiClient mGoogleApiClient;
    static final int REQUEST_ACHIEVEMENTS = 69;

    AndroidLauncher launcher;

    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;
    private boolean mAutoStartSignInFlow = true;
    boolean connected = false;
    boolean seeScore = false;

    public GoogleServices(View gameView, RelativeLayout layout, AndroidLauncher launcher) {
        this.launcher = launcher;
        //setting up the google client
        mGoogleApiClient = new GoogleApiClient.Builder(launcher)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Only results from the sign-in resolution are handled here. Leaderboard and achievement
        // screens use other request codes and are ignored.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // Reconnects only when sign-in succeeded. On cancel the flags are still cleared, so a
            // later connect or trophies call can retry.
            if (responseCode == launcher.RESULT_OK) {
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Hook method to handle when connection is failed
        if (mResolvingConnectionFailure) {
            // already resolving
            Log.d("google", "onConnectionFailed() ignoring connection failure; already resolving.");
            return;
        }

        // Launch the sign-in flow if the button was clicked or if auto sign-in is enabled
        if (mSignInClicked || mAutoStartSignInFlow) {
            // Automatic sign-in is tried only on the first failure. Later failures start the flow
            // only after connect or trophies sets mSignInClicked.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            // Set before resolving, so further failures while the resolution screen is up are
            // ignored.
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            // The R.string.signin_other_error value should reference a generic
            // error string in your strings.xml file, such as "There was
            // an issue with sign in, please try again later."
            if (!BaseGameUtils.resolveConnectionFailure(launcher,
                    mGoogleApiClient, result,
                    RC_SIGN_IN, launcher.getString(R.string.signin_other_error))) {
                // No resolution was started, so the flag is cleared to let the next failure try
                // again.
                mResolvingConnectionFailure = false;
            }
        }
    }

    /**
     * seeScore comes from connect(view). When it is true, the leaderboards open as soon as sign-in
     * completes.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // Hook method to handle when it's connected
        if (seeScore)
            launcher.googlePlayView();
        // Cleared once used, so a later reconnect does not open the leaderboards unasked.
        seeScore = false;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Hook method to handle when the connection is suspended
        // Let's make sure to call connect() whenever the connection is suspended
        mGoogleApiClient.connect();
    }

    public void googleScoreSubmit(int score)
    {
        // Sending the high score to the server
        if(mGoogleApiClient.isConnected())
            Games.Leaderboards.submitScore(mGoogleApiClient, launcher.getString(R.string.leaderboard_leaders), score);
    }

    public void googleGamesSubmit(int score)
    {
        if(mGoogleApiClient.isConnected()){
            Games.Leaderboards.submitScore(mGoogleApiClient, launcher.getString(R.string.leaderboard_plays), score);
        }
    }

    public void onStop() {
        if (mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }

    public void giveAchievement(String id) {
        // Give new achievement to the user
        if(mGoogleApiClient.isConnected())
            Games.Achievements.unlock(mGoogleApiClient, id);
    }

    /**
     * Only the tier the score falls in is unlocked, not the lower ones. With i_points_1 = 10 and
     * i_points_2 = 50, a score of 50 unlocks s_points_2. A score below i_points_1, or of 100000 or
     * more, unlocks nothing.
     */
    public void checkPointAchievements(int score) {
        // Check for points achievements
        if(inRange(score, R.integer.i_points_1, R.integer.i_points_2))
            giveAchievement(launcher.getResources().getString(R.string.s_points_1));
        else if(inRange(score, R.integer.i_points_2, R.integer.i_points_3))
            giveAchievement(launcher.getResources().getString(R.string.s_points_2));
        else if(inRange(score, R.integer.i_points_3, R.integer.i_points_4))
            giveAchievement(launcher.getResources().getString(R.string.s_points_3));
        else if(inRange(score, R.integer.i_points_4, R.integer.i_points_5))
            giveAchievement(launcher.getResources().getString(R.string.s_points_4));
        else if(inRange(score, R.integer.i_points_5, 100000))
            giveAchievement(launcher.getResources().getString(R.string.s_points_5));
    }

    /**
     * Same tier rule as checkPointAchievements, applied to the number of games played.
     */
    public void checkPlayAchievements(int plays) {
        // Check for games played achievements
        if(inRange(plays, R.integer.i_games_1, R.integer.i_games_2))
            giveAchievement(launcher.getResources().getString(R.string.s_games_1));
        else if(inRange(plays, R.integer.i_games_2, R.integer.i_games_3))
            giveAchievement(launcher.getResources().getString(R.string.s_games_2));
        else if(inRange(plays, R.integer.i_games_3, R.integer.i_games_4))
            giveAchievement(launcher.getResources().getString(R.string.s_games_3));
        else if(inRange(plays, R.integer.i_games_4, R.integer.i_games_5))
            giveAchievement(launcher.getResources().getString(R.string.s_games_4));
        else if(inRange(plays, R.integer.i_games_5, 100000))
            giveAchievement(launcher.getResources().getString(R.string.s_games_5));
    }

    // lower and upper are integer resource ids; an upper of 100000 is used as the limit itself
    private boolean inRange(int x, int lower, int upper) {
        int lowerValue, upperValue;
        lowerValue = launcher.getResources().getInteger(lower);

        if(upper != 100000)
            upperValue = launcher.getResources().getInteger(upper);
        else upperValue = upper;

        // The range is half-open: x equal to upper belongs to the next tier.
        return (x >= lowerValue && x < upperValue);
    }

    public void connect(boolean view) {
        seeScore = view;
        if (!mGoogleApiClient.isConnected()) {
            mSignInClicked = true;
            mGoogleApiClient.connect();
            // This is set when the attempt starts, not when the connection succeeds.
            connected = true;

        } else {
            googlePlayView();
        }
    }

    /**
     * Request code 1 is not RC_SIGN_IN, so onActivityResult ignores the result of this screen.
     */
    public void googlePlayView() {
        // If the user is already signed in
        if (mGoogleApiClient.isConnected())
            launcher.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), 1);
    }

    public void trophies() {
        if (mGoogleApiClient.isConnected())
            launcher.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
        else {
            // Sign-in from here must not open the leaderboards.
            seeScore = false;
            mSignInClicked = true;
            mGoogleApiClient.connect();
            // As in connect, this marks that an attempt was started, not that it succeeded.
            connected = true;
        }
    }
}
