/*
 * Holds typed references to the six id'd views of R.layout.qrcode_main_activity: a FrameLayout, an
 * ExtendedFloatingActionButton, an ImageView, a nested ConstraintLayout, an AppCompatTextView and
 * a TextView. Both inflate overloads end in bind, which resolves every view under the root in
 * declaration order and then calls the private constructor. A binding is all-or-nothing: either
 * every field is set or bind throws, naming the first id it could not find. The fields are final
 * and public, so callers read the views directly and the binding never refreshes them.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renravia.mobilehotspot.R;

public final class QrcodeMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.ad_view_container, because snake_case ids appear in camelCase as field names.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ExtendedFloatingActionButton fabi;

  @NonNull
  public final ImageView imgQr;

  /**
   * A ConstraintLayout nested under the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout qrConst;

  @NonNull
  public final AppCompatTextView qrText;

  @NonNull
  public final TextView textView2;

  private QrcodeMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ExtendedFloatingActionButton fabi,
      @NonNull ImageView imgQr, @NonNull ConstraintLayout qrConst,
      @NonNull AppCompatTextView qrText, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.fabi = fabi;
    this.imgQr = imgQr;
    this.qrConst = qrConst;
    this.qrText = qrText;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params derived from parent
    // without adding it. The explicit addView below does the attaching and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qrcode_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Searches run in field order, from ad_view_container first to textView2 last, and the first
    // one that returns null breaks out; e.g. with imgQr and qrText both absent, id still holds
    // R.id.imgQr when the exception is built.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.fabi;
      ExtendedFloatingActionButton fabi = ViewBindings.findChildViewById(rootView, id);
      if (fabi == null) {
        break missingId;
      }

      id = R.id.imgQr;
      ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.qrConst;
      ConstraintLayout qrConst = ViewBindings.findChildViewById(rootView, id);
      if (qrConst == null) {
        break missingId;
      }

      id = R.id.qrText;
      AppCompatTextView qrText = ViewBindings.findChildViewById(rootView, id);
      if (qrText == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new QrcodeMainActivityBinding((ConstraintLayout) rootView, adViewContainer, fabi,
          imgQr, qrConst, qrText, textView2);
    }
    // Reached only by break. getResourceName gives the package:type/name form, e.g.
    // "com.renravia.mobilehotspot:id/fabi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
