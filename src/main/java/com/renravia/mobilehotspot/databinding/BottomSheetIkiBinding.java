/*
 * Holds references to the nine views of the bottom_sheet_iki layout, rooted in a ConstraintLayout.
 * These are an AppCompatButton, an ImageView, two TextInputLayouts, their TextInputEditTexts
 * ssidEditText and passwordEditText, a LinearLayout, and two TextViews. Each inflate overload
 * creates the layout and passes its root to bind. bind checks every id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renravia.mobilehotspot.R;

public final class BottomSheetIkiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextInputLayout inputLayoutUsername;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This holds the TextInputLayout container, not the text field; entered text is read from
   * passwordEditText.
   */
  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputEditText ssidEditText;

  @NonNull
  public final TextView textVazgec;

  @NonNull
  public final TextView textView2;

  /**
   * The constructor is private, so instances come only from bind after all nine lookups have
   * succeeded.
   */
  private BottomSheetIkiBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button2,
      @NonNull ImageView imageView2, @NonNull TextInputLayout inputLayoutUsername,
      @NonNull LinearLayout linearLayout, @NonNull TextInputLayout password,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputEditText ssidEditText,
      @NonNull TextView textVazgec, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button2 = button2;
    this.imageView2 = imageView2;
    this.inputLayoutUsername = inputLayoutUsername;
    this.linearLayout = linearLayout;
    this.password = password;
    this.passwordEditText = passwordEditText;
    this.ssidEditText = ssidEditText;
    this.textVazgec = textVazgec;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetIkiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the ConstraintLayout root, not the parent, is returned for
    // bind; the optional attach follows by hand.
    View root = inflater.inflate(R.layout.bottom_sheet_iki, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIkiBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the failed one. If ssid_editText and
    // textVazgec are both absent, the message names ssid_editText because it is checked first.
    int id;
    missingId: {
      id = R.id.button2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // AddDevicePopupIkiBinding looks up the same id; lookups stay inside each binding's root, so
      // the two layouts do not clash.
      id = R.id.input_layout_username;
      TextInputLayout inputLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutUsername == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_editText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.ssid_editText;
      TextInputEditText ssidEditText = ViewBindings.findChildViewById(rootView, id);
      if (ssidEditText == null) {
        break missingId;
      }

      id = R.id.textVazgec;
      TextView textVazgec = ViewBindings.findChildViewById(rootView, id);
      if (textVazgec == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BottomSheetIkiBinding((ConstraintLayout) rootView, button2, imageView2,
          inputLayoutUsername, linearLayout, password, passwordEditText, ssidEditText, textVazgec,
          textView2);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
