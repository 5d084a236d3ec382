/*
 * Holds typed references to the seven id'd views of R.layout.qrcode_main_activity_yeni, which has
 * the same ids as R.layout.qrcode_main_activity plus drag_handle. Unlike that layout, qrConst here
 * is a MaterialCardView, so code written against the other binding's ConstraintLayout field does
 * not carry over unchanged. inflate builds the tree and delegates to bind, which resolves each
 * child by id. The binding is built only when all seven are present; otherwise bind throws, naming
 * the first absent id.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renravia.mobilehotspot.R;

public final class QrcodeMainActivityYeniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Bound from R.id.drag_handle, the one id this layout has beyond the other QR layout.
   */
  @NonNull
  public final MaterialCardView dragHandle;

  @NonNull
  public final ExtendedFloatingActionButton fabi;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final MaterialCardView qrConst;

  @NonNull
  public final AppCompatTextView qrText;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private QrcodeMainActivityYeniBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull MaterialCardView dragHandle,
      @NonNull ExtendedFloatingActionButton fabi, @NonNull ImageView imgQr,
      @NonNull MaterialCardView qrConst, @NonNull AppCompatTextView qrText,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.dragHandle = dragHandle;
    this.fabi = fabi;
    this.imgQr = imgQr;
    this.qrConst = qrConst;
    this.qrText = qrText;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeMainActivityYeniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeMainActivityYeniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. addView below attaches the root, and it
    // throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.qrcode_main_activity_yeni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeMainActivityYeniBinding bind(@NonNull View rootView) {
    int id;
    // The block is left either by return, with all seven views found, or by break at the first
    // null lookup, leaving id on that view; e.g. a layout lacking both drag_handle and fabi
    // reports drag_handle, since it is tried second.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      MaterialCardView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.fabi;
      ExtendedFloatingActionButton fabi = ViewBindings.findChildViewById(rootView, id);
      if (fabi == null) {
        break missingId;
      }

      id = R.id.imgQr;
      ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.qrConst;
      MaterialCardView qrConst = ViewBindings.findChildViewById(rootView, id);
      if (qrConst == null) {
        break missingId;
      }

      id = R.id.qrText;
      AppCompatTextView qrText = ViewBindings.findChildViewById(rootView, id);
      if (qrText == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-id error.
      return new QrcodeMainActivityYeniBinding((ConstraintLayout) rootView, adViewContainer,
          dragHandle, fabi, imgQr, qrConst, qrText, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
