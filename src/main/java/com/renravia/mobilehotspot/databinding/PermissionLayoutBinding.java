/*
 * Wraps the views of R.layout.permission_layout in typed final fields, so callers reach the
 * buttons no and ok and the TextView textView10 without their own findViewById calls. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each required
 * child by id and passes them all to the private constructor. bind can also be called alone on a
 * root inflated elsewhere, as long as that root is a ConstraintLayout that contains every id.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

public final class PermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton no;

  @NonNull
  public final AppCompatButton ok;

  @NonNull
  public final TextView textView10;

  private PermissionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton no,
      @NonNull AppCompatButton ok, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.no = no;
    this.ok = ok;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout params for
    // the root without adding it. Attaching, when asked for, happens on the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order no, ok, textView10, and id always holds the one being tried, so a
    // break leaves it naming the first absent view; e.g. if only textView10 is missing, the
    // message ends in id/textView10.
    missingId: {
      id = R.id.no;
      AppCompatButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      return new PermissionLayoutBinding((ConstraintLayout) rootView, no, ok, textView10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
