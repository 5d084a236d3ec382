/*
 * Binds the views of the activity_more_uc layout into typed final fields under a ConstraintLayout
 * root. Both inflate overloads inflate that layout and pass its root to bind. bind checks fourteen
 * child ids in a fixed order and throws a NullPointerException naming the first one that is
 * absent. The private constructor is called only from bind, so an instance exists only once every
 * field holds a view.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

/**
 * Each public field is final and set once at bind time; the binding keeps these references instead
 * of searching the tree again on use.
 */
public final class ActivityMoreUcBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the same object as mainConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatButton btnContact;

  @NonNull
  public final AppCompatButton btnRemoveAds;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final AppCompatButton btnSubscribe;

  @NonNull
  public final AppCompatButton btnVote;

  @NonNull
  public final ConstraintLayout constraintUst;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  @NonNull
  public final MaterialCardView menuCard;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Typed as plain View, so a view of any class in the layout carrying this id satisfies the
   * lookup.
   */
  @NonNull
  public final View voteDivider;

  /**
   * Receives the root twice, as rootView and as mainConstraintLayout, along with the fourteen
   * found children; only bind calls it.
   */
  private ActivityMoreUcBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView btnBack,
      @NonNull AppCompatButton btnContact, @NonNull AppCompatButton btnRemoveAds,
      @NonNull AppCompatButton btnShare, @NonNull AppCompatButton btnSubscribe,
      @NonNull AppCompatButton btnVote, @NonNull ConstraintLayout constraintUst,
      @NonNull TextView headerTitle, @NonNull ImageView logoImageView,
      @NonNull ConstraintLayout mainConstraintLayout, @NonNull MaterialCardView menuCard,
      @NonNull BottomNavigationView navigationBottom, @NonNull TextView tvAppVersion,
      @NonNull View voteDivider) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnBack = btnBack;
    this.btnContact = btnContact;
    this.btnRemoveAds = btnRemoveAds;
    this.btnShare = btnShare;
    this.btnSubscribe = btnSubscribe;
    this.btnVote = btnVote;
    this.constraintUst = constraintUst;
    this.headerTitle = headerTitle;
    this.logoImageView = logoImageView;
    this.mainConstraintLayout = mainConstraintLayout;
    this.menuCard = menuCard;
    this.navigationBottom = navigationBottom;
    this.tvAppVersion = tvAppVersion;
    this.voteDivider = voteDivider;
  }

  /**
   * Returns the ConstraintLayout root that holds every bound child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller decides where the root goes.
   */
  @NonNull
  public static ActivityMoreUcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent must only be true with a non-null parent, since the root is then added through
   * parent.addView.
   */
  @NonNull
  public static ActivityMoreUcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; a given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_more_uc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated from this layout; it must be a ConstraintLayout containing all
   * fourteen looked-up ids among its descendants.
   */
  @NonNull
  public static ActivityMoreUcBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any failed lookup jumps past the return to the throw below, with id holding the
    // id that was not found.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContact;
      AppCompatButton btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btnRemoveAds;
      AppCompatButton btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAds == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.btnVote;
      AppCompatButton btnVote = ViewBindings.findChildViewById(rootView, id);
      if (btnVote == null) {
        break missingId;
      }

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

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root; a root of another type throws a ClassCastException here.
      ConstraintLayout mainConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.menuCard;
      MaterialCardView menuCard = ViewBindings.findChildViewById(rootView, id);
      if (menuCard == null) {
        break missingId;
      }

      id = R.id.navigation_bottom;
      BottomNavigationView navigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.voteDivider;
      View voteDivider = ViewBindings.findChildViewById(rootView, id);
      if (voteDivider == null) {
        break missingId;
      }

      // All fourteen lookups returned views by this point, so every constructor argument is
      // non-null.
      return new ActivityMoreUcBinding((ConstraintLayout) rootView, adViewContainer, btnBack,
          btnContact, btnRemoveAds, btnShare, btnSubscribe, btnVote, constraintUst, headerTitle,
          logoImageView, mainConstraintLayout, menuCard, navigationBottom, tvAppVersion,
          voteDivider);
    }
    // The failing id is turned into its resource name; for example, if menuCard is the first view
    // missing, the message names menuCard even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
