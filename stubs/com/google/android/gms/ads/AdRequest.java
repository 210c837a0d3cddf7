// Stand-in for Google's Mobile Ads library, which no registry here serves.
package com.google.android.gms.ads;

/**
 * A request for an ad. The game sends no targeting, so a request carries nothing.
 */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
