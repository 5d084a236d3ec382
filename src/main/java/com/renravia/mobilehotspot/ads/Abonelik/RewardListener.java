/*
 * Receives a reward's expiry length in minutes.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

public interface RewardListener {
    void handleReward(int rewardExpiryMinutes);
}
