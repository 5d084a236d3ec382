// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): the reward a rewarded ad grants.
// Callers do not read it, so it holds nothing.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
