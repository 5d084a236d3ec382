/*
 * Binds the item layout R.layout.recycler_view_item_layout_iki, whose root is a CardView rather
 * than the ConstraintLayout the other bindings here use. Its eighteen id'd children are five
 * nested ConstraintLayouts, one ImageView and twelve AppCompatTextViews. These include deviceName,
 * deviceIp, deviceMac and deviceDuration, alongside the text views whose names end in Title or
 * colon. inflate builds the tree and delegates to bind, which resolves all eighteen in a fixed
 * order and builds the binding only when none is missing. The public final fields let a caller
 * keep one binding per inflated item and reach each child directly, without repeated lookups.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

public final class RecyclerViewItemLayoutIkiBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns a CardView and bind casts the root to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final AppCompatTextView altcolon;

  /**
   * Bound from R.id.cons_main. The other ConstraintLayout ids are camelCase and match their field
   * names directly.
   */
  @NonNull
  public final ConstraintLayout consMain;

  @NonNull
  public final ConstraintLayout constAlt;

  @NonNull
  public final ConstraintLayout constOrta;

  @NonNull
  public final ConstraintLayout constTracking;

  @NonNull
  public final ConstraintLayout constUst;

  @NonNull
  public final AppCompatTextView deviceDuration;

  @NonNull
  public final AppCompatTextView deviceIp;

  @NonNull
  public final AppCompatTextView deviceMac;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final AppCompatTextView deviceNameTitle;

  @NonNull
  public final AppCompatTextView iPAdressTitle;

  @NonNull
  public final AppCompatTextView macAdressTitle;

  @NonNull
  public final AppCompatTextView ortacolon;

  @NonNull
  public final AppCompatTextView trackingColon;

  @NonNull
  public final AppCompatTextView trackingTitle;

  @NonNull
  public final AppCompatTextView ustcolon;

  /**
   * Parameter order follows the lookup order in bind, which is the only caller because the
   * constructor is private.
   */
  private RecyclerViewItemLayoutIkiBinding(@NonNull CardView rootView, @NonNull ImageView addButton,
      @NonNull AppCompatTextView altcolon, @NonNull ConstraintLayout consMain,
      @NonNull ConstraintLayout constAlt, @NonNull ConstraintLayout constOrta,
      @NonNull ConstraintLayout constTracking, @NonNull ConstraintLayout constUst,
      @NonNull AppCompatTextView deviceDuration, @NonNull AppCompatTextView deviceIp,
      @NonNull AppCompatTextView deviceMac, @NonNull AppCompatTextView deviceName,
      @NonNull AppCompatTextView deviceNameTitle, @NonNull AppCompatTextView iPAdressTitle,
      @NonNull AppCompatTextView macAdressTitle, @NonNull AppCompatTextView ortacolon,
      @NonNull AppCompatTextView trackingColon, @NonNull AppCompatTextView trackingTitle,
      @NonNull AppCompatTextView ustcolon) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.altcolon = altcolon;
    this.consMain = consMain;
    this.constAlt = constAlt;
    this.constOrta = constOrta;
    this.constTracking = constTracking;
    this.constUst = constUst;
    this.deviceDuration = deviceDuration;
    this.deviceIp = deviceIp;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
    this.deviceNameTitle = deviceNameTitle;
    this.iPAdressTitle = iPAdressTitle;
    this.macAdressTitle = macAdressTitle;
    this.ortacolon = ortacolon;
    this.trackingColon = trackingColon;
    this.trackingTitle = trackingTitle;
    this.ustcolon = ustcolon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemLayoutIkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemLayoutIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params derived from
    // parent without adding it. addView below attaches the root only when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_item_layout_iki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemLayoutIkiBinding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups follow, one per field, each storing its id first. The first null breaks out
    // with id still set to that view; e.g. a layout missing both deviceIp and ustcolon reports
    // deviceIp, which is tried earlier.
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.altcolon;
      AppCompatTextView altcolon = ViewBindings.findChildViewById(rootView, id);
      if (altcolon == null) {
        break missingId;
      }

      // The only snake_case id among these lookups; its field is consMain.
      id = R.id.cons_main;
      ConstraintLayout consMain = ViewBindings.findChildViewById(rootView, id);
      if (consMain == null) {
        break missingId;
      }

      id = R.id.constAlt;
      ConstraintLayout constAlt = ViewBindings.findChildViewById(rootView, id);
      if (constAlt == null) {
        break missingId;
      }

      id = R.id.constOrta;
      ConstraintLayout constOrta = ViewBindings.findChildViewById(rootView, id);
      if (constOrta == null) {
        break missingId;
      }

      id = R.id.constTracking;
      ConstraintLayout constTracking = ViewBindings.findChildViewById(rootView, id);
      if (constTracking == null) {
        break missingId;
      }

      id = R.id.constUst;
      ConstraintLayout constUst = ViewBindings.findChildViewById(rootView, id);
      if (constUst == null) {
        break missingId;
      }

      // The four device value views are looked up one after another, after the nested layouts.
      // Reordering any lookups changes only which missing id is reported first, not the result
      // when all views are present.
      id = R.id.deviceDuration;
      AppCompatTextView deviceDuration = ViewBindings.findChildViewById(rootView, id);
      if (deviceDuration == null) {
        break missingId;
      }

      id = R.id.deviceIp;
      AppCompatTextView deviceIp = ViewBindings.findChildViewById(rootView, id);
      if (deviceIp == null) {
        break missingId;
      }

      id = R.id.deviceMac;
      AppCompatTextView deviceMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.deviceName;
      AppCompatTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Title and colon text views are required just like the value views, so a layout lacking any
      // one of them cannot be bound at all.
      id = R.id.deviceNameTitle;
      AppCompatTextView deviceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTitle == null) {
        break missingId;
      }

      id = R.id.iPAdressTitle;
      AppCompatTextView iPAdressTitle = ViewBindings.findChildViewById(rootView, id);
      if (iPAdressTitle == null) {
        break missingId;
      }

      id = R.id.macAdressTitle;
      AppCompatTextView macAdressTitle = ViewBindings.findChildViewById(rootView, id);
      if (macAdressTitle == null) {
        break missingId;
      }

      id = R.id.ortacolon;
      AppCompatTextView ortacolon = ViewBindings.findChildViewById(rootView, id);
      if (ortacolon == null) {
        break missingId;
      }

      id = R.id.trackingColon;
      AppCompatTextView trackingColon = ViewBindings.findChildViewById(rootView, id);
      if (trackingColon == null) {
        break missingId;
      }

      id = R.id.trackingTitle;
      AppCompatTextView trackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingTitle == null) {
        break missingId;
      }

      id = R.id.ustcolon;
      AppCompatTextView ustcolon = ViewBindings.findChildViewById(rootView, id);
      if (ustcolon == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the item root is not a CardView.
      return new RecyclerViewItemLayoutIkiBinding((CardView) rootView, addButton, altcolon,
          consMain, constAlt, constOrta, constTracking, constUst, deviceDuration, deviceIp,
          deviceMac, deviceName, deviceNameTitle, iPAdressTitle, macAdressTitle, ortacolon,
          trackingColon, trackingTitle, ustcolon);
    }
    // getResourceName resolves the id left by the failed step; e.g. R.id.trackingTitle gives a
    // name ending in id/trackingTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
