/*
 * Binds the views of the onboarding_screen_3_yeni layout into typed fields so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand the new tree to
 * bind. Callers can also call bind directly on a tree they already have. bind checks each of the
 * four required children and builds an instance only when all are found, so no field of a built
 * instance is null.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

public final class OnboardingScreen3YeniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final LinearLayout limitsContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topBackground;

  private OnboardingScreen3YeniBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descText, @NonNull LinearLayout limitsContainer,
      @NonNull TextView titleText, @NonNull View topBackground) {
    this.rootView = rootView;
    this.descText = descText;
    this.limitsContainer = limitsContainer;
    this.titleText = titleText;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the onboarding screen.
   */
  @NonNull
  public static OnboardingScreen3YeniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout for onboarding screen 3 yeni.
   */
  @NonNull
  public static OnboardingScreen3YeniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so the root receives the parent's layout params. Attaching
    // is always done here by addView instead, so with attachToParent true the parent must not be
    // null.
    View root = inflater.inflate(R.layout.onboarding_screen_3_yeni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the child views of the given root view; throws if a required view is missing.
   */
  @NonNull
  public static OnboardingScreen3YeniBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and breaks out, id still names
    // the missing view. The first missing one in this order is the one reported.
    int id;
    missingId: {
      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.limitsContainer;
      LinearLayout limitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (limitsContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new OnboardingScreen3YeniBinding((ConstraintLayout) rootView, descText,
          limitsContainer, titleText, topBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
