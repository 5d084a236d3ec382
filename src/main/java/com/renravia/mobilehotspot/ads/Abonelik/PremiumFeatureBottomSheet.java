/*
 * Shows a bottom-sheet dialog for a locked feature, with three choices: watch an ad, subscribe, or
 * dismiss. The factory methods store an icon, title and message in the arguments Bundle.
 * onCreateView reads them back with fallbacks, wires each button to the OnActionListener, and
 * starts the entry animations. The lock badge pulse repeats forever, so it is kept in pulseSet and
 * cancelled in onDestroyView. The listener is a plain field rather than part of the arguments, so
 * it has to be set on each instance that is shown.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renravia.mobilehotspot.R;

/**
 * Premium özellik için bottom sheet gösterir
 * Reklam izleme veya abonelik seçeneği sunar
 */
public class PremiumFeatureBottomSheet extends BottomSheetDialogFragment {
    
    private static final String TAG = "PremiumFeatureBS";
    /**
     * Bundle keys written by newInstance and read back in onCreateView; both sides must use the
     * same constants.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ICON = "icon";
    
    /**
     * May stay null, in which case every button only dismisses the sheet.
     */
    private OnActionListener listener;

    /**
     * Kept so onDestroyView can cancel the endless pulse; it stays null when the layout has no
     * lock badge, and is reset to null after cancelling.
     */
    private AnimatorSet pulseSet;
    
    /**
     * Each method is fired by one button: onSubscribe and onDismiss run before the sheet is
     * dismissed, onWatchAd runs after.
     */
    public interface OnActionListener {
        void onWatchAd();
        void onSubscribe();
        void onDismiss();
    }
    
    /**
     * Premium özellik bottom sheet instance'ı oluşturur
     */
    public static PremiumFeatureBottomSheet newInstance(String icon, String title, String message) {
        PremiumFeatureBottomSheet fragment = new PremiumFeatureBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_ICON, icon);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        // Going through setArguments rather than fields lets the framework restore icon, title and
        // message when it recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Özel süre ayarı için hazır bottom sheet
     */
    public static PremiumFeatureBottomSheet forCustomTimer() {
        return newInstance(
            "⏱️", 
            "Özel Süre Ayarı", 
            "Özel süre girmek Premium bir özelliktir.\nReklam izleyerek bu seferlik kilidi açabilir veya Abone olabilirsiniz."
        );
    }
    
    /**
     * Özel veri limiti için hazır bottom sheet
     */
    public static PremiumFeatureBottomSheet forCustomDataLimit() {
        return newInstance(
            "📊", 
            "Özel Veri Limiti", 
            "Hassas veri limiti ayarlamak Premium bir özelliktir.\nReklam izleyerek bu seferlik kilidi açabilir veya Abone olabilirsiniz."
        );
    }
    
    /**
     * Özel batarya limiti için hazır bottom sheet
     */
    public static PremiumFeatureBottomSheet forCustomBatteryLimit() {
        return newInstance(
            "🔋", 
            "Özel Batarya Limiti", 
            "Özel batarya limiti belirlemek Premium bir özelliktir.\nReklam izleyerek bu seferlik kilidi açabilir veya Abone olabilirsiniz."
        );
    }
    
    /**
     * Widget erişimi için hazır bottom sheet
     */
    public static PremiumFeatureBottomSheet forWidgetAccess() {
        return newInstance(
            "📡", 
            "Widget Kontrolü", 
            "Widget ile hotspot kontrolü Premium bir özelliktir.\nReklam izleyerek bu seferlik kilidi açabilir veya Abone olabilirsiniz."
        );
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it is called here
        // and not in onCreateView.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialog);
    }

    
    /**
     * Action listener set eder
     */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        // An INFINITE animator never ends on its own, so without this cancel it would keep running
        // on the destroyed badge view.
        if (pulseSet != null) {
            pulseSet.cancel();
            pulseSet = null;
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_premium_feauture_bottom_sheet, container, false);
        
        // View'ları bul
        TextView premiumIcon = view.findViewById(R.id.premiumIcon);
        TextView premiumTitle = view.findViewById(R.id.premiumTitle);
        TextView premiumMessage = view.findViewById(R.id.premiumMessage);
        TextView btnSubscribe = view.findViewById(R.id.btnSubscribe);
        TextView btnWatchAd = view.findViewById(R.id.btnWatchAd);
        TextView btnDismiss = view.findViewById(R.id.btnDismiss);
        View lockBadge = view.findViewById(R.id.lockBadge);
        
        // Argümanlardan verileri al
        if (getArguments() != null) {
            premiumIcon.setText(getArguments().getString(ARG_ICON, "🔒"));
            premiumTitle.setText(getArguments().getString(ARG_TITLE, "Premium Özellik"));
            premiumMessage.setText(getArguments().getString(ARG_MESSAGE, "Bu özellik Premium abonelere özeldir."));
        }
        
        // Buton listener'ları
        btnSubscribe.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubscribe();
            }
            dismiss();
        });
        
        // The sheet is already being dismissed when onWatchAd runs.
        btnWatchAd.setOnClickListener(v -> {
            dismiss(); // Önce bottom sheet'i kapat
            if (listener != null) {
                listener.onWatchAd();
            }
        });
        
        btnDismiss.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
            dismiss();
        });
        
        // Animasyonları başlat
        startEntryAnimations(premiumIcon, premiumTitle, premiumMessage, btnSubscribe, btnWatchAd, lockBadge);
        
        return view;
    }
    
    /**
     * Giriş animasyonlarını başlatır
     */
    private void startEntryAnimations(View icon, View title, View message, View btnSubscribe, View btnWatchAd, View lockBadge) {
        // İkon pop animasyonu
        icon.setScaleX(0f);
        icon.setScaleY(0f);
        icon.animate()
            .scaleX(1f).scaleY(1f)
            .setDuration(600)
            .setInterpolator(new OvershootInterpolator(2f))
            .setStartDelay(150)
            .start();
        
        // Lock badge pulse animasyonu
        if (lockBadge != null) {
            ObjectAnimator pulseX = ObjectAnimator.ofFloat(lockBadge, "scaleX", 1f, 1.15f);
            ObjectAnimator pulseY = ObjectAnimator.ofFloat(lockBadge, "scaleY", 1f, 1.15f);
            // With REVERSE and INFINITE, each cycle grows 1 → 1.15 and then shrinks back to 1,
            // repeating forever.
            pulseX.setRepeatCount(ObjectAnimator.INFINITE);
            pulseX.setRepeatMode(ObjectAnimator.REVERSE);
            pulseY.setRepeatCount(ObjectAnimator.INFINITE);
            pulseY.setRepeatMode(ObjectAnimator.REVERSE);
            pulseSet = new AnimatorSet();
            pulseSet.playTogether(pulseX, pulseY);
            // A duration set on the AnimatorSet overrides the children's own durations, so each
            // half-cycle takes 1200 ms.
            pulseSet.setDuration(1200);
            pulseSet.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseSet.start();
        }
        
        // Metin ve butonlar için stagger fade animasyonu
        View[] animViews = {title, message, btnSubscribe, btnWatchAd};
        for (int i = 0; i < animViews.length; i++) {
            View v = animViews[i];
            v.setAlpha(0f);
            v.setTranslationY(30f);
            // The delay grows by 100 ms per index: the title starts at 300 ms, the message at 400,
            // subscribe at 500 and watch-ad at 600; at 400 ms each, the last finishes at 1000 ms.
            v.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(400)
                .setStartDelay(300 + (i * 100))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        }
    }
}
