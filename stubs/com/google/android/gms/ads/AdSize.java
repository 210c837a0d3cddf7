// Stand-in for Google's Mobile Ads library, which no registry here serves.
package com.google.android.gms.ads;

/**
 * A banner size. The smart banner is the only one the game asks for.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
