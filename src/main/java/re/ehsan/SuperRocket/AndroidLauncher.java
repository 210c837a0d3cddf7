/*
 * Hosts the libGDX game inside an Android activity and serves as its ActionResolver, the one
 * object the game calls for platform work. Nearly every getter reads a resource value fresh on
 * each call, so the game's look and tuning are set in resource files. The other calls are routed
 * to three helpers built in onCreate: GoogleServices for sign-in, leaderboards and achievements,
 * Admob for banner and interstitial ads, and IAP when the use_IAP resource is true. The removeAds
 * flag gates every ad call and the shop.
 */
package re.ehsan.SuperRocket;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.robotllama.engine.Main.ActionResolver;
import com.robotllama.engine.Main.Main;
import com.robotllama.engine.Utils.Score;
import com.robotllama.engine.Utils.ScreenShotManager;

import java.io.File;
import java.util.Random;

public class AndroidLauncher extends AndroidApplication implements ActionResolver {

    /**
     * The same client GoogleServices builds, kept here so openShop can check and start the
     * connection itself.
     */
    private GoogleApiClient mGoogleApiClient;
    GoogleServices googleServices;
    Admob admob;
    RelativeLayout layout;
    IAP iap;
    AdRequest adRequest, interAdRequest;
    AdView adView;
    /**
     * Once true, showAds and showInterAds do nothing and openShop only shows a toast;
     * premiumBought reports it to the game.
     */
    public boolean removeAds = false;
    int randomGroup;

    Random rand = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so the title bar and
        // fullscreen flags are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // IAP is created before super.onCreate; every later IAP call is guarded by the same
        // getUseIAP check, because iap stays null when the resource is false.
        if(getUseIAP())
            iap = new IAP(this);

        super.onCreate(savedInstanceState);
        // The layout must exist before Admob is built, since the Admob constructor adds its banner
        // view to this layout.
        layout = new RelativeLayout(this);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Two samples per pixel for multisample anti-aliasing; the wakelock keeps the screen on
        // during play.
        cfg.numSamples = 2;
        cfg.useWakelock = true;

        Main main = new Main(this);
        // Create the gdx view
        final View gameView = initializeForView(main, cfg	);
        // Pass the view to Google services then set the ads
        googleServices = new GoogleServices(gameView, layout, this);
        mGoogleApiClient = googleServices.getGoogleApiClient();
        // The game view is added before Admob runs, so the banner added later sits above it in the
        // RelativeLayout.
        layout.addView(gameView);
        admob = new Admob(this);

        setContentView(layout);
    }

    @Override
    public void trophies() {
        googleServices.trophies();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        // With IAP on, the purchase helper gets the result first and only unhandled results reach
        // super; GoogleServices always sees it and acts only on its own sign-in request code.
        if(getUseIAP()) {
            if (!iap.getMHelper().handleActivityResult(request, response, data)) {
                super.onActivityResult(request, response, data);
            }
        }
        googleServices.onActivityResult(request, response, data);
    }

    @Override
    public void showAds(boolean show) {
        // Admob also checks the banner resource, so the banner shows only when ads are not removed
        // and the banner is enabled.
        if(!removeAds)
            admob.showAds(show);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleServices.onStop();
    }

    @Override
    public boolean getUseIAP() {
        return getResources().getBoolean(R.bool.use_IAP);
    }

    @Override
    public void googleScoreSubmit(int score) {
        googleServices.googleScoreSubmit(score);
    }

    @Override
    public void googleGamesSubmit(int score) {
        googleServices.googleGamesSubmit(score);
    }

    @Override
    public void googlePlayView() {
        googleServices.googlePlayView();
    }

    @Override
    public void connect(boolean view) {
        googleServices.connect(view);
    }

    @Override
    public void openShop() {
        if(removeAds)
            toaster("You have already removed ads", Toast.LENGTH_LONG);
        else if(!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        else {
            if (getUseIAP())
                iap.openShop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
        // The helper is disposed first, as nothing runs after killProcess.
        if(getUseIAP())
            iap.dispose();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void showInterAds() {
        if(!removeAds)
            admob.showInterAds();
    }

    /**
     * Admob sets this flag when an interstitial is closed; it stays true until resetInterClosed
     * clears it, so the game can react once per close.
     */
    @Override
    public boolean wasInterClosed() {
        return admob.getInterClosed();
    }

    @Override
    public void resetInterClosed() {
        admob.setInterClosed(false);
    }

    /**
     * Used as the divisor in Admob's call counter, so the resource must be a positive whole
     * number.
     */
    @Override
    public int getInterAdFrequency() {
        return getResources().getInteger(R.integer.InterstitialAd_frequency);
    }

    @Override
    public void share() {
        // Creating some string content
        String appTag = getAppName().replace(" ", "_");
        toaster("Creating the screenshot", Toast.LENGTH_SHORT);
        // The old file is removed before a new one is saved, so the exists check below does not
        // find an old screenshot.
        ScreenShotManager.deleteOldScreenShot();
        ScreenShotManager.saveScreenshot();

        File file = new File(Environment.getExternalStorageDirectory(), "screenshot_"+appTag+".png");
        // If no screenshot file is found, nothing is shared and only the earlier toast is seen.
        if(file.exists()) {

            // Selecting which high score to share
            int bigScore = Score.getHighScore();

            String message = getResources().getString(R.string.shareMsg);
            // The shareMsg resource may hold the placeholders @score@, @appName@ and @gameUrl@;
            // each is replaced with the high score, the app name and a store page link built from
            // the package name.
            message = message.replace("@score@", String.valueOf(bigScore));
            message = message.replace("@appName@", getAppName());
            message = message.replace("@gameUrl@", "http://play.google.com/store/apps/details?id=" +
                    getPackageName());

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");

            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getAppName());
            sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }

    @Override
    public void rate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The market scheme opens the store app; when no app can handle it, the store web page
        // opens in a browser instead.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * From here on most getters hand one resource straight to the game with no caching, so a
     * change to a resource file takes effect without code changes.
     */
    @Override
    public String getAppName() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public String getSubTitle() {
        return getResources().getString(R.string.subTitle);
    }

    /**
     * Colours are passed as strings and font sizes as integers, read from the resource files and
     * passed on unchanged.
     */
    @Override
    public String getMainTitleColor() {
        return getResources().getString(R.string.mainTitleColor);
    }

    @Override
    public String getSubTitleColor() {
        return getResources().getString(R.string.subTitleColor);
    }

    @Override
    public String getMainTitleFontFile() {
        return getResources().getString(R.string.titleTitleFontFile);
    }

    @Override
    public String getSubTitleFontFile() {
        return getResources().getString(R.string.subTitleFontFile);
    }

    @Override
    public int getMainTitleSize() {
        return getResources().getInteger(R.integer.titleTitleFontSize);
    }

    @Override
    public int getSubTitleSize() {
        return getResources().getInteger(R.integer.subTitleFontSize);
    }

    @Override
    public int getHeroSize() {
        return getResources().getInteger(R.integer.heroSize);
    }

    @Override
    public boolean useHeroImage() {
        return getResources().getBoolean(R.bool.useHeroImage);
    }

    @Override
    public String getHeroColor() {
        return getResources().getString(R.string.heroColor);
    }

    @Override
    public String getSplashBackgroundColor() {
        return getResources().getString(R.string.splashBackgroundColor);
    }

    @Override
    public String getGameBackgroundColor() {
        return getResources().getString(R.string.gameBackgroundColor);
    }

    @Override
    public boolean useBackgroundImage() {
        return getResources().getBoolean(R.bool.useBackgroundImage);
    }

    @Override
    public String getGameOverTitle() {
        return getResources().getString(R.string.gameOverTitle);
    }

    @Override
    public String getSettingsTitle() {
        return getResources().getString(R.string.settingsTitle);
    }

    @Override
    public String getBestScorePrefix() {
        return getResources().getString(R.string.highScorePrefix);
    }

    @Override
    public String getScorePrefix() {
        return getResources().getString(R.string.scorePrefix);
    }

    @Override
    public String getHighScoreTitle() {
        return getResources().getString(R.string.highScoreTitle);
    }

    @Override
    public String getButtonBackgroundType() {return getResources().getString(R.string.buttonBackgroundType);}

    @Override
    public String getButtonBackgroundColor() {return getResources().getString(R.string.buttonBackgroundColor);}

    @Override
    public String getTrophyIconColor() {return getResources().getString(R.string.trophyIconColor);}

    @Override
    public String getPlayIconColor() {
        return getResources().getString(R.string.playIconColor);
    }

    @Override
    public String getReplayIconColor() {return getResources().getString(R.string.replayIconColor);}

    @Override
    public String getHomeIconColor() {return getResources().getString(R.string.homeIconColor);}

    @Override
    public String getAudioOnIconColor() {return getResources().getString(R.string.audioOnIconColor);}

    @Override
    public String getAudioOffIconColor() {return getResources().getString(R.string.audioOffIconColor);}

    @Override
    public String getSoundOnIconColor() {return getResources().getString(R.string.soundOnIconColor);}

    @Override
    public String getSoundOffIconColor() {return getResources().getString(R.string.soundOffIconColor);}

    @Override
    public String getGoogleIconColor() {
        return getResources().getString(R.string.googleIconColor);
    }

    @Override
    public String getStarIconColor() {
        return getResources().getString(R.string.starIconColor);
    }

    @Override
    public String getScoreIconColor() {return getResources().getString(R.string.scoreIconColor);}

    @Override
    public String getShareIconColor() {return getResources().getString(R.string.shareIconColor);}

    @Override
    public String getSettingsIconColor() {return getResources().getString(R.string.settingsIconColor);}

    @Override
    public String getAdsIconColor() {return getResources().getString(R.string.adsIconColor);}

    @Override
    public String getInfoIconColor() {return getResources().getString(R.string.infoIconColor);}

    /**
     * The boxed Boolean return type comes from the interface; the primitive from getBoolean is
     * autoboxed.
     */
    @Override
    public Boolean getUseTitleImage() {return getResources().getBoolean(R.bool.useTitleImage);}

    @Override
    public Boolean getUseHighScoreImage() {
        return getResources().getBoolean(R.bool.useHighScoreImage);
    }

    @Override
    public Boolean getUseGameOverImage() {return getResources().getBoolean(R.bool.useGameOverImage);}

    @Override
    public Boolean getUseSettingsImage() {return getResources().getBoolean(R.bool.useSettingsImage);}

    @Override
    public boolean useMusic() {return getResources().getBoolean(R.bool.useMusic);}

    @Override
    public void achievementCheck(int points, int games) {
        googleServices.checkPointAchievements(points);
        googleServices.checkPlayAchievements(games);
    }

    @Override
    public void exitGame() {
        // Only a hint is shown here; this method itself does not close the game.
        toaster("Press back again to exit", Toast.LENGTH_LONG);
    }

    private void toaster(final String s, final int size)
    {
        // Toasts are created on the UI thread so this can be called from the game's render thread.
        runOnUiThread(new Runnable() {
            public void run()
            {
                Toast.makeText(getApplicationContext(), s, size).show();
            }
        });
    }

    @Override
    public boolean premiumBought() {
        return removeAds;
    }

    @Override
    public int getGameSpeed() {
        return getResources().getInteger(R.integer.gameSpeed);
    }

    @Override
    public boolean getShowAdBannerInGame() {
        return getResources().getBoolean(R.bool.admob_banner_ingame);
    }

    @Override
    public String getHeroExplodeColor() {
        return getResources().getString(R.string.heroExplosionColor);
    }

    @Override
    public String getHeroTrailColor() {
        return getResources().getString(R.string.heroTrailColor);
    }

    @Override
    public boolean useStars() {
        return getResources().getBoolean(R.bool.useStars);
    }

    @Override
    public Boolean getUsePerfectCollision() {
        return getResources().getBoolean(R.bool.usePerfectCollision);
    }

    @Override
    public  int getBarrierFrequency() {
        return getResources().getInteger(R.integer.barrierFrequency);
    }

    @Override
    public int getRockCount() {
        return getResources().getInteger(R.integer.rockCount);
    }

    @Override
    public boolean useTitleContainer() {
        return getResources().getBoolean(R.bool.useTitleContainer);
    }

    @Override
    public String getTitleContainerColor() {
        return getResources().getString(R.string.titleContainerColor);
    }

    @Override
    public boolean getUseHeroExplodeColor() {
        return getResources().getBoolean(R.bool.useHeroExplosionColor);
    }

    @Override
    public boolean getUseHeroTrailColor() {
        return getResources().getBoolean(R.bool.useHeroTrailColor);
    }

    @Override
    public boolean getUseLeftRight() {
        return getResources().getBoolean(R.bool.useLeftRight);
    }
}
