/*
 * Holds references to the four views of the add_device_popup_iki layout, rooted in a
 * MaterialCardView: an AppCompatButton, a TextInputLayout, a TextInputEditText and a TextView.
 * Both inflate overloads create the layout and hand its root to bind. bind resolves the four views
 * by id in a fixed order and throws a NullPointerException naming the first one missing.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renravia.mobilehotspot.R;

public final class AddDevicePopupIkiBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatButton addDeviceButton;

  @NonNull
  public final TextInputLayout inputLayoutUsername;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextView top;

  /**
   * The constructor is private, so instances come only from bind once all four lookups are
   * non-null.
   */
  private AddDevicePopupIkiBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatButton addDeviceButton, @NonNull TextInputLayout inputLayoutUsername,
      @NonNull TextInputEditText name, @NonNull TextView top) {
    this.rootView = rootView;
    this.addDeviceButton = addDeviceButton;
    this.inputLayoutUsername = inputLayoutUsername;
    this.name = name;
    this.top = top;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDevicePopupIkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDevicePopupIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card itself rather than the parent;
    // attaching happens afterwards by hand.
    View root = inflater.inflate(R.layout.add_device_popup_iki, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDevicePopupIkiBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If both name and top are missing, the error names name,
    // since it is checked first.
    int id;
    missingId: {
      id = R.id.addDeviceButton;
      AppCompatButton addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      // BottomSheetIkiBinding looks up this same id; each binding searches only its own root, so
      // both layouts can use it.
      id = R.id.input_layout_username;
      TextInputLayout inputLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutUsername == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new AddDevicePopupIkiBinding((MaterialCardView) rootView, addDeviceButton,
          inputLayoutUsername, name, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
