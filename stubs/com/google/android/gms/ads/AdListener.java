// Stand-in for Google's Mobile Ads library, which no registry here serves.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad. Every event is delivered on the main thread.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
