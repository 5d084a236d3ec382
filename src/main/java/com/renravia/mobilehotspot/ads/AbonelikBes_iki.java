/*
 * Runs the Play Billing subscription flow and records its outcome. A BillingClient wired to
 * purchasesUpdatedListener is built in the constructor and rebuilt by startBillingConnection,
 * which connects, looks up one SUBS product and launches the purchase sheet on its first offer.
 * Completed purchases come back through purchasesUpdatedListener to handlePurchase, which queries
 * the product again so trackPurchase can read its first pricing phase, report revenue and
 * analytics, and then call acknowledgePurchase. Only a successful acknowledgement sets the premium
 * flag in prefs and in PremiumManager. fetchPrice uses the same client through
 * BillingStartListener to report prices without buying, and all these callbacks share the price
 * and subscriptionName fields.
 */
package com.renravia.mobilehotspot.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsTracker;
import analytics.CurrencyConverter;
import constants.PrefKeys;
import preferences.PrefsStore;
import util.ListUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.renravia.mobilehotspot.ads.ROI.RevenueManager;
import com.renravia.mobilehotspot.ads.ROI.RoiTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AppCompatActivity but is also created directly with new, given a Context that must be an
 * Activity because the constructor casts it.
 */
public class AbonelikBes_iki extends AppCompatActivity {
    PrefsStore prefs;
    /**
     * Set true only after an acknowledgement comes back OK.
     */
    boolean purchased = false;
    BillingClient billingClient;
    Activity activity;
    Context context;
    RemoteConfig remoteConfig;
    PremiumManager premiumManager;
    private AnalyticsTracker analytics;
    private RoiTracker roiTracker;
    private RevenueManager revenueManager;
    /**
     * Formatted price text of the last pricing phase read; both trackPurchase and
     * ProductDetailsCallback write it, so it holds whichever lookup finished last.
     */
    String price;
    /**
     * Either weekly or yearly, derived from the product id; for any other id it keeps its previous
     * value, which starts as null.
     */
    String subscriptionName;

    /**
     * The cast throws ClassCastException for a non-Activity context. purchasesUpdatedListener is a
     * field initializer, and initializers run before this body, so the listener is already set
     * when the builder reads it.
     */
    public AbonelikBes_iki(Context context1) {
        this.context = context1;
        this.activity = (Activity) context1;
        this.prefs = new PrefsStore(context1, "bcon_settings");
        this.billingClient = BillingClient.newBuilder(context1)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        this.remoteConfig = RemoteConfig.getInstance();
        this.premiumManager = new PremiumManager(context1);
        analytics = AnalyticsTracker.getInstance(context1);
        roiTracker = RoiTracker.getInstance();
        roiTracker.init(context1);
        revenueManager = RevenueManager.getInstance(context1);
    }
    /**
     * Acknowledges by purchase token; the result is handled asynchronously in onAcknowledged.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this::onAcknowledged);
    }

    /**
     * Premium is granted only here, so if an acknowledgement fails the premium pref stays
     * untouched and the error is only logged.
     */
    private void onAcknowledged(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d("AbonelikBes_iki", "Purchase acknowledged successfully");
            purchased = true;
            prefs.putBoolean(PrefKeys.PREMIUM, true);
            setPremium(true);
        } else {
            Log.e("AbonelikBes_iki", "Error acknowledging purchase: " + billingResult.getDebugMessage());
        }
    }
    /**
     * Called from the product-details query in handlePurchase, and uses only the first product and
     * the first pricing phase of its first offer. With a non-OK result, an empty list or no offers
     * it returns without tracking or acknowledging. The sku argument receives the campaign id that
     * handlePurchase read from prefs.
     */
    private void trackPurchase(Purchase purchase, String sku, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
            ProductDetails productDetails = productDetailsList.get(0);
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();

            if (offers != null && !offers.isEmpty()) {
                ProductDetails.PricingPhase pricingPhase = offers.get(0).getPricingPhases().getPricingPhaseList().get(0);
                String currency = pricingPhase.getPriceCurrencyCode();
                price = pricingPhase.getFormattedPrice();
                // The purchase token, not getOrderId, is what gets passed on as the order id.
                String orderId = purchase.getPurchaseToken();

                // Tracking needs subscriptionName, which stays null for product ids
                // setSubscriptionName does not know; the acknowledgement below runs either way.
                if (subscriptionName != null && currency != null && price != null) {
                    // Any exception from conversion or tracking is caught and logged, so it cannot
                    // stop the acknowledgement that follows.
                    try {
                        double priceUsd = CurrencyConverter.convert(price, currency);

                        // Revenue is only reported on API 24 and above; analytics below run on
                        // every level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            revenueManager.trackPurchase(sku, subscriptionName, priceUsd, orderId);
                        }

                        if (analytics != null) {
                            analytics.trackPrice(subscriptionName, price);
                            analytics.trackCampaign(subscriptionName, sku);
                        }
                    } catch (Exception e) {
                        Log.e("AbonelikBes_iki", "Error tracking purchase: " + e.getMessage());
                    }
                }

                // Acknowledged only after tracking; under Play Billing a purchase left
                // unacknowledged is refunded after three days.
                acknowledgePurchase(purchase);
            }
        }
    }
    /**
     * Maps the two known product ids; any other id leaves subscriptionName unchanged.
     */
    private void setSubscriptionName(String productId) {
        if (productId.equals("mobile_hotspot_weekly_new")) {
            subscriptionName = "weekly";
        } else if (productId.equals("mobile_hotspot_abonelik_yillik")) {
            subscriptionName = "yearly";
        }
        Log.d("AbonelikBes_iki", "setSubscriptionName: " + subscriptionName + " for productId: " + productId);
    }
    /**
     * Each call builds a new client, replacing the one the constructor made. On disconnect it
     * calls itself again, so every retry builds another client and reconnects with the same
     * product id.
     */
    public void startBillingConnection(String productId) {
        if (context == null) {
            Log.d("AbonelikBes_iki", "Context is null, cannot establish connection.");
            return;
        }

        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("AbonelikBes_iki", "Connection NOT Established. Retrying...");
                startBillingConnection(productId);
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<QueryProductDetailsParams.Product> productList = ListUtils.toList(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()
                    );

                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();

                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> productDetailsList) {
                            // Only the first product is used, since exactly one id was queried.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                                ProductDetails productDetails = productDetailsList.get(0);
                                launchBillingFlow(productDetails);
                            }
                        }
                    });
                } else {
                    Log.e("AbonelikBes_iki", "Billing setup failed with response code: " + billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Returns price as it stands when called, before the connection callback has run, so the first
     * call returns null or an older value. The fresh price reaches the listener later through
     * ProductDetailsCallback. This uses the existing client and does not rebuild it.
     */
    public String fetchPrice(String productId, PriceListener listener) {
        billingClient.startConnection(new BillingStartListener(this, productId, listener));
        return price;
    }
    /**
     * Receives the results of launchBillingFlow. On OK, each purchase's first SKU sets
     * subscriptionName before handlePurchase runs, and a conversion is tracked if a price is
     * already stored. USER_CANCELED logs a general cancel event, and also a typed one once
     * subscriptionName is known; the other codes are only logged.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (!purchase.getSkus().isEmpty()) {
                        String productId = purchase.getSkus().get(0);
                        if (productId.equals("mobile_hotspot_weekly_new")) {
                            subscriptionName = "weekly";
                        } else if (productId.equals("mobile_hotspot_abonelik_yillik")) {
                            subscriptionName = "yearly";
                        }
                        Log.d("AbonelikBes_iki", "Setting subsName to: " + subscriptionName + " for productId: " + productId);
                    }
                    handlePurchase(purchase);
                    // handlePurchase's own product lookup is asynchronous and has not run yet, so
                    // this price comes from an earlier lookup.
                    if (price != null) {
                        analytics.trackConversion(subscriptionName, price);

                        // Analytics Event - Subscription Convert
                        Log.d("AbonelikBes_iki", "Analytics Event - Subscription Convert - Type: " + subscriptionName + ", Price: " + price);
                    }
                    Log.d("AbonelikBes_iki", "onPurchasesUpdated: BillingClient.BillingResponseCode.OK");

                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Log.d("AbonelikBes_iki", "onPurchasesUpdated: ITEM_ALREADY_OWNED");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                Log.d("AbonelikBes_iki", "onPurchasesUpdated: FEATURE_NOT_SUPPORTED");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.d("AbonelikBes_iki", "onPurchasesUpdated: USER_CANCELED");
                // Genel iptal eventi
                analytics.logEvent("subscription", "USER_CANCELED");
                if (subscriptionName != null) {
                    analytics.trackCancel(subscriptionName, "USER_CANCELED");
                    Log.d("AbonelikBes_iki", "Analytics Event - Subscription Cancel - Type: " + subscriptionName + ", Reason: USER_CANCELED");
                }
            } else {
                Log.d("AbonelikBes_iki", "onPurchasesUpdated: Error");
            }
        }
    };
    /**
     * Only unacknowledged PURCHASED items are processed, so a purchase that was already
     * acknowledged and arrives again triggers neither tracking nor premium. The stored campaign
     * id, defaulting to test_campaign_1, goes to trackPurchase in its sku slot. PENDING purchases
     * are only logged and are not acknowledged here.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                String campaignId = prefs.getString("campaign_id", "test_campaign_1");
                // Takes the first product id of the purchase; startBillingConnection only ever
                // launches single-product purchases.
                String productId = purchase.getProducts().get(0);

                setSubscriptionName(productId);

                List<QueryProductDetailsParams.Product> productList = ListUtils.toList(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                );

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                        (billingResult, productDetailsList) ->
                                trackPurchase(purchase, campaignId, billingResult, productDetailsList));
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            if (analytics != null) {
                analytics.logEvent("subscription", "PENDING: " + purchase.getOrderId());
            }
        }
    }

    /**
     * Uses the offer token of the first subscription offer, and casts context to Activity, because
     * the purchase sheet must be launched from an Activity.
     */
    void launchBillingFlow(ProductDetails productDetails) {
        if (billingClient == null){
            Log.e("AbonelikBes_iki", "BillingClient is not initialized.");
            return;
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // This result only says whether the sheet opened; the purchase outcome arrives later in
        // purchasesUpdatedListener.
        BillingResult billingResult = billingClient.launchBillingFlow((Activity) context, billingFlowParams);

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e("AbonelikBes_iki", "Error launching billing flow: " + billingResult.getDebugMessage());
        }
    }

    /**
     * onAcknowledged calls this with true after a successful acknowledgement.
     */
    public void setPremium(boolean purchased) {
        this.premiumManager.setPremium(purchased);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
        }
        Log.d("AbonelikBes_iki", "onDestroy: " + price);
    }
}
