// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): listener for an ad's revenue events.
package com.google.android.gms.ads;

public interface OnPaidEventListener {

    void onPaidEvent(AdValue adValue);
}
