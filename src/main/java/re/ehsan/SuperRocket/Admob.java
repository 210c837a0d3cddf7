package re.ehsan.SuperRocket;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps the banner and interstitial ads. Each is created only when its resource flag is on, so
 * adView or interstitial stays null when its flag is off.
 */
public class Admob {

    AndroidLauncher launcher;
    AdView adView;
    AdRequest adRequest, interAdRequest;
    private InterstitialAd interstitial;
    private volatile boolean AD_STATE;
    private boolean interClosed = false;
    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;
    private int adCounter = 1;

    /**
     * Setting up the Ads for the game
     * @param launcher
     */
    public Admob(AndroidLauncher launcher) {
        this.launcher = launcher;
        bannerAd();
        interstitialAd();
    }

    /**
     * Setting up the banner Ads
     */
    private void bannerAd() {
        // Create the adView and check to see if the ad is going to appear or not
        if(launcher.getResources().getBoolean(R.bool.admob_banner_on)) {
            adView = new AdView(launcher);
            adView.setAdUnitId(launcher.getString(R.string.BannerAd_id));
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
                @Override
                public void onAdLoaded() {
                    // A banner that finishes loading after showAds was called takes the last
                    // requested state. Before any call AD_STATE is false, so it stays hidden.
                    showAds(AD_STATE);
                }
            });
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // If both the top and bottom flags are true, both rules are added. Right alignment is
            // always applied.
            if(launcher.getResources().getBoolean(R.bool.admob_banner_top))
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if(launcher.getResources().getBoolean(R.bool.admob_banner_bottom))
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            launcher.layout.addView(adView, adParams);
            // Starts hidden until showAds(true) is called and the handler runs.
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Setting up the interstitial
     */
    private void interstitialAd() {
        if(launcher.getResources().getBoolean(R.bool.admob_interstitial_on)) {
            interstitial = new InterstitialAd(launcher);
            interstitial.setAdUnitId(launcher.getString(R.string.InterstitialAd_unit_id));
            interAdRequest = new AdRequest.Builder().build();
            interstitial.loadAd(interAdRequest);
        }
    }

    /**
     * Controls if the banner ad should be shown or not
     * @param on
     */
    public void showAds(boolean on) {
        if(launcher.getResources().getBoolean(R.bool.admob_banner_on)) {
            // Stored so onAdLoaded can apply it again once the banner loads.
            AD_STATE = on;
            // Visibility changes go through the handler, which runs on the thread that built this
            // object, so this can be called from the game thread.
            handler.sendEmptyMessage(on ? SHOW_ADS : HIDE_ADS);
        }
    }

    /**
     * Showing the interstitial
     */
    public void showInterAds() {
        if(launcher.getResources().getBoolean(R.bool.admob_interstitial_on)) {
            launcher.runOnUiThread(new Runnable() {
                // adCounter starts at 1, so with a frequency of 3 the ad shows on the 3rd, 6th and
                // 9th call. A frequency of 0 throws ArithmeticException. If no ad is loaded, the
                // counter still advances and that turn is lost.
                public void run() {
                    //show an advertisement on every n-th call, n being the configured frequency
                    if (interstitial.isLoaded() && adCounter % launcher.getInterAdFrequency() == 0)
                        interstitial.show();

                    // A new listener replaces the previous one on every call, and the one set last
                    // receives the close event.
                    interstitial.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            //load another ad and set interClosed to true meaning the ad is closed
                            interstitial.loadAd(interAdRequest);
                            interClosed = true;
                        }
                    });
                    //increase adCounter to move forward
                    adCounter++;
                }
            });
        }
    }

    /**
     * Getting the state of the interstitial
     * @return
     */
    public boolean getInterClosed() {
        return interClosed;
    }

    /**
     * Setting the status of the interstitial
     * @param b
     */
    public void setInterClosed(boolean b) {
        interClosed = b;
    }

    /**
     * Built while the launcher's onCreate runs, so messages are handled on the main thread.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // show ads
                case SHOW_ADS:
                    adView.setVisibility(View.VISIBLE);
                    adView.resume();
                    break;
                // hide ads
                case HIDE_ADS:
                    adView.setVisibility(View.GONE);
                    adView.pause();
                    break;
            }
        }
    };
}
