// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): listener for the end of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
