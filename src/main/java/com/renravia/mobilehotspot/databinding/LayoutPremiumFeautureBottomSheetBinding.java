/*
 * Binds the layout_premium_feauture_bottom_sheet layout, rooted in a LinearLayout, to a holder
 * with seven view fields. The inflate overloads build the tree and forward it to bind, which can
 * also be called on any view that already contains these ids. bind resolves each id in turn and
 * throws at the first one missing. Otherwise it hands all seven references to the private
 * constructor, so a returned holder never has a null field.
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

import com.renravia.mobilehotspot.R;

public final class LayoutPremiumFeautureBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The action fields btnDismiss, btnSubscribe and btnWatchAd are typed TextView, so callers get
   * only the TextView API. The same btnDismiss and btnWatchAd ids are read with other types in
   * other holders, and each holder casts to its own declaration.
   */
  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final TextView btnSubscribe;

  @NonNull
  public final TextView btnWatchAd;

  /**
   * Declared as plain View, so any widget class under this id passes bind; callers must cast it
   * themselves to reach type-specific methods.
   */
  @NonNull
  public final View lockBadge;

  @NonNull
  public final TextView premiumIcon;

  @NonNull
  public final TextView premiumMessage;

  @NonNull
  public final TextView premiumTitle;

  /**
   * Private so that only bind creates holders, after all seven lookups have returned non-null; it
   * stores references only.
   */
  private LayoutPremiumFeautureBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDismiss, @NonNull TextView btnSubscribe, @NonNull TextView btnWatchAd,
      @NonNull View lockBadge, @NonNull TextView premiumIcon, @NonNull TextView premiumMessage,
      @NonNull TextView premiumTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnSubscribe = btnSubscribe;
    this.btnWatchAd = btnWatchAd;
    this.lockBadge = lockBadge;
    this.premiumIcon = premiumIcon;
    this.premiumMessage = premiumMessage;
    this.premiumTitle = premiumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumFeautureBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes have no container to resolve against;
    // pass the real container through the three-argument overload when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPremiumFeautureBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the parent only supplies layout parameters, and bind receives
    // the sheet's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_premium_feauture_bottom_sheet, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then throws NullPointerException if parent is
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPremiumFeautureBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The ids are checked in alphabetical order of the field names. For example, if btnDismiss,
    // btnSubscribe and btnWatchAd are found but lockBadge is absent, the block exits with id
    // holding R.id.lockBadge, and the three premium text views are never looked up.
    missingId: {
      id = R.id.btnDismiss;
      TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      TextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      TextView btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.lockBadge;
      // Since lockBadge is typed as View, this lookup fails only when the id is absent, never
      // because of the view's class.
      View lockBadge = ViewBindings.findChildViewById(rootView, id);
      if (lockBadge == null) {
        break missingId;
      }

      id = R.id.premiumIcon;
      TextView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.premiumMessage;
      TextView premiumMessage = ViewBindings.findChildViewById(rootView, id);
      if (premiumMessage == null) {
        break missingId;
      }

      id = R.id.premiumTitle;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException here
      // instead of the missing-view exception.
      return new LayoutPremiumFeautureBottomSheetBinding((LinearLayout) rootView, btnDismiss,
          btnSubscribe, btnWatchAd, lockBadge, premiumIcon, premiumMessage, premiumTitle);
    }
    // Reached only through a break; getResourceName converts the numeric id into package:type/name
    // text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
