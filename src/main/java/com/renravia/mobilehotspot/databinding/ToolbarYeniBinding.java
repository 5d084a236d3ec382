/*
 * View binding for the toolbar layout. inflate creates the layout and passes it to bind, which
 * looks up the two child views by id and wraps them together with the root. bind can also be
 * called on a view that is already in the hierarchy, such as an included layout.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

/**
 * Binding for toolbar_yeni, whose root must be a ConstraintLayout. When the layout is included,
 * the include tag's id replaces the root's, so the including binding finds the root by that id and
 * hands it to bind.
 */
public final class ToolbarYeniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final Toolbar mToolbar;

  private ToolbarYeniBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView10,
      @NonNull Toolbar mToolbar) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.mToolbar = mToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarYeniBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarYeniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with a parent but not attached, so its layout parameters come from
    // the parent; attaching is done by hand next.
    View root = inflater.inflate(R.layout.toolbar_yeni, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarYeniBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error below names the first missing view.
    int id;
    // A labeled block: break jumps past the return to the error code below, with id still holding
    // the lookup that failed.
    missingId: {
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      // Both views were found; the cast needs the root to be a ConstraintLayout.
      return new ToolbarYeniBinding((ConstraintLayout) rootView, imageView10, mToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException and carries the full package-qualified
    // resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
