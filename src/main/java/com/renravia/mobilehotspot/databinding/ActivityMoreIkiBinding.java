/*
 * Binds the views of the activity_more_iki layout, whose root is a ConstraintLayout, into typed
 * final fields. Both inflate overloads inflate that layout and hand its root to bind. bind looks
 * up fifteen children by id in a fixed order and throws a NullPointerException naming the first id
 * that is absent. Instances come only from bind through the private constructor, so each field
 * refers to a view that was present at bind time.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

/**
 * Mixes MaterialCardView and plain CardView fields; each declared type must match the view class
 * in the layout, or the assignment in bind fails with a ClassCastException.
 */
public final class ActivityMoreIkiBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the same object as mainConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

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
  public final MaterialCardView cardViewContact;

  @NonNull
  public final MaterialCardView cardViewRemoveAds;

  @NonNull
  public final CardView cardViewShare;

  @NonNull
  public final MaterialCardView cardViewSubcsribe;

  @NonNull
  public final CardView cardViewVote;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Set from the root itself rather than from a child lookup, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Receives the root, the fifteen found children, and the root again as mainConstraintLayout;
   * only bind calls it.
   */
  private ActivityMoreIkiBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppCompatButton btnContact,
      @NonNull AppCompatButton btnRemoveAds, @NonNull AppCompatButton btnShare,
      @NonNull AppCompatButton btnSubscribe, @NonNull AppCompatButton btnVote,
      @NonNull MaterialCardView cardViewContact, @NonNull MaterialCardView cardViewRemoveAds,
      @NonNull CardView cardViewShare, @NonNull MaterialCardView cardViewSubcsribe,
      @NonNull CardView cardViewVote, @NonNull ImageView logoImageView,
      @NonNull ConstraintLayout mainConstraintLayout, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnContact = btnContact;
    this.btnRemoveAds = btnRemoveAds;
    this.btnShare = btnShare;
    this.btnSubscribe = btnSubscribe;
    this.btnVote = btnVote;
    this.cardViewContact = cardViewContact;
    this.cardViewRemoveAds = cardViewRemoveAds;
    this.cardViewShare = cardViewShare;
    this.cardViewSubcsribe = cardViewSubcsribe;
    this.cardViewVote = cardViewVote;
    this.logoImageView = logoImageView;
    this.mainConstraintLayout = mainConstraintLayout;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvAppVersion = tvAppVersion;
  }

  /**
   * Returns the ConstraintLayout root that contains every bound child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving it to the caller to place the returned
   * root.
   */
  @NonNull
  public static ActivityMoreIkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityMoreIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; a non-null parent is still used to
    // create its layout params.
    View root = inflater.inflate(R.layout.activity_more_iki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout; it must be a ConstraintLayout, and checking
   * stops at the first missing id in lookup order.
   */
  @NonNull
  public static ActivityMoreIkiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any failed lookup lands after this block with id still set to that lookup's id;
    // the only normal exit is the return at the block's end.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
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

      id = R.id.cardViewContact;
      MaterialCardView cardViewContact = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContact == null) {
        break missingId;
      }

      id = R.id.cardViewRemoveAds;
      MaterialCardView cardViewRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRemoveAds == null) {
        break missingId;
      }

      id = R.id.cardViewShare;
      CardView cardViewShare = ViewBindings.findChildViewById(rootView, id);
      if (cardViewShare == null) {
        break missingId;
      }

      id = R.id.cardViewSubcsribe;
      MaterialCardView cardViewSubcsribe = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSubcsribe == null) {
        break missingId;
      }

      id = R.id.cardViewVote;
      CardView cardViewVote = ViewBindings.findChildViewById(rootView, id);
      if (cardViewVote == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // The root gets no lookup, because findChildViewById does not test the root view; the cast
      // fails with a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so the private constructor receives only
      // non-null views.
      return new ActivityMoreIkiBinding((ConstraintLayout) rootView, adViewContainer, btnContact,
          btnRemoveAds, btnShare, btnSubscribe, btnVote, cardViewContact, cardViewRemoveAds,
          cardViewShare, cardViewSubcsribe, cardViewVote, logoImageView, mainConstraintLayout,
          toolbar, toolbarContainer, tvAppVersion);
    }
    // Converts the failing id to its resource name so the message reads as a view name; for
    // example, a missing toolbar_container yields a message ending in toolbar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
