/*
 * Binds the same two ids as AdsProgressDialogBinding, tvProgress and tvProgressDetail, but from
 * ads_progress_dialog_iki, whose root is a MaterialCardView that getRoot returns. If bind here
 * receives a root inflated from ads_progress_dialog, both ids are found, but the cast then throws
 * ClassCastException because that root is a LinearLayout.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

public final class AdsProgressDialogIkiBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressDetail;

  private AdsProgressDialogIkiBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressDetail) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
    this.tvProgressDetail = tvProgressDetail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsProgressDialogIkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsProgressDialogIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching during inflation, so the returned view is the card root, not the parent.
    View root = inflater.inflate(R.layout.ads_progress_dialog_iki, parent, false);
    // attachToParent true with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsProgressDialogIkiBinding bind(@NonNull View rootView) {
    // id keeps the lookup in progress, so a missing tvProgress is reported before tvProgressDetail
    // is ever checked.
    int id;
    missingId: {
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressDetail;
      TextView tvProgressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDetail == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root type throws ClassCastException here.
      return new AdsProgressDialogIkiBinding((MaterialCardView) rootView, tvProgress,
          tvProgressDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
