/*
 * Turns a product-details answer into a price callback for the BillingStartListener that created
 * it. For each product and offer it walks the pricing phases and takes the first phase with a
 * positive amount. That formatted price is stored in the owner's price field, converted with
 * CurrencyConverter and passed to the priceListener. The break leaves only the phase loop, so
 * every offer with a paid phase triggers its own onPriceReceived call, and the last one leaves its
 * price in owner.price.
 */
package com.renravia.mobilehotspot.ads;

import analytics.CurrencyConverter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

class ProductDetailsCallback implements ProductDetailsResponseListener {
    final BillingStartListener listener;

    ProductDetailsCallback(BillingStartListener listener) { this.listener = listener; }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
            for (ProductDetails productDetails : productDetailsList) {
                List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                if (offers != null && !offers.isEmpty()) {
                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                        for (ProductDetails.PricingPhase pricingPhase : offer.getPricingPhases().getPricingPhaseList()) {
                            // Amounts are in micros, millionths of the currency unit, so zero
                            // marks a free phase such as a trial, which is skipped.
                            if (pricingPhase.getPriceAmountMicros() > 0) {
                                listener.owner.price = pricingPhase.getFormattedPrice();
                                String currency = pricingPhase.getPriceCurrencyCode();
                                double priceUsd = CurrencyConverter.convert(listener.owner.price, currency);
                                Log.d("AbonelikBes_iki", "Subscription Price Retrieved - ID: " + listener.productId + ", Price: " + listener.owner.price);
                                listener.priceListener.onPriceReceived(listener.productId, listener.owner.price, priceUsd);
                                Log.d("AbonelikBes_iki", "Formatted Price: " + listener.owner.price + ", USD Price: " + priceUsd);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
