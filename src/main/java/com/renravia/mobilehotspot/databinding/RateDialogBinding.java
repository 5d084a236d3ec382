/*
 * Wraps the views of R.layout.rate_dialog: two ImageViews, imgDislike and imgLike, and the
 * TextView textTitle, under a ConstraintLayout root. inflate turns the layout into a view tree and
 * passes it to bind, which finds all three children before calling the private constructor.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

public final class RateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDislike;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final TextView textTitle;

  private RateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDislike,
      @NonNull ImageView imgLike, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgDislike = imgDislike;
    this.imgLike = imgLike;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call. When attachToParent is true, addView adds the
    // root instead, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imgDislike, imgLike, textTitle, and id tracks the current one, so the error
    // below names the first absent view; e.g. it names id/imgLike when imgDislike exists but
    // imgLike does not.
    missingId: {
      id = R.id.imgDislike;
      ImageView imgDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgDislike == null) {
        break missingId;
      }

      id = R.id.imgLike;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new RateDialogBinding((ConstraintLayout) rootView, imgDislike, imgLike, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
