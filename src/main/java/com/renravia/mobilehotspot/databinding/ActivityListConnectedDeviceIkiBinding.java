/*
 * Binds the activity_list_connected_device_iki layout, whose ConstraintLayout root holds nine
 * required children, including btnBack, navigationBottom and recyclerView. inflate creates the
 * view tree and delegates to bind. bind finds each child by id in field order and throws on the
 * first one missing, so a returned instance has every field set. It shares ids such as listCount
 * and txtNoConnected with the other list layout, but types those two as TextView rather than
 * AppCompatTextView.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravia.mobilehotspot.R;

public final class ActivityListConnectedDeviceIkiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout consBottom;

  @NonNull
  public final ConstraintLayout constraintUst;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imageView3;

  /**
   * Declared as TextView, so the lookup accepts any TextView subclass with this id.
   */
  @NonNull
  public final TextView listCount;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtNoConnected;

  /**
   * Only bind calls this, after it has checked each argument for null.
   */
  private ActivityListConnectedDeviceIkiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout consBottom,
      @NonNull ConstraintLayout constraintUst, @NonNull TextView headerTitle,
      @NonNull ImageView imageView3, @NonNull TextView listCount,
      @NonNull BottomNavigationView navigationBottom, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtNoConnected) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.consBottom = consBottom;
    this.constraintUst = constraintUst;
    this.headerTitle = headerTitle;
    this.imageView3 = imageView3;
    this.listCount = listCount;
    this.navigationBottom = navigationBottom;
    this.recyclerView = recyclerView;
    this.txtNoConnected = txtNoConnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and with no parent, so root layout parameters are not resolved.
   */
  @NonNull
  public static ActivityListConnectedDeviceIkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListConnectedDeviceIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_list_connected_device_iki, parent, false);
    // parent must be non-null on this path, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the end needs a ConstraintLayout root, and children are searched only below it.
   */
  @NonNull
  public static ActivityListConnectedDeviceIkiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup jumps past the return, with id naming the missing view.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.consBottom;
      ConstraintLayout consBottom = ViewBindings.findChildViewById(rootView, id);
      if (consBottom == null) {
        break missingId;
      }

      // The resource id is constraint_ust while the field is constraintUst; an error message uses
      // the resource name.
      id = R.id.constraint_ust;
      ConstraintLayout constraintUst = ViewBindings.findChildViewById(rootView, id);
      if (constraintUst == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.listCount;
      TextView listCount = ViewBindings.findChildViewById(rootView, id);
      if (listCount == null) {
        break missingId;
      }

      id = R.id.navigation_bottom;
      BottomNavigationView navigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtNoConnected;
      TextView txtNoConnected = ViewBindings.findChildViewById(rootView, id);
      if (txtNoConnected == null) {
        break missingId;
      }

      // Example: with recyclerView absent, id equals R.id.recyclerView at the break,
      // txtNoConnected is never looked up, and the exception names recyclerView.
      return new ActivityListConnectedDeviceIkiBinding((ConstraintLayout) rootView, btnBack,
          consBottom, constraintUst, headerTitle, imageView3, listCount, navigationBottom,
          recyclerView, txtNoConnected);
    }
    // getResourceName gives the package:id/name form, such as
    // "com.renravia.mobilehotspot:id/btnBack".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
