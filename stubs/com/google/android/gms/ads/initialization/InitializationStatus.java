// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): what MobileAds.initialize reports.
// Callers do not read it, so it holds nothing.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
