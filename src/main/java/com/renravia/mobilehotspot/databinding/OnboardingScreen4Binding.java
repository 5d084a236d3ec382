package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renravia.mobilehotspot.R;

/**
 * OnboardingScreen4Binding is a utility class for inflating and
 * binding the layout for Onboarding Screen 4.
 */
public final class OnboardingScreen4Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The layout has no named child views, so only the root is kept.
   */
  private OnboardingScreen4Binding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout for Onboarding Screen 4 without a parent.
   */
  @NonNull
  public static OnboardingScreen4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout for the "onboarding_screen_4" screen.
   */
  @NonNull
  public static OnboardingScreen4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the ScrollView itself. Adding it afterwards still keeps the
    // parent's layout params.
    View root = inflater.inflate(R.layout.onboarding_screen_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps the given root view in a new instance of OnboardingScreen4Binding.
   */
  @NonNull
  public static OnboardingScreen4Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless rootView is a ScrollView.
    return new OnboardingScreen4Binding((ScrollView) rootView);
  }
}
