/*
 * Binds the layout_gift_bottom_sheet_dort layout, rooted in a LinearLayout, to a holder with two
 * view fields. inflate creates the tree and hands it to bind; bind checks both ids and throws with
 * the name of the first one missing, so the private constructor only ever receives non-null views.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renravia.mobilehotspot.R;

public final class LayoutGiftBottomSheetDortBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDismiss;

  /**
   * Declared as MaterialButton here, while other holders read the same btnWatchAd id as Button or
   * TextView; each holder casts to its own declared type.
   */
  @NonNull
  public final MaterialButton btnWatchAd;

  private LayoutGiftBottomSheetDortBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDismiss, @NonNull MaterialButton btnWatchAd) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnWatchAd = btnWatchAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftBottomSheetDortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftBottomSheetDortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the parent only supplies layout parameters and the returned view
    // is the sheet's own root; attaching happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gift_bottom_sheet_dort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftBottomSheetDortBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // btnDismiss is checked before btnWatchAd, so if both are missing only btnDismiss is named in
    // the exception.
    missingId: {
      id = R.id.btnDismiss;
      TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      MaterialButton btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException.
      return new LayoutGiftBottomSheetDortBinding((LinearLayout) rootView, btnDismiss, btnWatchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
