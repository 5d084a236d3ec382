/*
 * Binds the views of the activity_main_yeni layout, whose root is a DrawerLayout, to typed final
 * fields so callers can reach them without their own findViewById calls. Either inflate method
 * builds the view tree from that layout and hands its root to bind. bind looks up each required id
 * below the root in a fixed order and passes every result to the private constructor. When bind
 * returns, every field is non-null and points into that one tree; if any id is absent, bind throws
 * instead and names the first id it could not find.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.renravia.mobilehotspot.R;

public final class ActivityMainYeniBinding implements ViewBinding {
  /**
   * Holds the same object as drawerYeni, because bind passes the root view into both constructor
   * slots, so getRoot() and drawerYeni are interchangeable.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView TextUst;

  @NonNull
  public final FrameLayout adContainerBottom;

  @NonNull
  public final AppCompatImageButton alarmActionButton;

  @NonNull
  public final MaterialCardView alarmBanner;

  @NonNull
  public final TextView alarmBannerText;

  @NonNull
  public final ImageView alarmIcon;

  @NonNull
  public final SwitchCompat apButton;

  @NonNull
  public final View bannerPlaceholder;

  @NonNull
  public final LinearLayout btnOpenQr;

  @NonNull
  public final LinearLayout btnOpenSettings;

  @NonNull
  public final ConstraintLayout constraintLayoutUst;

  @NonNull
  public final ConstraintLayout constraintOne;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerYeni;

  @NonNull
  public final FloatingActionButton fabHotspotSetup;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final MaterialToolbar mToolbar;

  @NonNull
  public final MaterialCardView materialTop;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final View shimmerEffect;

  @NonNull
  public final ImageView wifiImg;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null;
   * the constructor itself only stores them.
   */
  private ActivityMainYeniBinding(@NonNull DrawerLayout rootView, @NonNull TextView TextUst,
      @NonNull FrameLayout adContainerBottom, @NonNull AppCompatImageButton alarmActionButton,
      @NonNull MaterialCardView alarmBanner, @NonNull TextView alarmBannerText,
      @NonNull ImageView alarmIcon, @NonNull SwitchCompat apButton,
      @NonNull View bannerPlaceholder, @NonNull LinearLayout btnOpenQr,
      @NonNull LinearLayout btnOpenSettings, @NonNull ConstraintLayout constraintLayoutUst,
      @NonNull ConstraintLayout constraintOne, @NonNull LinearLayout contentLayout,
      @NonNull DrawerLayout drawerYeni, @NonNull FloatingActionButton fabHotspotSetup,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imageView10,
      @NonNull ImageView imgClock, @NonNull MaterialToolbar mToolbar,
      @NonNull MaterialCardView materialTop, @NonNull NavigationView navigation,
      @NonNull BottomNavigationView navigationBottom, @NonNull View shimmerEffect,
      @NonNull ImageView wifiImg) {
    this.rootView = rootView;
    this.TextUst = TextUst;
    this.adContainerBottom = adContainerBottom;
    this.alarmActionButton = alarmActionButton;
    this.alarmBanner = alarmBanner;
    this.alarmBannerText = alarmBannerText;
    this.alarmIcon = alarmIcon;
    this.apButton = apButton;
    this.bannerPlaceholder = bannerPlaceholder;
    this.btnOpenQr = btnOpenQr;
    this.btnOpenSettings = btnOpenSettings;
    this.constraintLayoutUst = constraintLayoutUst;
    this.constraintOne = constraintOne;
    this.contentLayout = contentLayout;
    this.drawerYeni = drawerYeni;
    this.fabHotspotSetup = fabHotspotSetup;
    this.fragmentContainer = fragmentContainer;
    this.imageView10 = imageView10;
    this.imgClock = imgClock;
    this.mToolbar = mToolbar;
    this.materialTop = materialTop;
    this.navigation = navigation;
    this.navigationBottom = navigationBottom;
    this.shimmerEffect = shimmerEffect;
    this.wifiImg = wifiImg;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Narrows the ViewBinding return type to DrawerLayout, so callers can use drawer methods on
    // the root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainYeniBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root gets no layout params from a parent and is not attached
    // anywhere; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainYeniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. With true, LayoutInflater would return the parent instead of the new root, and bind
    // needs the root.
    View root = inflater.inflate(R.layout.activity_main_yeni, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing, the new tree has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up the ids one by one, sorted by id name, among rootView's descendants. The labeled
   * block either ends in the constructor call with every view found, or is left by break with id
   * holding the failed lookup's id. rootView must be a DrawerLayout, as the casts below require.
   */
  @NonNull
  public static ActivityMainYeniBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.TextUst;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
      // returns null when nothing matches. The result is cast to the local variable's type, so a
      // view of another class under this id throws ClassCastException here.
      TextView TextUst = ViewBindings.findChildViewById(rootView, id);
      if (TextUst == null) {
        break missingId;
      }

      id = R.id.ad_container_bottom;
      FrameLayout adContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (adContainerBottom == null) {
        break missingId;
      }

      id = R.id.alarm_action_button;
      AppCompatImageButton alarmActionButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmActionButton == null) {
        break missingId;
      }

      id = R.id.alarm_banner;
      MaterialCardView alarmBanner = ViewBindings.findChildViewById(rootView, id);
      if (alarmBanner == null) {
        break missingId;
      }

      id = R.id.alarm_banner_text;
      TextView alarmBannerText = ViewBindings.findChildViewById(rootView, id);
      if (alarmBannerText == null) {
        break missingId;
      }

      id = R.id.alarm_icon;
      ImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      // Example: if ap_button and wifi_img are both absent, bind breaks at this step and the
      // message names only ap_button; wifi_img is never searched.
      id = R.id.ap_button;
      SwitchCompat apButton = ViewBindings.findChildViewById(rootView, id);
      if (apButton == null) {
        break missingId;
      }

      id = R.id.banner_placeholder;
      // Typed as plain View, so any view class under this id is accepted; only its presence is
      // checked.
      View bannerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (bannerPlaceholder == null) {
        break missingId;
      }

      id = R.id.btn_open_qr;
      LinearLayout btnOpenQr = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenQr == null) {
        break missingId;
      }

      id = R.id.btn_open_settings;
      LinearLayout btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.constraintLayoutUst;
      ConstraintLayout constraintLayoutUst = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutUst == null) {
        break missingId;
      }

      id = R.id.constraint_one;
      ConstraintLayout constraintOne = ViewBindings.findChildViewById(rootView, id);
      if (constraintOne == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The drawer is the root itself, which findChildViewById never returns, so it is taken by
      // cast rather than lookup. A root of another class throws ClassCastException here, but only
      // after the thirteen lookups above have all succeeded.
      DrawerLayout drawerYeni = (DrawerLayout) rootView;

      id = R.id.fab_hotspot_setup;
      FloatingActionButton fabHotspotSetup = ViewBindings.findChildViewById(rootView, id);
      if (fabHotspotSetup == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.img_clock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      MaterialToolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.material_top;
      MaterialCardView materialTop = ViewBindings.findChildViewById(rootView, id);
      if (materialTop == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.navigation_bottom;
      BottomNavigationView navigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.shimmer_effect;
      // Like bannerPlaceholder, any view class passes here as long as the id exists.
      View shimmerEffect = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEffect == null) {
        break missingId;
      }

      id = R.id.wifi_img;
      ImageView wifiImg = ViewBindings.findChildViewById(rootView, id);
      if (wifiImg == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view, so the @NonNull promise on every field
      // holds for every instance.
      return new ActivityMainYeniBinding((DrawerLayout) rootView, TextUst, adContainerBottom,
          alarmActionButton, alarmBanner, alarmBannerText, alarmIcon, apButton, bannerPlaceholder,
          btnOpenQr, btnOpenSettings, constraintLayoutUst, constraintOne, contentLayout,
          drawerYeni, fabHotspotSetup, fragmentContainer, imageView10, imgClock, mToolbar,
          materialTop, navigation, navigationBottom, shimmerEffect, wifiImg);
    }
    // getResourceName returns the full name. For example, a missing ap_button gives
    // "com.renravia.mobilehotspot:id/ap_button", which ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed bind ends here with an unchecked exception, so the @NonNull return never yields
    // null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
