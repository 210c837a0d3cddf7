// Stand-in for Google's Mobile Ads library, which no registry here serves. Every ad it is asked
// for loads, and a shown ad is closed by the user a moment later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit picks which ad the network serves; this stand-in serves one plain ad to any unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The ad loads in the background and is ready once the main thread runs again.
     */
    public void loadAd(AdRequest request) {
        // Loads even with no unit set, which Mobile Ads requires before loadAd.
        mainThread.post(new Runnable() {
            public void run() {
                loaded = true;
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A loaded ad is shown once. The listener set when the user closes it hears the close.
     */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        mainThread.post(new Runnable() {
            public void run() {
                if (adListener != null)
                    adListener.onAdClosed();
            }
        });
    }
}
