/*
 * Shows a bottom sheet that offers to watch an ad, with a gift icon that pulses in a loop. The
 * watch button closes the sheet and then calls the optional listener's onWatchAd. The dismiss
 * button closes the sheet and finishes the host activity with RESULT_CANCELED. A listener must be
 * set through setOnActionListener before a click for any callback to run.
 */
package com.renravia.mobilehotspot.ads.Abonelik;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renravia.mobilehotspot.R;

public class GiftBottomSheet extends BottomSheetDialogFragment {

    /**
     * Callbacks for the host screen; of these, the watch button calls onWatchAd.
     */
    public interface OnActionListener {
        void onWatchAd();
        void onDismiss();
    }

    private OnActionListener listener;
    private View btnWatchAd;
    private TextView btnExit;
    private ImageView giftIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built from it.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog);
    }
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_gift_bottom_sheet_dort, container, false);

        btnWatchAd = view.findViewById(R.id.btnWatchAd);
        btnExit = view.findViewById(R.id.btnDismiss);
        giftIcon = view.findViewById(R.id.giftIcon);

        // The views are bound first, because startGiftAnimation returns without animating when
        // giftIcon is null.
        startGiftAnimation();

        // The sheet is dismissed before the listener runs; with no listener set, a tap only closes
        // the sheet.
        btnWatchAd.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onWatchAd();
            }
        });

        btnExit.setOnClickListener(v -> {
            // Kapatma seçeneğinde uygulamayı kapat
            FragmentActivity parentActivity = getActivity();
            dismiss();
            
            // Uygulamayı kapat
            if (parentActivity != null && !parentActivity.isFinishing()) {
                parentActivity.setResult(Activity.RESULT_CANCELED);
                parentActivity.finish();
            }
        });


        return view;
    }
    /**
     * Three animators share a 2000 ms duration, infinite REVERSE repeats and the same
     * interpolator, and they start together so they stay in step. The icon grows from 1x to 1.1x
     * and rises 5 px over 2 s, then returns over the next 2 s, giving a 4 s cycle.
     */
    private void startGiftAnimation() {
        if (giftIcon == null) return;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftIcon, "scaleX", 1f, 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftIcon, "scaleY", 1f, 1.1f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(giftIcon, "translationY", 0f, -5f);

        scaleX.setDuration(2000);
        scaleY.setDuration(2000);
        translationY.setDuration(2000);

        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        translationY.setRepeatCount(ObjectAnimator.INFINITE);

        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        translationY.setRepeatMode(ObjectAnimator.REVERSE);

        scaleX.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        scaleY.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        translationY.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());

        scaleX.start();
        scaleY.start();
        translationY.start();
    }


}
