/*
 * Stand-in for Google Mobile Ads' AdSize (play-services-ads, not served here): a banner's size in
 * dp, and whether it is an anchored adaptive banner.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);

    public boolean anchoredAdaptive;

    public AdSize(int width, int height) {
    }
}
