/*
 * Shows the subscription paywall dialogs and fills in their prices. It asks billingHelper for the
 * weekly price first. applyPrice writes that price to the weekly view and then requests the yearly
 * price, so the two lookups always run in that order; when only the weekly-offer dialog is open,
 * it writes the price into the trial text instead. showPayDialog keeps selectedProductId in step
 * with its two radio buttons and buys that product through a fresh AbonelikBes_iki.
 * showWeeklyDialog logs analytics and revenue for the trial price on screen, then buys the weekly
 * product.
 */
package com.renravia.mobilehotspot.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import preferences.PrefsStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.ROI.RevenueManager;
import com.renravia.mobilehotspot.ads.ROI.RoiTracker;

import java.util.Locale;

/**
 * Can be built with a Context or started as an Activity, and onCreate sets up the same fields.
 * Either way the context ends up cast to Activity inside AbonelikBes_iki.
 */
public class PayDialog extends AppCompatActivity implements PriceListener{
    private int selectedIndex = 0;
    /**
     * Null until a plan is picked in showPayDialog; handlePurchaseClick rejects null through
     * resolveProductType.
     */
    String selectedProductId;
    TextView yearlyPriceView;
    TextView weeklyPriceView;
    TextView trialPriceView;
    AbonelikBes_iki billingHelper;
    Context context;
    private RoiTracker roiTracker;

    private AnalyticsTracker analytics;

    private PrefsStore prefs;

    private RevenueManager revenueManager;

    /**
     * Starts a weekly price lookup at once; its answer fills whichever price view has been found
     * by the time it arrives.
     */
    public PayDialog(Context context) {
        this.context = context;
        roiTracker = RoiTracker.getInstance();
        this.analytics = AnalyticsTracker.getInstance(context);
        this.prefs = new PrefsStore(context, "bcon_settings");
        this.revenueManager = RevenueManager.getInstance(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            billingHelper = new AbonelikBes_iki(context);
        }
        billingHelper.fetchPrice("mobile_hotspot_weekly_new", this);
    }

    /**
     * Matches by substring after lowercasing. For example, mobile_hotspot_weekly_new gives weekly
     * and mobile_hotspot_abonelik_yillik gives yearly, while null or any other id gives unknown.
     */
    private String resolveProductType(String productId) {
        if (productId == null) {
            return "unknown";
        }

        // Normalize edilmiş productId kontrolü
        String normalizedId = productId.toLowerCase();
        if (normalizedId.contains("weekly") || normalizedId.contains("haftalik")) {
            return "weekly";
        } else if (normalizedId.contains("yearly") || normalizedId.contains("yillik")) {
            return "yearly";
        }

        Log.w("PayDialog", "Bilinmeyen ürün tipi: " + productId);
        return "unknown";
    }


    /**
     * The campaign id is read only for logging. An unknown or unpicked product stops here;
     * otherwise a new helper connects and launches the purchase, so each tap opens its own billing
     * connection. Below API 24 the tap does nothing.
     */
    private void handlePurchaseClick() {
        String campaignId = prefs.getString("campaign_id", null);

        Log.d("PayDialog", "Handle purchase:");
        Log.d("PayDialog", "Product ID: " + selectedProductId);
        Log.d("PayDialog", "Campaign ID: " + campaignId);

        String productType = resolveProductType(selectedProductId);
        if (productType.equals("unknown")) {
            Log.e("PayDialog", "Geçersiz ürün ID'si: " + selectedProductId);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AbonelikBes_iki billingHelper = new AbonelikBes_iki(context);
            billingHelper.startBillingConnection(selectedProductId);
        }
    }
    /**
     * Weekly answer: if the pay dialog's weekly view exists, it shows the price and chains a
     * yearly lookup whose answer comes back here; otherwise, if the trial view exists, the price
     * is formatted into the trial_price string. Yearly answer: it writes yearlyPriceView, which
     * showPayDialog sets together with weeklyPriceView, the only case in which the yearly lookup
     * is ever requested.
     */
    private void applyPrice(String productId, String formattedPrice, double price) {
        if (productId.trim().equals("mobile_hotspot_weekly_new")) {
            if (weeklyPriceView != null) {
                weeklyPriceView.setText(formattedPrice);
                analytics.setUserProperty("subscription_price", "weekly");
                billingHelper.fetchPrice("mobile_hotspot_abonelik_yillik", this);
            } else if (trialPriceView != null) {
                String trialText = context.getString(R.string.trial_price, formattedPrice);
                trialPriceView.setText(trialText);
                analytics.setUserProperty("subscription_price", "weekly_trial");
            }
        } else if (productId.trim().equals("mobile_hotspot_abonelik_yillik")){
            yearlyPriceView.setText(formattedPrice);
            analytics.setUserProperty("subscription_price", "yearly");
        }

        Log.d("PayDialog", "Processed price: " + price);
    }

    /**
     * Sends the price text from the screen as both price and conversion, and the campaign only
     * when one is stored. Revenue uses selectedProductId, which the weekly dialog never sets, so
     * it carries whatever showPayDialog last chose, or null. The currency is fixed to TRY whatever
     * the text shows, and failures are logged and sent as an analytics event.
     */
    private void trackPurchaseStarted(String campaignId, String priceText, String subscriptionType) {
        Log.d("PayDialog", String.format(Locale.US,
                "Track purchase başlatıldı:\n" +
                        "- Tip: %s\n" +
                        "- Fiyat: %s\n" +
                        "- Campaign ID: %s",
                subscriptionType, priceText, campaignId));

            // Analytics tracking
            analytics.trackPrice(subscriptionType, priceText);
            analytics.trackConversion(subscriptionType, priceText);

            if (campaignId != null) {
                analytics.trackCampaign(subscriptionType, campaignId);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Revenue tracking
                String currency = "TRY";
                try {
                    revenueManager.trackRevenue(
                            selectedProductId,
                            priceText,
                            currency
                    );
                    Log.d("PayDialog", String.format(Locale.US,
                            "UnifiedRevenueManager'a gönderildi:\n" +
                                    "- Product ID: %s\n" +
                                    "- Price: %s\n" +
                                    "- Currency: %s", selectedProductId, priceText, currency));
                } catch (Exception e) {
                    Log.e("PayDialog", "Satın alma takibi hatası: " + e.getMessage());
                    analytics.logEvent("subscription", e.getMessage());
                }
        }
}
    /**
     * Called from ProductDetailsCallback. applyPrice touches views, so it is posted with
     * runOnUiThread.
     */
    @Override
    public void onPriceReceived(String productId, String formattedPrice, double price) {
        Log.d("PayDialog", "onPriceReceived: productId: " + productId + ", formattedPrice: " + formattedPrice + ", price: " + price);
        runOnUiThread(() -> applyPrice(productId, formattedPrice, price));
    }

    /**
     * Checking one radio button unchecks the other and sets selectedProductId, and tapping a row
     * area does the same, which keeps the two buttons exclusive. Nothing is preselected, so
     * pressing start without a choice is rejected in handlePurchaseClick. yillik and haftalik from
     * RemoteConfig are only logged; the product ids actually used are fixed strings.
     */
    public void showPayDialog() {
        final Dialog dialog = new Dialog(context, R.style.Theme_MobileHotspot_FullScreenDialog);
        dialog.setContentView(R.layout.dialog_pay_2);
        dialog.setCanceledOnTouchOutside(true);
        final RadioButton p = dialog.findViewById(R.id.rbYearly);
        final RadioButton o = dialog.findViewById(R.id.rbWeekly);
        MaterialCardView startButton = dialog.findViewById(R.id.startButton);
        ImageView closeButton = dialog.findViewById(R.id.closeButton);
        ConstraintLayout clickArea1 = dialog.findViewById(R.id.yearly);
        ConstraintLayout clickArea3 = dialog.findViewById(R.id.weekly);
        yearlyPriceView = dialog.findViewById(R.id.yearlyPriceFormatted);
        weeklyPriceView = dialog.findViewById(R.id.weeklyPriceFormatted);

        String yillik = RemoteConfig.getInstance().getYearlyId();
        String haftalik = RemoteConfig.getInstance().getWeeklyId();

        Log.d("PayDialog", "showPayDialog: yillik" + yillik);
        Log.d("PayDialog", "showPayDialog: haftalik" + haftalik);

        p.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    o.setChecked(false);
                    selectedProductId = "mobile_hotspot_abonelik_yillik";
                }
            }
        });

        o.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                if (b) {
                    p.setChecked(false);
                    selectedProductId = "mobile_hotspot_weekly_new";
                }
            }
        });
        clickArea1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p.setChecked(true);
                o.setChecked(false);
                selectedProductId = "mobile_hotspot_abonelik_yillik";
            }
        });
        clickArea3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                o.setChecked(true);
                p.setChecked(false);
                selectedProductId = "mobile_hotspot_weekly_new";
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePurchaseClick();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The weekly price is requested before trialPriceView is looked up, but the answer arrives
     * asynchronously, after this method has set the view. If showPayDialog ran earlier on this
     * object, weeklyPriceView is already set, and applyPrice fills that view instead of the trial
     * text.
     */
    public void showWeeklyDialog() {
        final Dialog dialog = new Dialog(context, R.style.Theme_MobileHotspot_FullScreenDialog);
        dialog.setContentView(R.layout.dialog_pay_1);
        billingHelper.fetchPrice("mobile_hotspot_weekly_new", this);
        dialog.setCanceledOnTouchOutside(true);
        MaterialCardView startButton = dialog.findViewById(R.id.startButton);
        ImageView closeButton = dialog.findViewById(R.id.closeButton);
        trialPriceView = dialog.findViewById(R.id.trialPriceFormatted);

            String yillik = RemoteConfig.getInstance().getYearlyId();
            String haftalik = RemoteConfig.getInstance().getWeeklyId();

            Log.d("PayDialog", "showPayDialog: yillik" + yillik);
            Log.d("PayDialog", "showPayDialog: haftalik" + haftalik);


            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String campaignId = prefs.getString("campaign_id", null);
                    // Reads the trial price exactly as shown, which is the layout's initial text
                    // if no price has arrived yet.
                    String rawPriceText = trialPriceView.getText().toString();
                    Log.d("PayDialog", "Raw price text from UI: " + rawPriceText);
                    trackPurchaseStarted(campaignId,rawPriceText,"weekly");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        AbonelikBes_iki billingHelper = new AbonelikBes_iki(context);
                        billingHelper.startBillingConnection("mobile_hotspot_weekly_new");
                    }

                }
            });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        this.analytics = AnalyticsTracker.getInstance(this);
        this.prefs = new PrefsStore(context, "bcon_settings");
        this.revenueManager = RevenueManager.getInstance(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            billingHelper = new AbonelikBes_iki(this);
        }
        billingHelper.fetchPrice("mobile_hotspot_weekly_new", this);
    }


}
