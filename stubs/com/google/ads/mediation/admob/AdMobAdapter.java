// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): names the AdMob
// network for the extras of an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
