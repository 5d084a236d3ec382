/*
 * Exposes subscription LiveData to the UI and forwards checks to its own SubscriptionManager, made
 * with the no-argument constructor rather than the shared getInstance one.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class SubscriptionViewmodel extends ViewModel {
    Context context;

    private SubscriptionManager subscriptionManager = new SubscriptionManager();
    private LiveData<Boolean> subscriptionLiveData = subscriptionManager.getSubscriptionLiveData();

    public LiveData<Boolean> getSubscriptionLiveData() {
        return subscriptionLiveData;
    }

    public void checkSubscription() {
        subscriptionManager.checkSubscription();
    }
}
