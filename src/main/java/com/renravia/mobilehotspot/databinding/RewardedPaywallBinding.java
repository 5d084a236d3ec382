/*
 * Binds the rewarded_paywall layout. Its ConstraintLayout root holds two ImageViews, four nested
 * ConstraintLayouts, five MaterialCardViews and nine TextViews, each exposed as a public final
 * field. The inflate overloads create the tree and pass it to bind. bind looks up each child by id
 * in a fixed sequence and throws NullPointerException on the first one absent. The root is
 * reachable both through getRoot and through the field main, which refer to one object.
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

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

public final class RewardedPaywallBinding implements ViewBinding {
  /**
   * Private, but returned by getRoot with the ConstraintLayout type so callers can use constraint
   * APIs without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout constraint1;

  @NonNull
  public final ConstraintLayout constraint2;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final MaterialCardView crd13;

  @NonNull
  public final MaterialCardView crd2;

  @NonNull
  public final MaterialCardView crd30;

  @NonNull
  public final MaterialCardView crd30Sub;

  @NonNull
  public final MaterialCardView crd60;

  @NonNull
  public final ImageView imageView;

  /**
   * The same view as rootView. bind fills it by casting the root, not by an id lookup, so it
   * cannot be missing.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txt21;

  @NonNull
  public final TextView txt30;

  @NonNull
  public final TextView txt60;

  @NonNull
  public final TextView txtCrd30;

  @NonNull
  public final TextView txtCrdHour;

  @NonNull
  public final TextView txtCrdMin;

  @NonNull
  public final TextView txtPremium;

  /**
   * Receives views that bind has already checked. As the constructor is private, bind is the only
   * way an instance is made, and that is what keeps every field non-null.
   */
  private RewardedPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout constraint1,
      @NonNull ConstraintLayout constraint2, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout1, @NonNull MaterialCardView crd13,
      @NonNull MaterialCardView crd2, @NonNull MaterialCardView crd30,
      @NonNull MaterialCardView crd30Sub, @NonNull MaterialCardView crd60,
      @NonNull ImageView imageView, @NonNull ConstraintLayout main, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView txt21, @NonNull TextView txt30,
      @NonNull TextView txt60, @NonNull TextView txtCrd30, @NonNull TextView txtCrdHour,
      @NonNull TextView txtCrdMin, @NonNull TextView txtPremium) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.constraint1 = constraint1;
    this.constraint2 = constraint2;
    this.constraintLayout = constraintLayout;
    this.constraintLayout1 = constraintLayout1;
    this.crd13 = crd13;
    this.crd2 = crd2;
    this.crd30 = crd30;
    this.crd30Sub = crd30Sub;
    this.crd60 = crd60;
    this.imageView = imageView;
    this.main = main;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.txt21 = txt21;
    this.txt30 = txt30;
    this.txt60 = txt60;
    this.txtCrd30 = txtCrd30;
    this.txtCrdHour = txtCrdHour;
    this.txtCrdMin = txtCrdMin;
    this.txtPremium = txtPremium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardedPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardedPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here, so the inflated root, not the parent, comes back.
    // Attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.rewarded_paywall, parent, false);
    // Calling with true and a null parent would reach addView on null, so callers pairing true
    // with a parent must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup. A break therefore leaves id holding the resource of
    // the failing view, and the code after this block uses it to build the error message.
    missingId: {
      id = R.id.backgroundImage;
      // Null means no descendant of rootView carries this id. A view of the wrong type under this
      // id throws ClassCastException on assignment instead.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // Field names drop underscores from the layout ids, so constraint_1 becomes constraint1 and
      // crd_30_sub becomes crd30Sub.
      id = R.id.constraint_1;
      ConstraintLayout constraint1 = ViewBindings.findChildViewById(rootView, id);
      if (constraint1 == null) {
        break missingId;
      }

      id = R.id.constraint_2;
      ConstraintLayout constraint2 = ViewBindings.findChildViewById(rootView, id);
      if (constraint2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout_1;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      // The five card lookups run before any text lookup. If a card and a text view are both
      // absent, the card's id is the one reported.
      id = R.id.crd_1_3;
      MaterialCardView crd13 = ViewBindings.findChildViewById(rootView, id);
      if (crd13 == null) {
        break missingId;
      }

      id = R.id.crd_2;
      MaterialCardView crd2 = ViewBindings.findChildViewById(rootView, id);
      if (crd2 == null) {
        break missingId;
      }

      id = R.id.crd_30;
      MaterialCardView crd30 = ViewBindings.findChildViewById(rootView, id);
      if (crd30 == null) {
        break missingId;
      }

      id = R.id.crd_30_sub;
      MaterialCardView crd30Sub = ViewBindings.findChildViewById(rootView, id);
      if (crd30Sub == null) {
        break missingId;
      }

      id = R.id.crd_60;
      MaterialCardView crd60 = ViewBindings.findChildViewById(rootView, id);
      if (crd60 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not changed here. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before the remaining text views
      // are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txt_21;
      TextView txt21 = ViewBindings.findChildViewById(rootView, id);
      if (txt21 == null) {
        break missingId;
      }

      id = R.id.txt_30;
      TextView txt30 = ViewBindings.findChildViewById(rootView, id);
      if (txt30 == null) {
        break missingId;
      }

      id = R.id.txt_60;
      TextView txt60 = ViewBindings.findChildViewById(rootView, id);
      if (txt60 == null) {
        break missingId;
      }

      id = R.id.txt_crd_30;
      TextView txtCrd30 = ViewBindings.findChildViewById(rootView, id);
      if (txtCrd30 == null) {
        break missingId;
      }

      id = R.id.txt_crd_hour;
      TextView txtCrdHour = ViewBindings.findChildViewById(rootView, id);
      if (txtCrdHour == null) {
        break missingId;
      }

      id = R.id.txt_crd_min;
      TextView txtCrdMin = ViewBindings.findChildViewById(rootView, id);
      if (txtCrdMin == null) {
        break missingId;
      }

      id = R.id.txt_premium;
      TextView txtPremium = ViewBindings.findChildViewById(rootView, id);
      if (txtPremium == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument. Together with main, that gives two
      // fields pointing at the same root.
      return new RewardedPaywallBinding((ConstraintLayout) rootView, backgroundImage, constraint1,
          constraint2, constraintLayout, constraintLayout1, crd13, crd2, crd30, crd30Sub, crd60,
          imageView, main, textView5, textView6, txt21, txt30, txt60, txtCrd30, txtCrdHour,
          txtCrdMin, txtPremium);
    }
    // The resource name is package:id/entry. With txt_crd_min missing and all earlier views
    // present, the message ends in id/txt_crd_min.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
