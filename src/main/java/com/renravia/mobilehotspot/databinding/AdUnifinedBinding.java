/*
 * Holds references to the views of the ad_unifined layout, whose root is a NativeAdView, as public
 * final fields: text views, a call-to-action button, icon and media views, a rating bar and
 * several layout containers. Each inflate overload creates the layout and passes its root to bind.
 * bind looks up seventeen children by id in a fixed order and builds the binding only if every one
 * exists. Otherwise it throws a NullPointerException naming the first missing id. The root is
 * stored twice, as the private rootView and as the public llparent.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.renravia.mobilehotspot.R;

public final class AdUnifinedBinding implements ViewBinding {
  /**
   * This is the layout root, returned by getRoot; it is the same object as llparent.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final MaterialButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  @NonNull
  public final CardView cvVideoThumb;

  @NonNull
  public final LinearLayout llbottom;

  /**
   * This is the same object as rootView. bind takes it from the root by cast instead of an id
   * lookup.
   */
  @NonNull
  public final NativeAdView llparent;

  @NonNull
  public final LinearLayout llprice;

  @NonNull
  public final RelativeLayout profile;

  @NonNull
  public final ImageView removeadd;

  @NonNull
  public final RelativeLayout rlInstall;

  @NonNull
  public final RelativeLayout rladView;

  @NonNull
  public final RelativeLayout rladtext;

  /**
   * The constructor is private and is reached only from bind, after all seventeen id lookups have
   * succeeded and the root has been cast.
   */
  private AdUnifinedBinding(@NonNull NativeAdView rootView, @NonNull TextView adAdvertiser,
      @NonNull TextView adBody, @NonNull MaterialButton adCallToAction,
      @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull MediaView adMedia,
      @NonNull TextView adPrice, @NonNull RatingBar adStars, @NonNull TextView adStore,
      @NonNull CardView cvVideoThumb, @NonNull LinearLayout llbottom, @NonNull NativeAdView llparent,
      @NonNull LinearLayout llprice, @NonNull RelativeLayout profile, @NonNull ImageView removeadd,
      @NonNull RelativeLayout rlInstall, @NonNull RelativeLayout rladView,
      @NonNull RelativeLayout rladtext) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.cvVideoThumb = cvVideoThumb;
    this.llbottom = llbottom;
    this.llparent = llparent;
    this.llprice = llprice;
    this.profile = profile;
    this.removeadd = removeadd;
    this.rlInstall = rlInstall;
    this.rladView = rladView;
    this.rladtext = rladtext;
  }

  /**
   * The override narrows the return type to NativeAdView, so callers get the ad view without a
   * cast.
   */
  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifinedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and no container-specific layout params are built
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because LayoutInflater would then return the parent instead
    // of the ad root that bind must receive. The parent is still passed so the root's layout
    // params match it.
    View root = inflater.inflate(R.layout.ad_unifined, parent, false);
    // Callers passing true must supply a non-null parent; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifinedBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so on a break it still holds the id that was not found.
    int id;
    // A break from this labelled block jumps past the return to the resource-name lookup and throw
    // after it.
    missingId: {
      id = R.id.ad_advertiser;
      // findChildViewById searches only inside rootView's children and their descendants, not the
      // root itself.
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      MaterialButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_price;
      TextView adPrice = ViewBindings.findChildViewById(rootView, id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = ViewBindings.findChildViewById(rootView, id);
      if (adStore == null) {
        break missingId;
      }

      id = R.id.cv_video_thumb;
      CardView cvVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoThumb == null) {
        break missingId;
      }

      id = R.id.llbottom;
      LinearLayout llbottom = ViewBindings.findChildViewById(rootView, id);
      if (llbottom == null) {
        break missingId;
      }

      // The root itself is taken here rather than searched for among its children. This cast runs
      // between lookups, so a root that is not a NativeAdView throws ClassCastException before
      // llprice and the later ids are checked, even if those views are missing.
      NativeAdView llparent = (NativeAdView) rootView;

      id = R.id.llprice;
      LinearLayout llprice = ViewBindings.findChildViewById(rootView, id);
      if (llprice == null) {
        break missingId;
      }

      id = R.id.profile;
      RelativeLayout profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.removeadd;
      ImageView removeadd = ViewBindings.findChildViewById(rootView, id);
      if (removeadd == null) {
        break missingId;
      }

      id = R.id.rl_install;
      RelativeLayout rlInstall = ViewBindings.findChildViewById(rootView, id);
      if (rlInstall == null) {
        break missingId;
      }

      id = R.id.rladView;
      RelativeLayout rladView = ViewBindings.findChildViewById(rootView, id);
      if (rladView == null) {
        break missingId;
      }

      id = R.id.rladtext;
      RelativeLayout rladtext = ViewBindings.findChildViewById(rootView, id);
      if (rladtext == null) {
        break missingId;
      }

      // The same cast as for llparent; it cannot fail at this point because that earlier cast
      // already succeeded.
      return new AdUnifinedBinding((NativeAdView) rootView, adAdvertiser, adBody, adCallToAction,
          adHeadline, adIcon, adMedia, adPrice, adStars, adStore, cvVideoThumb, llbottom, llparent,
          llprice, profile, removeadd, rlInstall, rladView, rladtext);
    }
    // Reached only through a break. Because checks stop at the first failure, if rl_install is
    // absent the message names rl_install even when rladView and rladtext are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
