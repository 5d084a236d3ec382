// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): the events of a full-screen ad.
// Callers override the ones they need; the others do nothing.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdClicked() {
    }
}
