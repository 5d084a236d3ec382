/*
 * Loads an Adapty paywall and its products, shows one of two paywall layouts, and runs the
 * purchase. The constructor starts the asynchronous load. When products arrive, the main thread
 * fills prices into whichever views are already bound and runs one queued purchase, if there is
 * one. Products are matched by substrings of their vendor ID: "yearly"/"yillik" for annual plans
 * and "weekly"/"haftalik" for weekly ones. showPayDialog lets the user choose yearly or weekly;
 * showWeeklyPayDialog offers only weekly. A successful purchase shows a toast and closes the
 * dialog. Purchases start only when the context is an Activity.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.errors.AdaptyErrorCode;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ErrorCallback;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renravia.mobilehotspot.R;

import java.util.List;

public class PayDialog extends Dialog {
    private final Context context;
    private static final String TAG = "PayDialog";

    private RadioButton annualRadio, monthlyRadio;
    private TextView tvYearlyPrice, tvMonthlyPrice,tvWeeklyDescription;
    /**
     * Set only by selectProduct. It stays null until products are loaded and a plan has been
     * chosen.
     */
    private AdaptyPaywallProduct selectedProduct;

    private AdaptyPaywall currentPaywall;
    private List<AdaptyPaywallProduct> products;
    private boolean productsLoaded = false;

    /**
     * A purchase request queued while products were missing. It runs once on the main thread after
     * the next successful product load and is then cleared.
     */
    private Runnable pendingAction = null;

    public PayDialog(Context context) {
        super(context, R.style.Theme_Dialog_iki);
        this.context = context;
        // Loading starts at construction, so prices may arrive before or after a show method binds
        // its views. Both paths call updateUIWithPrices so either order fills them in.
        loadAdaptyProducts();
    }


    private void loadAdaptyProducts() {
        // Products are requested only after the paywall succeeds. Either error is only logged, so
        // a queued pendingAction stays queued.
        Adapty.getPaywall("mobile_hotspot_placement", null, paywallResult -> {
            if (paywallResult instanceof AdaptyResult.Success) {
                currentPaywall = ((AdaptyResult.Success<AdaptyPaywall>) paywallResult).getValue();

                Adapty.getPaywallProducts(currentPaywall, productsResult -> {
                    if (productsResult instanceof AdaptyResult.Success) {
                        products = ((AdaptyResult.Success<List<AdaptyPaywallProduct>>) productsResult).getValue();
                        productsLoaded = true;

                        Log.d(TAG, "Ürünler yüklendi: " + products.size() + " adet");
                        for (AdaptyPaywallProduct product : products) {
                            Log.d(TAG, "Ürün: " + product.getVendorProductId());
                        }

                        // UI thread'de çalıştır
                        new Handler(Looper.getMainLooper()).post(() -> {
                            updateUIWithPrices();
                            // Eğer pending action varsa çalıştır
                            if (pendingAction != null) {
                                pendingAction.run();
                                pendingAction = null;
                            }
                        });

                    } else if (productsResult instanceof AdaptyResult.Error) {
                        AdaptyError error = ((AdaptyResult.Error<?>) productsResult).getError();
                        Log.e(TAG, "Ürün Hatası: " + error.getMessage());
                    }
                });

                // Records a paywall view as soon as the paywall is fetched, whatever the product
                // result. Its error callback ignores failures.
                Adapty.logShowPaywall(currentPaywall, (ErrorCallback) error -> {});

            } else if (paywallResult instanceof AdaptyResult.Error) {
                AdaptyError error = ((AdaptyResult.Error<?>) paywallResult).getError();
                Log.e(TAG, "Paywall Hatası: " + error.getMessage());
            }
        });
    }





    /**
     * Fills whichever price views are bound; views that are still null are skipped, so calling
     * this before a show method changes nothing. Matching here is case-sensitive, unlike
     * selectProduct, and the loop does not break, so the last match of each type wins. For
     * example, "pro_yearly" fills tvYearlyPrice, while "pro_weekly" fills tvMonthlyPrice and the
     * weekly trial text.
     */
    private void updateUIWithPrices() {
        if (products == null || products.isEmpty()) return;

        for (AdaptyPaywallProduct product : products) {
            String productId = product.getVendorProductId();
            String price = product.getPrice().getLocalizedString();
            
            Log.d(TAG, "Gelen Ürün ID: " + productId);
            
            // Yıllık ürün kontrolü
            if (productId.contains("yearly") || productId.contains("yillik")) {
                if (tvYearlyPrice != null) {
                    tvYearlyPrice.setText(price);
                }
            }
            // Haftalık ürün kontrolü
            else if (productId.contains("weekly") || productId.contains("haftalik")) {
                if (tvMonthlyPrice != null) {
                    tvMonthlyPrice.setText(price);
                }
                
                // Haftalık trial açıklamasını güncelle
                if (tvWeeklyDescription != null) {
                    // The localized price is passed as the format argument of the description
                    // string.
                    String weeklyDescription = context.getString(R.string.paywall_weekly_trial_description, price);
                    tvWeeklyDescription.setText(weeklyDescription);
                }
            }
        }
    }



    /**
     * Returns silently when the context is finishing or destroyed. Each call sets the layout again
     * and rebinds every view.
     */
    public void showPayDialog() {
        if (!isValidContext()) return;

        setContentView(R.layout.paywallyeni);

        annualRadio = findViewById(R.id.radioButton1);
        monthlyRadio = findViewById(R.id.radioButton2);
        tvYearlyPrice = findViewById(R.id.textView17);
        tvMonthlyPrice = findViewById(R.id.textView20);
        MaterialCardView btn = findViewById(R.id.materialCardView);
        ImageView closeIcon = findViewById(R.id.imageView27);

        ConstraintLayout annualLayout = findViewById(R.id.constraint_annual);
        ConstraintLayout monthlyLayout = findViewById(R.id.constraint_monthly);

        // Runs before the click listeners are set. If products have not loaded, selectedProduct
        // stays null, no radio is checked, and the buy button shows the select-plan toast until
        // the user picks a plan again.
        selectProduct("yearly"); // Varsayılan yıllık

        annualLayout.setOnClickListener(v -> selectProduct("yearly"));
        annualRadio.setOnClickListener(v -> selectProduct("yearly"));
        monthlyLayout.setOnClickListener(v -> selectProduct("weekly"));
        monthlyRadio.setOnClickListener(v -> selectProduct("weekly"));

        btn.setOnClickListener(v -> {
            if (selectedProduct != null) {
                makePurchaseWithProduct(selectedProduct);
            } else {
                Toast.makeText(context, R.string.purchase_select_plan, Toast.LENGTH_SHORT).show();
            }
        });

        closeIcon.setOnClickListener(v -> dismiss());

        updateUIWithPrices();
        show();
    }

    public void showWeeklyPayDialog() {
        if (!isValidContext()) return;

        setContentView(R.layout.paywall_haftalik);

        MaterialCardView btnTryFree = findViewById(R.id.materialCardView);
        ImageView closeIcon = findViewById(R.id.imageView27);
        tvWeeklyDescription = findViewById(R.id.textView11);

        selectProduct("weekly"); // Varsayılan haftalık

        // Goes through makePurchase, which queues itself and reloads when products are not ready
        // yet.
        btnTryFree.setOnClickListener(v -> makePurchase("weekly"));
        closeIcon.setOnClickListener(v -> dismiss());

        updateUIWithPrices();
        show();
    }

    /**
     * The first product whose lowercased ID matches wins, because of the break. The radios change
     * only when products exist, since the early return skips them.
     */
    private void selectProduct(String productType) {
        if (products == null || products.isEmpty()) {
            Log.w(TAG, "Ürünler henüz yüklenmedi, seçim yapılamıyor");
            return;
        }

        for (AdaptyPaywallProduct product : products) {
            String id = product.getVendorProductId().toLowerCase();
            if (productType.equals("weekly") && (id.contains("weekly") || id.contains("haftalik"))) {
                selectedProduct = product;
                Log.d(TAG, "Haftalık ürün seçildi: " + product.getVendorProductId());
                break;
            }
            if (productType.equals("yearly") && (id.contains("yearly") || id.contains("yillik"))) {
                selectedProduct = product;
                Log.d(TAG, "Yıllık ürün seçildi: " + product.getVendorProductId());
                break;
            }
        }

        if (annualRadio != null && monthlyRadio != null) {
            annualRadio.setChecked("yearly".equals(productType));
            monthlyRadio.setChecked("weekly".equals(productType));
        }
    }

    /**
     * Used by the two-plan dialog. With a non-Activity context nothing happens. Both outcomes are
     * handled on the main thread. A cancel shows the cancel toast; any other error is logged and
     * shows a generic error toast.
     */
    private void makePurchaseWithProduct(AdaptyPaywallProduct product) {
        if (product == null) {
            Toast.makeText(context, R.string.purchase_product_not_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        
        Log.d(TAG, "Satın alınacak ürün: " + product.getVendorProductId());
        
        // Adapty satın alma
        if (context instanceof android.app.Activity) {
            Adapty.makePurchase((android.app.Activity) context, product, purchaseResult -> {
                if (purchaseResult instanceof AdaptyResult.Success) {
                    Log.d(TAG, "Satın alma başarılı: " + product.getVendorProductId());
                    
                    // UI thread'de çalıştır
                    new Handler(Looper.getMainLooper()).post(() -> {
                        grantSubscription(product.getVendorProductId());
                        dismiss();
                    });
                    
                } else if (purchaseResult instanceof AdaptyResult.Error) {
                    AdaptyError error = ((AdaptyResult.Error<?>) purchaseResult).getError();
                    
                    // UI thread'de çalıştır
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (error.getAdaptyErrorCode() == AdaptyErrorCode.USER_CANCELED) {
                            Toast.makeText(context, R.string.purchase_canceled, Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, "Satın alma hatası: " + error.getMessage());
                            Toast.makeText(context, R.string.purchase_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Used by the weekly dialog. When products are missing, it shows a loading toast, stores a
     * retry in pendingAction and starts another load. Only the latest request is kept, because
     * pendingAction is overwritten each time.
     */
    private void makePurchase(String productType) {
        if (products == null || products.isEmpty()) {
            Toast.makeText(context, R.string.purchase_loading, Toast.LENGTH_SHORT).show();
            // Store the action to be executed when products are loaded
            pendingAction = () -> makePurchase(productType);
            // Trigger products loading
            loadAdaptyProducts();
            return;
        }

        // productType null ise yıllık kullanılır
        String searchType = productType != null ? productType : "yearly";
        
        AdaptyPaywallProduct product = null;
        for (AdaptyPaywallProduct p : products) {
            String id = p.getVendorProductId().toLowerCase();
            if (searchType.equals("weekly") && (id.contains("weekly") || id.contains("haftalik"))) {
                product = p;
                break;
            }
            if (searchType.equals("yearly") && (id.contains("yearly") || id.contains("yillik"))) {
                product = p;
                break;
            }
        }

        // When no ID matches the type, the plan selected earlier is bought instead. For example,
        // "weekly" with only a yearly product present uses selectedProduct, if one was set.
        if (product == null && selectedProduct != null) {
            product = selectedProduct;
        }

        if (product == null) {
            Toast.makeText(context, R.string.purchase_product_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Ürün bulunamadı! productType: " + productType);
            return;
        }
        
        Log.d(TAG, "Satın alınacak ürün: " + product.getVendorProductId());
        
        // Adapty satın alma
        if (context instanceof android.app.Activity) {
            AdaptyPaywallProduct finalProduct = product;
            Adapty.makePurchase((android.app.Activity) context, product, purchaseResult -> {
                if (purchaseResult instanceof AdaptyResult.Success) {
                    Log.d(TAG, "Satın alma başarılı: " + finalProduct.getVendorProductId());
                    
                    // Firebase Analytics Purchase Event
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle purchaseBundle = new Bundle();
                    purchaseBundle.putString("currency", finalProduct.getPrice().getCurrencyCode());
                    purchaseBundle.putDouble("value", finalProduct.getPrice().getAmount().doubleValue());
                    purchaseBundle.putString("item_id", finalProduct.getVendorProductId());
                    purchaseBundle.putString("transaction_id", finalProduct.getVendorProductId() + "_" + System.currentTimeMillis());
                    firebaseAnalytics.logEvent("purchase", purchaseBundle);
                    Log.d(TAG, "🔥 Firebase Purchase Event gönderildi");
                    
                    // UI thread'de çalıştır
                    new Handler(Looper.getMainLooper()).post(() -> {
                        grantSubscription(finalProduct.getVendorProductId());
                        dismiss();
                    });
                    
                } else if (purchaseResult instanceof AdaptyResult.Error) {
                    AdaptyError error = ((AdaptyResult.Error<?>) purchaseResult).getError();
                    
                    // UI thread'de çalıştır
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (error.getAdaptyErrorCode() == AdaptyErrorCode.USER_CANCELED) {
                            Toast.makeText(context, R.string.purchase_canceled, Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, "Satın alma hatası: " + error.getMessage());
                            Toast.makeText(context, R.string.purchase_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Picks the toast text from the product ID. Weekly is checked before yearly, so an ID
     * containing both gets the weekly message, and an ID with neither gets the generic one. Any
     * exception is logged instead of being thrown.
     */
    private void grantSubscription(String productId) {
        try {
            // Hangi ürün satın alındığına göre farklı mesaj göster
            int messageId = R.string.subscription_success;
            if (productId.toLowerCase().contains("weekly") || productId.toLowerCase().contains("haftalik")) {
                messageId = R.string.subscription_weekly_success;
            } else if (productId.toLowerCase().contains("yearly") || productId.toLowerCase().contains("yillik")) {
                messageId = R.string.subscription_yearly_success;
            }
            
            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
            Log.d(TAG, "Abonelik aktif: " + productId);
        } catch (Exception e) {
            Log.e(TAG, "grantSubscription hatası: " + e.getMessage());
        }
    }

    /**
     * Returns true when the context is non-null and is either not an Activity or an Activity that
     * is neither finishing nor destroyed. A null context fails the final check and returns false.
     */
    private boolean isValidContext() {
        return (!(context instanceof Activity) ||
                !((Activity) context).isFinishing() &&
                        !((Activity) context).isDestroyed()) && context != null;
    }
}
