/*
 * Sells and restores a one-time remove-ads purchase through Adapty. startPurchase checks that
 * context is an Activity, loads the paywall for the fixed placement, picks the first product whose
 * vendor id contains "remove_ads" and buys it. On success it logs a Firebase purchase event, and
 * handleSuccessfulPurchase then stores false under REMOVE_ADS, shows a toast and recreates the
 * Activity. checkAndRestorePurchases syncs the same flag silently from the Adapty profile, while
 * restorePurchases asks Adapty to restore and reports the result with toasts.
 */
package com.renravia.mobilehotspot.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.errors.AdaptyErrorCode;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ImmutableList;
import com.adapty.utils.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;

import java.util.List;

public class MyRemoveAds {

    private static final String TAG = "MyRemoveAds";
    /**
     * Matched as a substring, not as an exact id, so any vendor product id containing it counts as
     * the remove-ads product, both when buying and when restoring.
     */
    private static final String PRODUCT_ID_KEYWORD = "remove_ads";
    private static final String PLACEMENT_ID = "mobile_hotspot_placement";
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * One editor is reused for every write. Each write commits synchronously, so the flag is on
     * disk before the Activity is recreated.
     */
    private final SharedPreferences.Editor editor;

    public MyRemoveAds(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    /**
     * Reklamları kaldırma satın alma işlemini başlatır
     */
    public void startPurchase() {
        // makeAdaptyPurchase and handleSuccessfulPurchase cast context to Activity, so a context
        // that is not an Activity stops here with only a log entry.
        if (!(context instanceof Activity)) {
            Log.e(TAG, "Context bir Activity değil, satın alma başlatılamaz.");
            return;
        }

        // Loading göster
        Toast.makeText(context, R.string.remove_ads_loading, Toast.LENGTH_SHORT).show();

        // Paywall ve ürünü yükle
        loadAndPurchaseProduct();
    }

    /**
     * Adapty placement'tan paywall ürünlerini yükler ve satın alma başlatır
     */
    private void loadAndPurchaseProduct() {
        // Works in two async steps: first the paywall lookup, then its products. An error at
        // either step shows the connection-error toast and stops.
        Adapty.getPaywall(PLACEMENT_ID, null, result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyPaywall paywall = ((AdaptyResult.Success<AdaptyPaywall>) result).getValue();

                // Paywall ürünlerini al
                Adapty.getPaywallProducts(paywall, productsResult -> {
                    if (productsResult instanceof AdaptyResult.Success) {
                        List<AdaptyPaywallProduct> products = ((AdaptyResult.Success<List<AdaptyPaywallProduct>>) productsResult).getValue();

                        // remove_ads ürününü bul
                        AdaptyPaywallProduct removeAdsProduct = null;
                        // The first match wins. With no match, the not-found toast shows and no
                        // purchase starts.
                        for (AdaptyPaywallProduct product : products) {
                            if (product.getVendorProductId().contains(PRODUCT_ID_KEYWORD)) {
                                removeAdsProduct = product;
                                break;
                            }
                        }

                        if (removeAdsProduct != null) {
                            final AdaptyPaywallProduct product = removeAdsProduct;
                            // Satın alma işlemini başlat
                            makeAdaptyPurchase(product);
                        } else {
                            Log.e(TAG, "Reklam kaldırma ürünü bulunamadı! ID: " + PRODUCT_ID_KEYWORD);
                            Toast.makeText(context, R.string.remove_ads_not_found, Toast.LENGTH_SHORT).show();
                        }

                    } else if (productsResult instanceof AdaptyResult.Error) {
                        AdaptyError error = ((AdaptyResult.Error<List<AdaptyPaywallProduct>>) productsResult).getError();
                        Log.e(TAG, "Ürün yükleme hatası: " + error.getMessage());
                        Toast.makeText(context, R.string.remove_ads_connection_error, Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (result instanceof AdaptyResult.Error) {
                AdaptyError error = ((AdaptyResult.Error<AdaptyPaywall>) result).getError();
                Log.e(TAG, "Paywall hatası: " + error.getMessage());
                Toast.makeText(context, R.string.remove_ads_connection_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapty ile satın alma işlemini gerçekleştirir
     */
    private void makeAdaptyPurchase(AdaptyPaywallProduct product) {
        Adapty.makePurchase((Activity) context, product, result -> {
            if (result instanceof AdaptyResult.Success) {
                Log.d(TAG, "✅ Reklam kaldırma başarılı: " + product.getVendorProductId());

                // 🔥 FIREBASE REVENUE TRACKING EVENT
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                // Value and currency come from the product's listed price. The transaction id is
                // the vendor id plus the current epoch millis, so each success logs a distinct id.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, product.getPrice().getCurrencyCode());
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, product.getPrice().getAmount().doubleValue());
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.getVendorProductId());
                bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID,
                        product.getVendorProductId() + "_" + System.currentTimeMillis());
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);

                Log.d(TAG, "🔥 Firebase Purchase Event gönderildi");

                // false marks a new purchase, which picks the success toast rather than the
                // restore toast.
                handleSuccessfulPurchase(false);
            } else if (result instanceof AdaptyResult.Error) {
                AdaptyError error = ((AdaptyResult.Error) result).getError();
                handlePurchaseError(error);
            }
        });
    }

    /**
     * Satın alma hatalarını yönetir
     */
    private void handlePurchaseError(AdaptyError error) {
        AdaptyErrorCode errorCode = error.getAdaptyErrorCode();

        // A cancelled purchase shows nothing and changes no stored state.
        if (errorCode == AdaptyErrorCode.USER_CANCELED) {
            Log.d(TAG, "Kullanıcı iptal etti");
            // Toast yok, sessizce iptal et
        } else if (errorCode == AdaptyErrorCode.ITEM_ALREADY_OWNED) {
            Log.d(TAG, "ITEM_ALREADY_OWNED: Ürün zaten satın alınmış");
            // An already owned item is handled as a restore: ads are removed and the
            // removed-before toast shows.
            handleSuccessfulPurchase(true);
        } else {
            Log.e(TAG, "Satın alma hatası: " + error.getMessage() + " Code: " + errorCode);
            Toast.makeText(context, R.string.remove_ads_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Başarılı satın alma veya restore işlemini handle eder
     */
    private void handleSuccessfulPurchase(boolean isRestore) {
        // false is the value this class stores once ads are removed. checkAndRestorePurchases
        // treats a missing value as true, meaning ads are still shown.
        editor.putBoolean(Constants.REMOVE_ADS, false).commit();

        if (isRestore) {
            Toast.makeText(context, R.string.ads_removed_before, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "✅ Restore: Reklamlar önceki satın almadan dolayı kaldırıldı");
        } else {
            Toast.makeText(context, R.string.remove_ads_success, Toast.LENGTH_LONG).show();
            Log.d(TAG, "✅ Yeni satın alma: Reklamlar kaldırıldı");
        }

        // Activity'yi yeniden başlat (UI güncellemesi için)
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    /**
     * Uygulama açılışında mevcut satın almaları kontrol eder (Adapty Profile)
     */
    public void checkAndRestorePurchases() {
        // Shows no toast and does not recreate the Activity. A restored flag therefore takes
        // effect only where REMOVE_ADS is read next.
        Log.d(TAG, "checkAndRestorePurchases: Mevcut satın almalar kontrol ediliyor...");

        // Adapty Profile'dan non-subscription purchases kontrol et
        Adapty.getProfile(result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyProfile profile = ((AdaptyResult.Success<AdaptyProfile>) result).getValue();

                // Non-subscription purchases'da remove_ads arıyoruz
                boolean hasRemoveAds = false;
                ImmutableMap<String, ImmutableList<AdaptyProfile.NonSubscription>> nonSubscriptions = profile.getNonSubscriptions();

                // A matching product id counts only when its purchase list is non-empty.
                if (nonSubscriptions != null && !nonSubscriptions.isEmpty()) {
                    for (String vendorProductId : nonSubscriptions.keySet()) {
                        if (vendorProductId.contains(PRODUCT_ID_KEYWORD)) {
                            ImmutableList<AdaptyProfile.NonSubscription> purchases = nonSubscriptions.get(vendorProductId);
                            if (purchases != null && !purchases.isEmpty()) {
                                hasRemoveAds = true;
                                Log.d(TAG, "✅ Non-subscription bulundu: " + vendorProductId);
                                break;
                            }
                        }
                    }
                }

                // Alternatif: access level kontrolü (eğer premium access varsa)
                if (!hasRemoveAds) {
                    // Falls back to an active access level named "premium". An active premium
                    // entitlement therefore also removes ads, even without a remove_ads purchase.
                    ImmutableMap<String, AdaptyProfile.AccessLevel> accessLevels = profile.getAccessLevels();
                    if (accessLevels != null && accessLevels.containsKey("premium")) {
                        AdaptyProfile.AccessLevel premiumAccess = accessLevels.get("premium");
                        if (premiumAccess != null && premiumAccess.isActive()) {
                            hasRemoveAds = true;
                            Log.d(TAG, "✅ Premium access level aktif");
                        }
                    }
                }

                if (hasRemoveAds) {
                    // Writes only while the stored value is still true, or absent through the
                    // default, so an already removed state is not committed again.
                    boolean currentState = prefs.getBoolean(Constants.REMOVE_ADS, true);
                    if (currentState) {
                        editor.putBoolean(Constants.REMOVE_ADS, false).commit();
                        Log.d(TAG, "✅ Restore başarılı: Reklamlar kapatıldı");
                    }
                } else {
                    Log.d(TAG, "ℹ️ Mevcut remove_ads satın alması bulunamadı");
                }

            } else if (result instanceof AdaptyResult.Error) {
                AdaptyError error = ((AdaptyResult.Error<AdaptyProfile>) result).getError();
                Log.e(TAG, "Profile kontrol hatası: " + error.getMessage());
            }
        });
    }

    /**
     * Manuel restore işlemi için
     */
    public void restorePurchases() {
        Toast.makeText(context, R.string.remove_ads_loading, Toast.LENGTH_SHORT).show();

        // Unlike the startup check, any non-subscription key containing the keyword counts, even
        // with an empty purchase list, and the premium access level is not checked. A match goes
        // through handleSuccessfulPurchase(true), which also recreates the Activity.
        Adapty.restorePurchases(result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyProfile profile = ((AdaptyResult.Success<AdaptyProfile>) result).getValue();

                // Remove ads satın alması var mı kontrol et
                boolean hasRemoveAds = false;
                ImmutableMap<String, ImmutableList<AdaptyProfile.NonSubscription>> nonSubscriptions = profile.getNonSubscriptions();

                if (nonSubscriptions != null) {
                    for (String vendorProductId : nonSubscriptions.keySet()) {
                        if (vendorProductId.contains(PRODUCT_ID_KEYWORD)) {
                            hasRemoveAds = true;
                            break;
                        }
                    }
                }

                if (hasRemoveAds) {
                    handleSuccessfulPurchase(true);
                } else {
                    Toast.makeText(context, R.string.remove_ads_not_found, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "Restore: Satın alma bulunamadı");
                }

            } else if (result instanceof AdaptyResult.Error) {
                AdaptyError error = ((AdaptyResult.Error<AdaptyProfile>) result).getError();
                Log.e(TAG, "Restore hatası: " + error.getMessage());
                Toast.makeText(context, R.string.remove_ads_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
