/*
 * Shows a three-page introduction in a ViewPager2, with a dot indicator and a button that moves
 * through the pages and changes its label on the last one. The `layouts` array drives the
 * adapter's page count and view types, the number of dots and the last-page index that both
 * listeners check. The last page's button and the skip button both write the completed flag,
 * gather ad consent through the shared consent manager and then leave. The last page opens the
 * main screen with the paywall on top, while skip opens only the main screen. When the flag is
 * already set, onCreate forwards straight to the main screen without building any views.
 */
package com.renravia.mobilehotspot.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PaywallNewActivity;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

public class OnboardingActivity extends AppCompatActivity {

    private static final String TAG = "OnboardingActivity";
    /**
     * Splash also reads this key to send new users here and sets it itself for returning users,
     * always in the "bcon_settings" preferences.
     */
    public static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";

    private ViewPager2 viewPager;
    private LinearLayout dotsLayout;
    private Button btnNext;
    private TextView btnSkip;
    private PreferenceManager pm;
    private GoogleMobileAdsConsentManager consentManager;

    /**
     * Each entry is both a page and that page's view type, so the adapter can inflate it directly.
     * The length also sets the dot count and the last index, which is 2 for three entries.
     */
    private final int[] layouts = {
            R.layout.onboarding_screen_1_yeni,
            R.layout.onboarding_screen_2_yeni,
            R.layout.onboarding_screen_3_yeni
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same preferences file name as Splash, so the flag written here is the one
        // Splash checks.
        pm = new PreferenceManager(this, "bcon_settings");
        consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        // Onboarding zaten tamamlanmışsa direkt MainActivity'e yönlendir
        if (pm.getBool(KEY_ONBOARDING_COMPLETED, false)) {
            // Returning before setContentView means no view fields are assigned and no listeners
            // are registered on this path.
            goToMainActivity();
            return;
        }

        // Tam ekran
        supportRequestWindowFeature(1);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_onboarding);

        // The window is fullscreen with a transparent status bar, so the root is padded by the
        // system-bar insets to keep content out from under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.onboarding_root), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        viewPager = findViewById(R.id.onboarding_viewpager);
        dotsLayout = findViewById(R.id.onboarding_dots);
        btnNext = findViewById(R.id.onboarding_btn_next);
        btnSkip = findViewById(R.id.onboarding_btn_skip);

        OnboardingAdapter adapter = new OnboardingAdapter();
        viewPager.setAdapter(adapter);

        // İlk noktayı View oluşturulduktan sonra çiz
        dotsLayout.post(new Runnable() {
            @Override
            public void run() {
                setupDots(0);
            }
        });

        // Sayfa değiştiğinde noktaları ve butonu güncelle
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The dots are rebuilt and the button label updated on every page change,
                // including swipes, not only button clicks.
                setupDots(position);
                updateButtons(position);
            }
        });

        // Devam Et
        btnNext.setOnClickListener(v -> {
            int current = viewPager.getCurrentItem();
            // With three layouts, clicks on pages 0 and 1 advance one page, and a click on page 2
            // starts the paywall flow instead.
            if (current < layouts.length - 1) {
                viewPager.setCurrentItem(current + 1);
            } else {
                // Son slaytta paywall açılır
                openPaywall();
            }
        });

        // Atla → direkt uygulamaya geç
        btnSkip.setOnClickListener(v -> completeOnboarding());
    }

    /**
     * Clears and recreates every dot on each call rather than updating them in place. The active
     * dot is 24×8 dp and the others are 8×8 dp, each with 4 dp side margins.
     */
    private void setupDots(int position) {
        dotsLayout.removeAllViews();
        for (int i = 0; i < layouts.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params;

            if (i == position) {
                // Aktif nokta: daha geniş
                params = new LinearLayout.LayoutParams(dpToPx(24), dpToPx(8));
                dot.setBackgroundResource(R.drawable.onboarding_dot_active);
            } else {
                // Pasif nokta: küçük
                params = new LinearLayout.LayoutParams(dpToPx(8), dpToPx(8));
                dot.setBackgroundResource(R.drawable.onboarding_dot_inactive);
            }

            params.setMargins(dpToPx(4), 0, dpToPx(4), 0);
            dotsLayout.addView(dot, params);
        }
    }

    private void updateButtons(int position) {
        // The label depends only on whether this is the last index, so adding a layout moves the
        // free-trial label to the new final page.
        if (position == layouts.length - 1) {
            // Son slayt: ücretsiz deneme butonu
            btnNext.setText(getString(R.string.onboarding_btn_free_trial));
        } else {
            btnNext.setText(getString(R.string.onboarding_btn_continue));
        }
    }

    /**
     * Tüm onboarding tamamlandı → önce UMP consent topla, sonra PaywallNewActivity'yi aç.
     *
     * Akış:
     * 1. onboarding_completed = true yaz
     * 2. UMP consent dialog'u göster
     * 3. Consent tamamlandığında (veya hata olduğunda) PaywallNewActivity'yi aç
     */
    private void openPaywall() {
        // The flag is written before the consent dialog, so the next launch skips onboarding even
        // if this flow is abandoned mid-dialog.
        completeOnboardingFlag();

        consentManager.gatherConsent(this, error -> {
            // The callback may arrive after the activity has started finishing, and in that case
            // no further screens are launched.
            if (isFinishing() || isDestroyed()) return;
            // A consent error is only logged, and navigation continues exactly as on success.
            if (error != null) {
                Log.w(TAG, "gatherConsent error: " + error.getMessage());
            }

            // Consent tamamlandıktan sonra önce ana ekrana git (arka planda)
            Intent mainIntent = new Intent(this, OreoActivityYeni.class);
            mainIntent.putExtra("from_onboarding_paywall", true);
            startActivity(mainIntent);

            // Sonra PaywallNewActivity'yi aç
            startActivity(new Intent(this, PaywallNewActivity.class));
            // Finishing removes onboarding from the back stack, so back never returns here.
            finish();
        });
    }

    /**
     * The skip path runs the same flag and consent steps as the last page but opens no paywall.
     */
    private void completeOnboarding() {
        completeOnboardingFlag();

        consentManager.gatherConsent(this, error -> {
            if (isFinishing() || isDestroyed()) return;
            if (error != null) {
                Log.w(TAG, "gatherConsent error: " + error.getMessage());
            }
            goToMainActivity();
        });
    }

    private void completeOnboardingFlag() {
        pm.editBool(KEY_ONBOARDING_COMPLETED, true);
    }

    private void goToMainActivity() {
        Intent mainActivity = new Intent(OnboardingActivity.this, OreoActivityYeni.class);
        startActivity(mainActivity);
        finish();
    }

    /**
     * The result is truncated toward zero: 4 dp at density 2.625 gives 10.5, which becomes 10 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * No binding step is needed because each page's content comes entirely from its inflated
     * layout.
     */
    private class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // `viewType` here is a layout resource id taken from `layouts`, not a small type code.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(viewType, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return layouts.length;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the layout id as the view type makes each page a distinct type, so
            // `onCreateViewHolder` knows which layout to inflate.
            return layouts[position];
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
