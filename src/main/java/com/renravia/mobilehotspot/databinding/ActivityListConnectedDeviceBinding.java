/*
 * Binds the activity_list_connected_device layout, a ConstraintLayout root with eight required
 * child views, among them a RecyclerView and the text views listCount and txtNoConnected. Both
 * inflate methods end in bind. bind resolves every child by id and either returns a fully
 * populated, immutable holder or throws, naming the first id it could not find.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

public final class ActivityListConnectedDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consBottom;

  @NonNull
  public final ConstraintLayout consList;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final AppCompatTextView listCount;

  @NonNull
  public final AppCompatTextView listTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView txtNoConnected;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View viewIlk;

  private ActivityListConnectedDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consBottom, @NonNull ConstraintLayout consList,
      @NonNull ImageView imageView3, @NonNull AppCompatTextView listCount,
      @NonNull AppCompatTextView listTitle, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView txtNoConnected, @NonNull View viewIlk) {
    this.rootView = rootView;
    this.consBottom = consBottom;
    this.consList = consList;
    this.imageView3 = imageView3;
    this.listCount = listCount;
    this.listTitle = listTitle;
    this.recyclerView = recyclerView;
    this.txtNoConnected = txtNoConnected;
    this.viewIlk = viewIlk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the result is unattached and its root layout
   * parameters are not resolved.
   */
  @NonNull
  public static ActivityListConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout parameters; attaching is left to the check below, so
    // the layout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_list_connected_device, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed must be this layout's root, since ids are searched only below rootView and the
   * root is cast to ConstraintLayout.
   */
  @NonNull
  public static ActivityListConnectedDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id set to the failing id and skips every later lookup.
    missingId: {
      id = R.id.consBottom;
      ConstraintLayout consBottom = ViewBindings.findChildViewById(rootView, id);
      if (consBottom == null) {
        break missingId;
      }

      id = R.id.consList;
      ConstraintLayout consList = ViewBindings.findChildViewById(rootView, id);
      if (consList == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.listCount;
      AppCompatTextView listCount = ViewBindings.findChildViewById(rootView, id);
      if (listCount == null) {
        break missingId;
      }

      id = R.id.listTitle;
      AppCompatTextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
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

      id = R.id.view_ilk;
      // Looked up last, so if viewIlk and consBottom are both absent, only consBottom is reported.
      View viewIlk = ViewBindings.findChildViewById(rootView, id);
      if (viewIlk == null) {
        break missingId;
      }

      // Casting rootView raises ClassCastException when the root is not a ConstraintLayout.
      return new ActivityListConnectedDeviceBinding((ConstraintLayout) rootView, consBottom,
          consList, imageView3, listCount, listTitle, recyclerView, txtNoConnected, viewIlk);
    }
    // Gives a readable message such as "com.renravia.mobilehotspot:id/consBottom" instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so code that catches that type also catches a layout
    // mismatch here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
