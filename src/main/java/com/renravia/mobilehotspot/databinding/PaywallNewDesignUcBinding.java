/*
 * Binds a paywall layout whose root is a FrameLayout, giving direct typed access to its named
 * child views through public final fields. Callers use one of the inflate overloads to build the
 * tree from R.layout.paywall_new_design_uc, or call bind on a tree they already have. bind
 * resolves each required id and constructs the object only once every view is present; otherwise
 * it throws, naming the first missing id. Compared with PaywallNewDesignDortBinding, this layout
 * has no bottomPricingPanel or watchAdButton fields, and its root is a FrameLayout rather than a
 * ConstraintLayout.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

/**
 * An instance is immutable; it describes the tree it was bound to, and a new tree needs a new bind
 * call.
 */
public final class PaywallNewDesignUcBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, matching the cast that bind applies to the root it was handed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind sets every field below to a view it actually found, so none of them is null on a
   * constructed binding.
   */
  @NonNull
  public final TextView autoRenewText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final View glowAmbient;

  @NonNull
  public final View glowView;

  @NonNull
  public final View node1;

  @NonNull
  public final View node2;

  @NonNull
  public final View node3;

  @NonNull
  public final View node4;

  @NonNull
  public final View node5;

  @NonNull
  public final View node6;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final LinearLayout weeklyPlanLayout;

  @NonNull
  public final TextView weeklyPriceText;

  @NonNull
  public final View weeklyRadioInner;

  @NonNull
  public final View weeklyRadioOuter;

  @NonNull
  public final View wifiDot;

  @NonNull
  public final View wifiWave1;

  @NonNull
  public final View wifiWave2;

  @NonNull
  public final View wifiWave3;

  @NonNull
  public final TextView yearlyBadge;

  @NonNull
  public final LinearLayout yearlyPlanLayout;

  @NonNull
  public final TextView yearlyPriceText;

  @NonNull
  public final View yearlyRadioInner;

  @NonNull
  public final View yearlyRadioOuter;

  /**
   * Reachable only through bind. Several parameters are plain View, so the call in bind must keep
   * exactly this order, or fields would silently point at the wrong views.
   */
  private PaywallNewDesignUcBinding(@NonNull FrameLayout rootView, @NonNull TextView autoRenewText,
      @NonNull ImageView closeButton, @NonNull Button ctaButton, @NonNull View glowAmbient,
      @NonNull View glowView, @NonNull View node1, @NonNull View node2, @NonNull View node3,
      @NonNull View node4, @NonNull View node5, @NonNull View node6, @NonNull TextView restoreText,
      @NonNull TextView trialText, @NonNull LinearLayout weeklyPlanLayout,
      @NonNull TextView weeklyPriceText, @NonNull View weeklyRadioInner,
      @NonNull View weeklyRadioOuter, @NonNull View wifiDot, @NonNull View wifiWave1,
      @NonNull View wifiWave2, @NonNull View wifiWave3, @NonNull TextView yearlyBadge,
      @NonNull LinearLayout yearlyPlanLayout, @NonNull TextView yearlyPriceText,
      @NonNull View yearlyRadioInner, @NonNull View yearlyRadioOuter) {
    this.rootView = rootView;
    this.autoRenewText = autoRenewText;
    this.closeButton = closeButton;
    this.ctaButton = ctaButton;
    this.glowAmbient = glowAmbient;
    this.glowView = glowView;
    this.node1 = node1;
    this.node2 = node2;
    this.node3 = node3;
    this.node4 = node4;
    this.node5 = node5;
    this.node6 = node6;
    this.restoreText = restoreText;
    this.trialText = trialText;
    this.weeklyPlanLayout = weeklyPlanLayout;
    this.weeklyPriceText = weeklyPriceText;
    this.weeklyRadioInner = weeklyRadioInner;
    this.weeklyRadioOuter = weeklyRadioOuter;
    this.wifiDot = wifiDot;
    this.wifiWave1 = wifiWave1;
    this.wifiWave2 = wifiWave2;
    this.wifiWave3 = wifiWave3;
    this.yearlyBadge = yearlyBadge;
    this.yearlyPlanLayout = yearlyPlanLayout;
    this.yearlyPriceText = yearlyPriceText;
    this.yearlyRadioInner = yearlyRadioInner;
    this.yearlyRadioOuter = yearlyRadioOuter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallNewDesignUcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallNewDesignUcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paywall_new_design_uc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree passes the same required-view checks as a caller-supplied one.
    return bind(root);
  }

  @NonNull
  public static PaywallNewDesignUcBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: with weeklyPriceText and wifiDot both missing, the search stops at weeklyPriceText,
    // and wifiDot is never queried.
    missingId: {
      id = R.id.autoRenewText;
      TextView autoRenewText = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.glowAmbient;
      View glowAmbient = ViewBindings.findChildViewById(rootView, id);
      if (glowAmbient == null) {
        break missingId;
      }

      id = R.id.glowView;
      View glowView = ViewBindings.findChildViewById(rootView, id);
      if (glowView == null) {
        break missingId;
      }

      id = R.id.node1;
      View node1 = ViewBindings.findChildViewById(rootView, id);
      if (node1 == null) {
        break missingId;
      }

      id = R.id.node2;
      View node2 = ViewBindings.findChildViewById(rootView, id);
      if (node2 == null) {
        break missingId;
      }

      id = R.id.node3;
      View node3 = ViewBindings.findChildViewById(rootView, id);
      if (node3 == null) {
        break missingId;
      }

      id = R.id.node4;
      View node4 = ViewBindings.findChildViewById(rootView, id);
      if (node4 == null) {
        break missingId;
      }

      id = R.id.node5;
      View node5 = ViewBindings.findChildViewById(rootView, id);
      if (node5 == null) {
        break missingId;
      }

      id = R.id.node6;
      View node6 = ViewBindings.findChildViewById(rootView, id);
      if (node6 == null) {
        break missingId;
      }

      id = R.id.restoreText;
      TextView restoreText = ViewBindings.findChildViewById(rootView, id);
      if (restoreText == null) {
        break missingId;
      }

      id = R.id.trialText;
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = R.id.weeklyPlanLayout;
      LinearLayout weeklyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlanLayout == null) {
        break missingId;
      }

      id = R.id.weeklyPriceText;
      TextView weeklyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPriceText == null) {
        break missingId;
      }

      id = R.id.weeklyRadioInner;
      View weeklyRadioInner = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRadioInner == null) {
        break missingId;
      }

      id = R.id.weeklyRadioOuter;
      View weeklyRadioOuter = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRadioOuter == null) {
        break missingId;
      }

      id = R.id.wifiDot;
      View wifiDot = ViewBindings.findChildViewById(rootView, id);
      if (wifiDot == null) {
        break missingId;
      }

      id = R.id.wifiWave1;
      View wifiWave1 = ViewBindings.findChildViewById(rootView, id);
      if (wifiWave1 == null) {
        break missingId;
      }

      id = R.id.wifiWave2;
      View wifiWave2 = ViewBindings.findChildViewById(rootView, id);
      if (wifiWave2 == null) {
        break missingId;
      }

      id = R.id.wifiWave3;
      View wifiWave3 = ViewBindings.findChildViewById(rootView, id);
      if (wifiWave3 == null) {
        break missingId;
      }

      id = R.id.yearlyBadge;
      TextView yearlyBadge = ViewBindings.findChildViewById(rootView, id);
      if (yearlyBadge == null) {
        break missingId;
      }

      id = R.id.yearlyPlanLayout;
      LinearLayout yearlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.yearlyPriceText;
      TextView yearlyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceText == null) {
        break missingId;
      }

      id = R.id.yearlyRadioInner;
      View yearlyRadioInner = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRadioInner == null) {
        break missingId;
      }

      id = R.id.yearlyRadioOuter;
      View yearlyRadioOuter = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRadioOuter == null) {
        break missingId;
      }

      // Runs only after all lookups succeed, passing the found views in the constructor's
      // parameter order.
      return new PaywallNewDesignUcBinding((FrameLayout) rootView, autoRenewText, closeButton,
          ctaButton, glowAmbient, glowView, node1, node2, node3, node4, node5, node6, restoreText,
          trialText, weeklyPlanLayout, weeklyPriceText, weeklyRadioInner, weeklyRadioOuter, wifiDot,
          wifiWave1, wifiWave2, wifiWave3, yearlyBadge, yearlyPlanLayout, yearlyPriceText,
          yearlyRadioInner, yearlyRadioOuter);
    }
    // Gives the full resource name of the first id not found, e.g.
    // "com.renravia.mobilehotspot:id/trialText", so the message names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
