/*
 * Wraps the root of R.layout.permissiondeneme, which exposes no child views by id, so the binding
 * holds only its ConstraintLayout root. inflate builds the tree and calls bind, which wraps
 * whatever root it is given.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renravia.mobilehotspot.R;

public final class PermissiondenemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PermissiondenemeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissiondenemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissiondenemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permissiondeneme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissiondenemeBinding bind(@NonNull View rootView) {
    // Null is rejected with an NPE naming the parameter. A non-null root that is not a
    // ConstraintLayout fails the cast below with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PermissiondenemeBinding((ConstraintLayout) rootView);
  }
}
