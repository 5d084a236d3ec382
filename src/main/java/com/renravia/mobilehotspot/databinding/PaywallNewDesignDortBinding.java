/*
 * Wraps a paywall screen's view tree, rooted at a ConstraintLayout, in an object whose public
 * fields point straight at its named child views. One of the inflate overloads or bind is called
 * first. Both inflate overloads build the tree from R.layout.paywall_new_design_dort and pass it
 * to bind. bind looks up every required id beneath the root, and only when all of them are found
 * does it run the private constructor. It either returns a binding with every field set or throws,
 * naming the first id it could not find. Each field is final, so a binding stays tied to the one
 * tree it was built from.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

/**
 * Holds only final references captured once, so a binding never tracks later changes to the tree;
 * rebinding a different root means calling bind again.
 */
public final class PaywallNewDesignDortBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type promises a ConstraintLayout to
   * callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null on any instance that exists, because bind throws before
   * construction when a lookup fails.
   */
  @NonNull
  public final TextView autoRenewText;

  @NonNull
  public final LinearLayout bottomPricingPanel;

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
  public final TextView watchAdButton;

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
   * Private, so instances come only from bind, directly or through inflate. Many parameters share
   * the type View, so an argument swapped in bind's call would still compile but would wire a
   * field to the wrong view; the order here and in bind must match.
   */
  private PaywallNewDesignDortBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoRenewText, @NonNull LinearLayout bottomPricingPanel,
      @NonNull ImageView closeButton, @NonNull Button ctaButton, @NonNull View glowAmbient,
      @NonNull View glowView, @NonNull View node1, @NonNull View node2, @NonNull View node3,
      @NonNull View node4, @NonNull View node5, @NonNull View node6, @NonNull TextView restoreText,
      @NonNull TextView trialText, @NonNull TextView watchAdButton,
      @NonNull LinearLayout weeklyPlanLayout, @NonNull TextView weeklyPriceText,
      @NonNull View weeklyRadioInner, @NonNull View weeklyRadioOuter, @NonNull View wifiDot,
      @NonNull View wifiWave1, @NonNull View wifiWave2, @NonNull View wifiWave3,
      @NonNull TextView yearlyBadge, @NonNull LinearLayout yearlyPlanLayout,
      @NonNull TextView yearlyPriceText, @NonNull View yearlyRadioInner,
      @NonNull View yearlyRadioOuter) {
    this.rootView = rootView;
    this.autoRenewText = autoRenewText;
    this.bottomPricingPanel = bottomPricingPanel;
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
    this.watchAdButton = watchAdButton;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallNewDesignDortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallNewDesignDortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paywall_new_design_dort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads funnel into bind, so a layout missing an id fails here with the same
    // exception.
    return bind(root);
  }

  @NonNull
  public static PaywallNewDesignDortBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if both trialText and yearlyBadge are absent, the trialText check runs first,
    // breaks out with id equal to R.id.trialText, and yearlyBadge is never looked up.
    missingId: {
      id = R.id.autoRenewText;
      TextView autoRenewText = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewText == null) {
        break missingId;
      }

      id = R.id.bottomPricingPanel;
      LinearLayout bottomPricingPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPricingPanel == null) {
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

      id = R.id.watchAdButton;
      TextView watchAdButton = ViewBindings.findChildViewById(rootView, id);
      if (watchAdButton == null) {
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

      // Reached only when no lookup returned null; the arguments follow the constructor's
      // parameter order one for one.
      return new PaywallNewDesignDortBinding((ConstraintLayout) rootView, autoRenewText,
          bottomPricingPanel, closeButton, ctaButton, glowAmbient, glowView, node1, node2, node3,
          node4, node5, node6, restoreText, trialText, watchAdButton, weeklyPlanLayout,
          weeklyPriceText, weeklyRadioInner, weeklyRadioOuter, wifiDot, wifiWave1, wifiWave2,
          wifiWave3, yearlyBadge, yearlyPlanLayout, yearlyPriceText, yearlyRadioInner,
          yearlyRadioOuter);
    }
    // Resolves the numeric id to its full resource name for the message, e.g.
    // "com.renravia.mobilehotspot:id/ctaButton" when ctaButton was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning null, so callers of bind or
    // inflate never get a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
