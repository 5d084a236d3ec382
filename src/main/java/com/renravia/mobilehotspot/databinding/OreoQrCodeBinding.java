/*
 * Binds the oreo_qr_code layout into twelve typed fields: a button, two text inputs with two
 * TextInputLayouts, two images, a card, three text labels and an inner ConstraintLayout. As in the
 * other bindings, both inflate overloads funnel into bind. bind resolves each child by ID in a
 * fixed order and either returns a fully populated instance or throws with the resource name of
 * the first ID it could not find.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renravia.mobilehotspot.R;

public final class OreoQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button2;

  /**
   * A ConstraintLayout found below the root by ID, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout constraintUst;

  /**
   * Typed as TextInputEditText, so bind's generic lookup casts the found view to this type. A view
   * of another class under this ID would fail with ClassCastException at that assignment.
   */
  @NonNull
  public final TextInputEditText datalimitEditText;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final TextInputLayout inputLayoutUsername;

  @NonNull
  public final ImageView outputIv;

  @NonNull
  public final TextInputEditText passwordEdittext;

  @NonNull
  public final MaterialCardView qrCodeOreoConstra;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private OreoQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button2,
      @NonNull ConstraintLayout constraintUst,
      @NonNull TextInputEditText datalimitEditText, @NonNull TextView headerTitle,
      @NonNull ImageView imageView2, @NonNull TextInputLayout inputLayoutPassword,
      @NonNull TextInputLayout inputLayoutUsername, @NonNull ImageView outputIv,
      @NonNull TextInputEditText passwordEdittext, @NonNull MaterialCardView qrCodeOreoConstra,
      @NonNull TextView textView2, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.button2 = button2;
    this.constraintUst = constraintUst;
    this.datalimitEditText = datalimitEditText;
    this.headerTitle = headerTitle;
    this.imageView2 = imageView2;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputLayoutUsername = inputLayoutUsername;
    this.outputIv = outputIv;
    this.passwordEdittext = passwordEdittext;
    this.qrCodeOreoConstra = qrCodeOreoConstra;
    this.textView2 = textView2;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the oreo_qr_code layout without a parent.
   */
  @NonNull
  public static OreoQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the oreo_qr_code layout.
   */
  @NonNull
  public static OreoQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView below. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.oreo_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the child views of the given root view; throws if a required view is missing.
   */
  @NonNull
  public static OreoQrCodeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it identifies the missing view. The reported
    // name depends on this lookup order: if both textView2 and textView8 are absent, only
    // textView2 is named.
    int id;
    missingId: {
      id = R.id.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.constraint_ust;
      ConstraintLayout constraintUst = ViewBindings.findChildViewById(rootView, id);
      if (constraintUst == null) {
        break missingId;
      }

      id = R.id.datalimit_editText;
      TextInputEditText datalimitEditText = ViewBindings.findChildViewById(rootView, id);
      if (datalimitEditText == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.input_layout_password;
      TextInputLayout inputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.input_layout_username;
      TextInputLayout inputLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutUsername == null) {
        break missingId;
      }

      id = R.id.output_iv;
      ImageView outputIv = ViewBindings.findChildViewById(rootView, id);
      if (outputIv == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      TextInputEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.qr_code_oreo_constra;
      MaterialCardView qrCodeOreoConstra = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeOreoConstra == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null. The cast requires the inflated root
      // to be a ConstraintLayout.
      return new OreoQrCodeBinding((ConstraintLayout) rootView, button2, constraintUst,
          datalimitEditText, headerTitle, imageView2, inputLayoutPassword, inputLayoutUsername,
          outputIv, passwordEdittext, qrCodeOreoConstra, textView2, textView8);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message. For example, a missing password field is reported by the full name of
    // R.id.password_edittext rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
