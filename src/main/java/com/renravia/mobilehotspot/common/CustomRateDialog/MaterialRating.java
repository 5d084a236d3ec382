/*
 * A no-title dialog with two image buttons. Both write the same flag to bcon_settings before
 * closing; like also sends the user to the store page through NavigationDrawerGeneral.
 */
package com.renravia.mobilehotspot.common.CustomRateDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.NavigationDrawerGeneral;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.databinding.RateDialogBinding;

/**
 * Asks the user to rate the app. Like opens the store page; either answer stores
 * "isRateDialogShow", after which the main screen no longer shows the dialog.
 */
public class MaterialRating extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE has to be set in onCreate, before the dialog is built, for it to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RateDialogBinding binding = RateDialogBinding.inflate(inflater, container, false);
        // This is the same file CounterManager uses, so the flag sits beside the counts that time
        // the prompt.
        PreferenceManager pm = new PreferenceManager(requireContext(), "bcon_settings");
        binding.imgLike.setOnClickListener(v -> {
            // The flag is written before the store opens, so it is kept even if the user never
            // comes back.
            pm.editBool(Constants.IS_RATE_DIALOG_SHOW, true);
            new NavigationDrawerGeneral(requireActivity()).rateApp();
            dismiss();
        });
        binding.imgDislike.setOnClickListener(v -> {
            // Dislike records the same answered state without opening anything.
            pm.editBool(Constants.IS_RATE_DIALOG_SHOW, true);
            dismiss();
        });
        return binding.getRoot();
    }
}
