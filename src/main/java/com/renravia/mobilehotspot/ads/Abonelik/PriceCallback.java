/*
 * Receives either a localized price with its currency and value, a weekly price, or an error.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

public interface PriceCallback {
    void onPriceReceived(String localizedPrice, String currencyCode, double priceValue);
    void onPriceReceivedWeeekly(String localizedPriceWeekly);
    void onError(String error);
}
