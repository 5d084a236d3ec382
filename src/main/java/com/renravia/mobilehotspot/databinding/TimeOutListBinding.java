/*
 * Binds the time_out_list layout. It exposes typed references to a RecyclerView, an
 * ExtendedFloatingActionButton, two ImageViews, two text views and a nested ConstraintLayout under
 * a ConstraintLayout root. Both inflate overloads build the tree and delegate to bind. bind checks
 * each of the seven children by id in a fixed order, constructing the binding only when all are
 * found, and otherwise throws NullPointerException naming the first missing id.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renravia.mobilehotspot.R;

public final class TimeOutListBinding implements ViewBinding {
  /**
   * Private so callers reach the root through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consBottom;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final ExtendedFloatingActionButton floatingAddButton;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under txtNoConnected must be
   * that class or a subclass. Otherwise bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtNoConnected;

  private TimeOutListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consBottom, @NonNull ImageView emptyImage,
      @NonNull TextView emptyTxt, @NonNull ExtendedFloatingActionButton floatingAddButton,
      @NonNull ImageView imageView3, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView txtNoConnected) {
    this.rootView = rootView;
    this.consBottom = consBottom;
    this.emptyImage = emptyImage;
    this.emptyTxt = emptyTxt;
    this.floatingAddButton = floatingAddButton;
    this.imageView3 = imageView3;
    this.recyclerView = recyclerView;
    this.txtNoConnected = txtNoConnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeOutListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeOutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so this returns the inflated root itself. A non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.time_out_list, parent, false);
    // This branch dereferences parent, so attachToParent set to true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeOutListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id. A break out of this block leaves id on the view that was
    // not found, which the exception message then names.
    missingId: {
      id = R.id.consBottom;
      // Returns null if rootView has no descendant with this id, which sends control straight to
      // the error path.
      ConstraintLayout consBottom = ViewBindings.findChildViewById(rootView, id);
      if (consBottom == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_txt;
      TextView emptyTxt = ViewBindings.findChildViewById(rootView, id);
      if (emptyTxt == null) {
        break missingId;
      }

      id = R.id.floatingAddButton;
      // Any view under floatingAddButton that is not an ExtendedFloatingActionButton fails here
      // with ClassCastException rather than the missing-view exception.
      ExtendedFloatingActionButton floatingAddButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingAddButton == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtNoConnected;
      AppCompatTextView txtNoConnected = ViewBindings.findChildViewById(rootView, id);
      if (txtNoConnected == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The root cast throws
      // ClassCastException if it is not a ConstraintLayout.
      return new TimeOutListBinding((ConstraintLayout) rootView, consBottom, emptyImage, emptyTxt,
          floatingAddButton, imageView3, recyclerView, txtNoConnected);
    }
    // getResourceName yields package:id/name. With recyclerView absent and earlier views present,
    // the message ends in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
