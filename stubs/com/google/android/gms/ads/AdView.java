// Stand-in for Google's Mobile Ads library, which no registry here serves. The banner is a plain
// labelled view; every ad it is asked for loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.YELLOW);
    }

    /**
     * The unit picks which ad the network serves; this stand-in serves one plain ad to any unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The banner wraps its label, whatever the size.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The ad loads in the background; the listener hears it on the main thread.
     */
    public void loadAd(AdRequest request) {
        // Loads even with no unit or size set, which Mobile Ads requires before loadAd.
        mainThread.post(new Runnable() {
            public void run() {
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    /**
     * The loaded ad is never refreshed, so there is nothing to pause or resume.
     */
    public void resume() {
    }

    public void pause() {
    }
}
