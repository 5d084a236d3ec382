/*
 * Sells subscriptions through the Play Billing client. establishConnection connects if needed,
 * queries one subscription product and launches the purchase flow with its first offer, and the
 * results arrive in purchasesUpdatedListener. Each unseen token goes to handlePurchase, which
 * records it, looks up the product's price and then acknowledges. Only a successful
 * acknowledgement writes the subscription flag and purchase time to preferences, tells
 * SubscriptionManager and fires the PurchaseListener. getPrice_iki separately reports a product's
 * first paid price through PriceCallback, and every call shares the one billingClient until
 * endBillingConnection drops it.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.renravia.mobilehotspot.ads.DataSingleton;
import com.renravia.mobilehotspot.ads.ROI.AnalyticsHelper;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AbonelikBes_iki {

    private static final String TAG = "AbonelikBes_iki";
    private PreferenceManager pm;
    private DataSingleton dataSingleton;
    /**
     * Last formatted price seen. It is written both by the details lookup in handlePurchase and by
     * queryPriceInternal, which also hands the same text straight to its callback.
     */
    private String formattedPrice;
    private String subsName;
    /**
     * Becomes true once an acknowledgement succeeds and stays true for the life of this instance.
     */
    private boolean success = false;
    private SubscriptionManager subscriptionManager;
    private Context context;
    private PurchaseListener purchaseListener;
    private BillingClient billingClient;
    private Activity activity;
    private AnalyticsHelper analyticsHelper;
    /**
     * Static, so a token handled by any instance in this process is skipped by every other
     * instance. Entries are never removed, and a token is added before its acknowledgement
     * finishes, so it stays marked even if acknowledging fails.
     */
    private static final Set<String> processedTokens = new HashSet<>();

    /**
     * Receives the result of every purchase flow on billingClient. Only an OK result with a
     * non-null list is processed; every other response code is only logged and changes no stored
     * state.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    String purchaseToken = purchase.getPurchaseToken();
                    Log.d(TAG, "Processing purchase with token: " + purchaseToken);
                    // A token whose persisted "processed_" flag is already true is skipped here,
                    // before handlePurchase repeats the same check together with the in-memory
                    // set.
                    if (!pm.getBool("processed_" + purchaseToken, false)) {
                        if (!purchase.getProducts().isEmpty()) {
                            String productId = purchase.getProducts().get(0);
                            // Names the plan from the first product id, so later logs and the
                            // USER_CANCELED branch can report weekly or yearly.
                            setSubscriptionName(productId);
                        }
                        handlePurchase(purchase);
                        Log.d(TAG, "onPurchasesUpdated: BillingClient.BillingResponseCode.OK");
                    } else {
                        Log.d(TAG, "Skipping already processed purchase: " + purchaseToken);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Log.d(TAG, "onPurchasesUpdated: ITEM_ALREADY_OWNED");
            } else if (billingResult.getResponseCode() ==
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                Log.d(TAG, "onPurchasesUpdated: FEATURE_NOT_SUPPORTED");
            } else if (billingResult.getResponseCode() ==
                    BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.d(TAG, "onPurchasesUpdated: USER_CANCELED");
                // İptal edilen abonelik türünü logla
                if (subsName != null) {
                    // subsName holds whatever plan the last handled purchase set, or null if this
                    // instance has not seen one yet.
                    Log.d(TAG, "Analytics Event - Subscription Cancel - Type: " + subsName + ", Reason: USER_CANCELED");
                }
            } else {
                Log.d(TAG, "onPurchasesUpdated: Error - Code: " + billingResult.getResponseCode()
                        + ", Message: " + billingResult.getDebugMessage());
            }
        }
    };

    /**
     * context must be an Activity. It is cast here and later used to show the billing flow, so any
     * other Context throws ClassCastException during construction.
     */
    public AbonelikBes_iki(Context context) {
        this.context = context;
        this.activity = (Activity) context;
        pm = new PreferenceManager(context, "bcon_settings");
        dataSingleton = DataSingleton.getInstance();
        subscriptionManager = SubscriptionManager.getInstance(context);
        analyticsHelper = AnalyticsHelper.getInstance(context);
        initializeBillingClient();
    }

    public void setPurchaseListener(PurchaseListener listener) {
        this.purchaseListener = listener;
    }
    public interface PurchaseListener {
        void onPurchaseSuccess();
    }

    /**
     * Each call replaces billingClient with a new, unconnected client wired to
     * purchasesUpdatedListener. A connection must be started before any query on it.
     */
    private void initializeBillingClient() {
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

    }

    /**
     * Package-private entry point for a single purchase. It goes past the guard only for tokens
     * absent from both the static set and the persisted flag. A purchase that is PURCHASED and not
     * yet acknowledged continues to a details lookup and an acknowledgement; an already
     * acknowledged or PENDING purchase changes nothing.
     */
    void handlePurchase(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        Log.d(TAG, "Handling purchase with token: " + purchaseToken);

        // Double-check with both memory and persistent storage
        if (!processedTokens.contains(purchaseToken) && !pm.getBool("processed_" + purchaseToken, false)) {
            // Recorded before the async work starts, so a second delivery of the same token during
            // the lookup is skipped.
            processedTokens.add(purchaseToken);

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    // Only the first product of the purchase is used, both for the plan name and
                    // for the price lookup.
                    String productId = purchase.getProducts().get(0);
                    setSubscriptionName(productId); // Set subsName based on productId
                    pm.getStr("campaign_id", "test_campaign_1");

                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(productId)
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build()))
                            .build();

                    // Every branch of this callback ends in acknowledgePurchase, so a failed or
                    // empty details query does not hold up the acknowledgement. The lookup only
                    // feeds formattedPrice and the validation log.
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                            ProductDetails productDetails = productDetailsList.get(0);
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                            if (offerDetails != null && !offerDetails.isEmpty()) {
                                ProductDetails.PricingPhase pricingPhase = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0);
                                String currency = pricingPhase.getPriceCurrencyCode();
                                // Micros are millionths of the currency unit: 4990000 becomes
                                // 4.99.
                                double price = pricingPhase.getPriceAmountMicros() / 1000000.0;
                                formattedPrice = pricingPhase.getFormattedPrice();

                                // Veri doğrulama
                                if (!(subsName != null && !subsName.isEmpty() && currency != null && !currency.isEmpty() && price > 0)) {
                                    // A missing plan name, a missing currency or a zero price is
                                    // only logged; the acknowledgement goes ahead regardless.
                                    Log.e(TAG, "Eksik veri: subsName=" + subsName + ", currency=" + currency + ", price=" + price);
                                }
                                // Acknowledge
                                acknowledgePurchase(purchase);
                            } else {
                                Log.e(TAG, "No subscription offer details for productId: " + productId);
                                acknowledgePurchase(purchase);
                            }
                        } else {
                            Log.e(TAG, "Product details sorgusu başarısız: " + billingResult.getDebugMessage());
                            acknowledgePurchase(purchase);
                        }
                    });
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Log.d(TAG, "Purchase is pending: " + purchaseToken);
            }
        } else {
            Log.d(TAG, "Purchase already processed, skipping: " + purchaseToken);
        }
    }

    /**
     * The acknowledgement is the step that grants access. On OK it sets SUBSCRIPTION_STATE, stamps
     * last_billing_purchase_time with the current epoch millis, pushes premium to
     * SubscriptionManager and then notifies the listener. On any other result nothing is written
     * and only an error is logged.
     */
    private void acknowledgePurchase(Purchase purchase) {

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "Purchase acknowledged successfully");
                success = true;
                pm.editBool(Constants.SUBSCRIPTION_STATE, true);
                pm.editLong("last_billing_purchase_time", System.currentTimeMillis());
                updateSubscriptionStatus(true);
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseSuccess();
                }
            } else {
                Log.e(TAG, "Error acknowledging purchase: " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Starts the purchase of one subscription product. A ready client is reused. Otherwise a fresh
     * client is built, because billingClient may be null after endBillingConnection, and the query
     * waits until setup finishes with OK.
     */
    public void establishConnection(String productId) {
        if (context == null) {
            Log.d(TAG, "Context is null, cannot establish connection.");
            return;
        }
        if (billingClient != null && billingClient.isReady()) {
            Log.d(TAG, "BillingClient is already connected.");
            queryProductDetails(productId);
            return;
        }


        initializeBillingClient();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "BillingClient connected successfully.");
                    queryProductDetails(productId);
                } else {
                    Log.e(TAG, "Billing setup failed: " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; the next establishConnection call builds and
                // connects a new client.
                Log.d(TAG, "BillingClient disconnected.");
            }
        });
    }

    private void queryProductDetails(String productId) {

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()))
                .build();

        // Only the first returned product is bought. An empty or failed result is logged and no
        // purchase screen is shown.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null
                    && !productDetailsList.isEmpty()) {
                ProductDetails productDetails = productDetailsList.get(0);
                launchPurchaseFlow(productDetails);
            } else {
                Log.e(TAG, "Failed to query product details: " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Takes the first subscription offer's token, so which base plan or offer gets bought depends
     * on the order of the product details.
     */
    void launchPurchaseFlow(ProductDetails productDetails) {
        if (billingClient == null) {
            Log.e(TAG, "BillingClient is not initialized.");
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build();
        productDetailsParamsList.add(productDetailsParams);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // This result only says whether the flow could be shown; the outcome of the purchase
        // arrives later through purchasesUpdatedListener.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "Error launching billing flow: " + billingResult.getDebugMessage());
        }
    }

    /**
     * Checks the first pricing phase of each product's first offer. A zero price there is read as
     * a free trial and only logged, and only when subsName is already set. billingClient must
     * already be connected.
     */
    public void getSubPurchases(String productId) {
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()))
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                for (ProductDetails productDetails : productDetailsList) {
                    List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                    if (offerDetails != null && !offerDetails.isEmpty()) {
                        ProductDetails.PricingPhase pricingPhase = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0);
                        long priceMicros = pricingPhase.getPriceAmountMicros();
                        // Eğer fiyat 0 ise ücretsiz deneme süreci var demektir
                        if (priceMicros == 0 && subsName != null) {
                            Log.d(TAG, "Free trial detected for productId: " + productId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike establishConnection, this reconnects the existing client instead of building a new
     * one. Setup failure or a disconnection is reported through callback.onError.
     */
    public void getPrice_iki(String productID, PriceCallback callback) {


        if (billingClient != null && billingClient.isReady()) {
            queryPriceInternal(productID, callback);
            return;
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPriceInternal(productID, callback);
                } else {
                    callback.onError("Billing setup failed: " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                callback.onError("Billing service disconnected");
            }
        });
    }

    private void queryPriceInternal(String productID, PriceCallback callback) {
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productID)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()))
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                for (ProductDetails productDetails : productDetailsList) {
                    List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                    if (offerDetails != null && !offerDetails.isEmpty()) {
                        List<ProductDetails.PricingPhase> pricingPhases = offerDetails.get(0).getPricingPhases().getPricingPhaseList();
                        // Scans the first offer's phases in order and reports the first paid one,
                        // skipping free trial phases. For example, phases of 0 and then 4990000
                        // micros report 4.99 with that phase's formatted text.
                        for (ProductDetails.PricingPhase pricingPhase : pricingPhases) {
                            long priceMicros = pricingPhase.getPriceAmountMicros();
                            if (priceMicros > 0) {
                                formattedPrice = pricingPhase.getFormattedPrice();
                                double price = priceMicros / 1000000.0;
                                callback.onPriceReceived(productID, formattedPrice, price);
                                // Returning from the lambda after the first paid price means
                                // onPriceReceived fires at most once. If no phase is paid, or no
                                // product has offers, neither callback method runs.
                                return;
                            }
                        }
                    }
                }
            } else {
                callback.onError("Fiyat bulunamadı veya hata: " + billingResult.getDebugMessage());
            }
        });
    }

    public void updateSubscriptionStatus(boolean isPremium) {
        subscriptionManager.updateSubscriptionState(isPremium);
    }

    /**
     * Only the two known product ids set a name; any other id leaves subsName at its previous
     * value.
     */
    private void setSubscriptionName(String productId) {
        if (productId.equals("mobile_hotspot_weekly_new")) {
            subsName = "weekly";
        } else if (productId.equals("mobile_hotspot_abonelik_yillik")) {
            subsName = "yearly";
        }
        Log.d(TAG, "setSubscriptionName: " + subsName + " for productId: " + productId);
    }
    /**
     * Nulling billingClient after closing it makes the next establishConnection build a new
     * client.
     */
    public void endBillingConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
            Log.d(TAG, "BillingClient connection ended.");
        }
    }

}
