// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): a banner size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** An inline adaptive banner is as wide as asked; its height is left to the ad. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
