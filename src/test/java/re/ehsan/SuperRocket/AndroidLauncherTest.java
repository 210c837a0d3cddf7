/*
 * Drives the Android launcher under Robolectric through its ActionResolver calls and checks what
 * the player would see: the layout, the banner and interstitial, Play Games sign-in, leaderboards
 * and achievements, the remove-ads purchase, sharing, rating and exit. Each test starts from a
 * fresh launch. The recorded leaderboard scores and unlocked achievements are static, so they are
 * cleared first. Work posted to the main thread runs only on idle(), so each step whose outcome is
 * checked is followed by idle().
 */
package re.ehsan.SuperRocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static re.ehsan.SuperRocket.Launch.idle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.google.android.gms.common.SignInActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.robotllama.engine.Main.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import Utils.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * The game's store page. The share message and rate's fallback both use this address.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=re.ehsan.SuperRocket";

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;
    /**
     * Records the activities the launcher starts for result and lets a test hand their results
     * back.
     */
    private ShadowActivity screens;

    @Before
    public void launch() {
        // Static collections that earlier tests filled. Clearing them lets each test assert
        // exactly what it submitted.
        Games.Leaderboards.scores.clear();
        Games.Achievements.unlocked.clear();
        // launcher() also idles, so work posted while starting has run before a test begins.
        controller = Launch.launcher();
        launcher = controller.get();
        screens = shadowOf(launcher);
    }

    /** The player signs in on the sign-in screen, as on an earlier visit. */
    private void playerSignsIn(Intent signInScreen) {
        // Clicking the screen's only button stores the signed-in flag that later connects read.
        // The launcher never sees this screen's result.
        Activity screen = Robolectric.buildActivity(SignInActivity.class, signInScreen).setup().get();
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Signs in ahead of the game, so the next connect succeeds without the sign-in screen.
     */
    private void playerSignsIn() {
        playerSignsIn(new Intent(launcher, SignInActivity.class));
    }

    // Start

    @Test
    public void startsFullScreenWithTheGameViewAndAHiddenBanner() {
        // Tested by bitmask, since other window flags may also be set.
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(launcher, Main.actionResolver);
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The launcher's layout fills the content. The libGDX view comes first and the banner
        // second, so the banner draws over the game.
        assertSame(launcher.layout, content.getChildAt(0));
        assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), launcher.layout.getChildAt(0));
        assertSame(launcher.admob.adView, launcher.layout.getChildAt(1));
        assertEquals(View.GONE, launcher.admob.adView.getVisibility());

        assertEquals("Super Rocket", launcher.getAppName());
        // The every-third-call pattern of the interstitial test rests on this frequency of 3.
        assertEquals(3, launcher.getInterAdFrequency());
        assertTrue(launcher.getUseIAP());
    }

    // Ads

    @Test
    public void bannerShowsAndHidesAsTheGameAsksFromItsThread() throws Exception {
        View banner = launcher.admob.adView;
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // Bottom right. A top rule of 0 means it is unset.
        assertEquals(RelativeLayout.TRUE, place.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, place.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(0, place.getRule(RelativeLayout.ALIGN_PARENT_TOP));

        // The call comes from another thread, as from the game's. Views change on the main thread,
        // so the check waits for idle().
        Thread game = new Thread(() -> launcher.showAds(true));
        game.start();
        // join makes sure the call has returned before the main looper is drained.
        game.join();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        launcher.showAds(false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnEveryThirdCallAndReloadsOnceClosed() {
        // With a frequency of 3, calls 1 to 6 show the ad only on calls 3 and 6 (call % 3 == 0).
        // idle() delivers the close, and resetInterClosed clears the flag for the next round. A
        // shown ad is used up, so call 6 also checks that a new one was loaded after the close.
        for (int call = 1; call <= 6; call++) {
            launcher.showInterAds();
            idle();
            assertEquals("call " + call, call % 3 == 0, launcher.wasInterClosed());
            launcher.resetInterClosed();
        }
    }

    // Play Games

    @Test
    public void signInRetriesAfterCancelAndConnectsOnceThePlayerAccepts() {
        // Taken before connecting, so the same client is checked throughout.
        GoogleApiClient client = launcher.googleServices.getGoogleApiClient();
        // Both connects fail for a player who is not signed in. Only the first failure starts the
        // sign-in screen, with request code 9001.
        launcher.connect(false);
        launcher.connect(false);
        idle();
        IntentForResult signIn = screens.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // the second failure came while the sign-in screen was up
        assertNull(screens.getNextStartedActivityForResult());

        // A cancelled sign-in leaves the client unconnected. The next Play Games call, here
        // trophies, starts sign-in again.
        screens.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(client.isConnected());

        launcher.trophies();
        idle();
        signIn = screens.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // Signing in first matters: the client connects only when the stored flag is set, so an OK
        // from the screen alone would not connect it.
        playerSignsIn(signIn.intent);
        screens.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(client.isConnected());

        launcher.trophies();
        // Once connected, trophies opens the achievements screen at once, with request code 69.
        assertEquals(69, screens.getNextStartedActivityForResult().requestCode);
        // Pausing and stopping the activity disconnects the client.
        controller.pause().stop();
        assertFalse(client.isConnected());
    }

    @Test
    public void leaderboardsOpenOnceConnectedAndTakeScoresOnlyThen() {
        launcher.googleScoreSubmit(40);
        assertTrue(Games.Leaderboards.scores.isEmpty());

        playerSignsIn();
        launcher.connect(true);
        idle();
        // The first connect(true) opens the leaderboards, with request code 1, once the connection
        // is made. The second one, already connected, opens them without needing idle().
        assertEquals(1, screens.getNextStartedActivityForResult().requestCode);
        launcher.connect(true);
        assertEquals(1, screens.getNextStartedActivityForResult().requestCode);

        launcher.googleScoreSubmit(40);
        launcher.googleGamesSubmit(7);
        // Each submit goes to its own leaderboard, stored as a long.
        assertEquals(Map.of("leaderboard_leaders", 40L, "leaderboard_plays", 7L), Games.Leaderboards.scores);
    }

    @Test
    public void achievementsUnlockOnlyTheTierTheValueFallsIn() {
        playerSignsIn();
        launcher.connect(false);
        idle();
        // 50 points, 9 games; 100000 points, 10 games; 99999 points, 100000 games: the unlocked
        // set is exactly points_2, games_1 and points_5, so no lower tier is unlocked alongside.
        launcher.achievementCheck(50, 9);
        launcher.achievementCheck(100000, 10);
        launcher.achievementCheck(99999, 100000);
        assertEquals(Set.of("points_2", "games_1", "points_5"), Games.Achievements.unlocked);
    }

    // Remove ads

    @Test
    public void removeAdsIsBoughtOnlyWhenPaidAndHidesTheBanner() {
        // After sign-in, the first openShop only gets the client connected, and no purchase screen
        // starts. The second one starts the purchase screen with request code 1337.
        launcher.showAds(true);
        playerSignsIn();
        launcher.openShop();
        idle();
        assertNull(screens.getNextStartedActivityForResult());

        launcher.openShop();
        IntentForResult shop = screens.getNextStartedActivityForResult();
        assertEquals(1337, shop.requestCode);
        // An OK for a SKU that was not made payable is a failed purchase. Nothing is owned, and
        // the banner stays shown.
        screens.receiveResult(shop.intent, Activity.RESULT_OK, null);
        idle();
        assertFalse(launcher.premiumBought());
        assertEquals(View.VISIBLE, launcher.admob.adView.getVisibility());

        // Only once the SKU is payable does the same OK buy it and hide the banner.
        IabHelper.makePayable(launcher, "remove_ads");
        launcher.openShop();
        screens.receiveResult(screens.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(launcher.premiumBought());
        assertEquals(View.GONE, launcher.admob.adView.getVisibility());

        // Once bought, showAds(true) leaves the banner hidden, and the shop shows a toast instead
        // of the purchase screen.
        launcher.showAds(true);
        launcher.openShop();
        idle();
        assertEquals(View.GONE, launcher.admob.adView.getVisibility());
        assertNull(screens.getNextStartedActivityForResult());
        assertEquals("You have already removed ads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOwnedPremiumSkuRemovesAdsAtStart() {
        assertFalse(launcher.premiumBought());
        // Buys remove_ads through the launcher's own billing helper, bypassing its listener. A new
        // launch must then find the SKU owned in its inventory at start.
        IabHelper.makePayable(launcher, "remove_ads");
        IabHelper billing = launcher.iap.getMHelper();
        billing.launchPurchaseFlow(launcher, "remove_ads", 1337, (result, purchase) -> { }, "");
        billing.handleActivityResult(1337, Activity.RESULT_OK, null);

        assertTrue(Launch.launcher().get().premiumBought());
    }

    // Share, rate and exit

    @Test
    public void shareSavesTheFrameUprightAndSendsTheFilledMessage() {
        // The share message takes its score from the same preferences Score.getHighScore reads.
        Gdx.app.getPreferences("Score").putInteger("highScore", 42).flush();
        // a frame of one column: red in the bottom row, blue in the top one, read bottom up
        Object gl = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    // args[6] is glReadPixels' pixel buffer, which receives the two RGBA pixels of
                    // the frame. Every other GL call does nothing and returns null.
                    if (method.getName().equals("glReadPixels"))
                        ((ByteBuffer) args[6]).put(new byte[] {-1, 0, 0, -1, 0, 0, -1, -1});
                    return null;
                });
        // Set as Gdx.gl, then sized 1 by 2, so the back buffer saveScreenshot reads is one pixel
        // wide and two high.
        Gdx.gl = (GL20) gl;
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged((GL10) gl, 1, 2);

        launcher.share();
        idle();
        assertEquals("Creating the screenshot", ShadowToast.getTextOfLatestToast());
        // The app name's space becomes an underscore: Super Rocket gives
        // screenshot_Super_Rocket.png.
        File screenshot = new File(Environment.getExternalStorageDirectory(), "screenshot_Super_Rocket.png");
        Pixmap saved = new Pixmap(new FileHandle(screenshot));
        // With the rows flipped, the top row, blue, is at y 0: 0x0000FFFF is blue and 0xFF0000FF
        // red in RGBA8888.
        assertEquals(0x0000FFFF, saved.getPixel(0, 0));
        assertEquals(0xFF0000FF, saved.getPixel(0, 1));

        Intent chooser = screens.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(screenshot), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Super Rocket", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 42 in Super Rocket! Get it at " + STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreAppOrItsPageAndExitShowsTheHint() {
        launcher.rate();
        // While activities are not checked, Robolectric records the market link even though
        // nothing handles it.
        assertEquals("market://details?id=re.ehsan.SuperRocket", screens.getNextStartedActivity().getDataString());

        // no store app: only a browser takes the page
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // With checkActivities(true), starting an intent that nothing resolves fails. The market
        // link fails, and rate falls back to the store page, which the added browser resolves.
        shadowOf(launcher.getApplication()).checkActivities(true);
        launcher.rate();
        assertEquals(STORE_PAGE, screens.getNextStartedActivity().getDataString());

        launcher.exitGame();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
    }
}
