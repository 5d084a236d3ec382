/*
 * Binds the views of the activity_main_yeni_iki layout into typed final fields, so callers reach
 * each one without doing their own lookups. Both inflate overloads inflate that layout and pass
 * the root to bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only bind calls the private
 * constructor, so an instance exists only when every field holds a view. The root must be a
 * DrawerLayout, and it is stored twice: as the value getRoot returns and as drawerYeni.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.renravia.mobilehotspot.R;

/**
 * Holds one reference per required view, each set once when the binding is built, so using a field
 * never searches the view tree again.
 */
public final class ActivityMainYeniIkiBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot; it is the same object as
   * drawerYeni.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView TextUst;

  @NonNull
  public final FrameLayout adContainerBottom;

  @NonNull
  public final MaterialCardView alarmBanner;

  @NonNull
  public final SwitchCompat apButton;

  @NonNull
  public final TextView batteryLimitText;

  @NonNull
  public final MaterialCardView batterylimitCard;

  @NonNull
  public final LinearLayout btnOpenQr;

  @NonNull
  public final LinearLayout btnOpenSettings;

  @NonNull
  public final ConstraintLayout constraintLayoutUst;

  @NonNull
  public final ConstraintLayout constraintOne;

  @NonNull
  public final MaterialCardView dataLimitCard;

  /**
   * Not found by a child lookup: bind casts the root itself to DrawerLayout and stores it here, so
   * this always equals getRoot().
   */
  @NonNull
  public final DrawerLayout drawerYeni;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialCardView hotspotAlarmCard;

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
  public final MaterialCardView timerCard;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView txtDataLimit;

  private ActivityMainYeniIkiBinding(@NonNull DrawerLayout rootView, @NonNull TextView TextUst,
      @NonNull FrameLayout adContainerBottom, @NonNull MaterialCardView alarmBanner,
      @NonNull SwitchCompat apButton, @NonNull TextView batteryLimitText,
      @NonNull MaterialCardView batterylimitCard, @NonNull LinearLayout btnOpenQr,
      @NonNull LinearLayout btnOpenSettings, @NonNull ConstraintLayout constraintLayoutUst,
      @NonNull ConstraintLayout constraintOne, @NonNull MaterialCardView dataLimitCard,
      @NonNull DrawerLayout drawerYeni, @NonNull FrameLayout fragmentContainer,
      @NonNull MaterialCardView hotspotAlarmCard, @NonNull ImageView imageView10,
      @NonNull ImageView imgClock, @NonNull MaterialToolbar mToolbar,
      @NonNull MaterialCardView materialTop, @NonNull NavigationView navigation,
      @NonNull BottomNavigationView navigationBottom, @NonNull MaterialCardView timerCard,
      @NonNull TextView timerText, @NonNull TextView txtDataLimit) {
    this.rootView = rootView;
    this.TextUst = TextUst;
    this.adContainerBottom = adContainerBottom;
    this.alarmBanner = alarmBanner;
    this.apButton = apButton;
    this.batteryLimitText = batteryLimitText;
    this.batterylimitCard = batterylimitCard;
    this.btnOpenQr = btnOpenQr;
    this.btnOpenSettings = btnOpenSettings;
    this.constraintLayoutUst = constraintLayoutUst;
    this.constraintOne = constraintOne;
    this.dataLimitCard = dataLimitCard;
    this.drawerYeni = drawerYeni;
    this.fragmentContainer = fragmentContainer;
    this.hotspotAlarmCard = hotspotAlarmCard;
    this.imageView10 = imageView10;
    this.imgClock = imgClock;
    this.mToolbar = mToolbar;
    this.materialTop = materialTop;
    this.navigation = navigation;
    this.navigationBottom = navigationBottom;
    this.timerCard = timerCard;
    this.timerText = timerText;
    this.txtDataLimit = txtDataLimit;
  }

  /**
   * Returns the DrawerLayout at the top of the inflated tree; every other public field is a view
   * inside it.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, for callers that place the root
   * themselves.
   */
  @NonNull
  public static ActivityMainYeniIkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true the parent must be non-null,
   * because the root is then added with parent.addView.
   */
  @NonNull
  public static ActivityMainYeniIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_main_yeni_iki, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own view, which bind
    // needs to cast and search.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a view already inflated from this layout; it must be a DrawerLayout whose subtree
   * contains all 22 looked-up ids.
   */
  @NonNull
  public static ActivityMainYeniIkiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; the block itself ends
    // in a return, so reaching the code after it means id holds the id that failed.
    missingId: {
      id = R.id.TextUst;
      TextView TextUst = ViewBindings.findChildViewById(rootView, id);
      if (TextUst == null) {
        break missingId;
      }

      id = R.id.ad_container_bottom;
      FrameLayout adContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (adContainerBottom == null) {
        break missingId;
      }

      id = R.id.alarm_banner;
      MaterialCardView alarmBanner = ViewBindings.findChildViewById(rootView, id);
      if (alarmBanner == null) {
        break missingId;
      }

      // Order matters for the error: if ap_button is absent, this fourth lookup breaks with id
      // equal to R.id.ap_button, and the message names ap_button even if later views are missing
      // too.
      id = R.id.ap_button;
      SwitchCompat apButton = ViewBindings.findChildViewById(rootView, id);
      if (apButton == null) {
        break missingId;
      }

      id = R.id.battery_limit_text;
      TextView batteryLimitText = ViewBindings.findChildViewById(rootView, id);
      if (batteryLimitText == null) {
        break missingId;
      }

      id = R.id.batterylimit_card;
      MaterialCardView batterylimitCard = ViewBindings.findChildViewById(rootView, id);
      if (batterylimitCard == null) {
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

      id = R.id.data_limit_card;
      MaterialCardView dataLimitCard = ViewBindings.findChildViewById(rootView, id);
      if (dataLimitCard == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children and their subtrees, never the root
      // itself, so the root is taken by a cast. A root of another type fails here with a
      // ClassCastException, not the missing-view error.
      DrawerLayout drawerYeni = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hotspot_alarm_card;
      MaterialCardView hotspotAlarmCard = ViewBindings.findChildViewById(rootView, id);
      if (hotspotAlarmCard == null) {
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

      id = R.id.timer_card;
      MaterialCardView timerCard = ViewBindings.findChildViewById(rootView, id);
      if (timerCard == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.txt_data_limit;
      TextView txtDataLimit = ViewBindings.findChildViewById(rootView, id);
      if (txtDataLimit == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned views; the same root object is passed both as
      // rootView and as drawerYeni.
      return new ActivityMainYeniIkiBinding((DrawerLayout) rootView, TextUst, adContainerBottom,
          alarmBanner, apButton, batteryLimitText, batterylimitCard, btnOpenQr, btnOpenSettings,
          constraintLayoutUst, constraintOne, dataLimitCard, drawerYeni, fragmentContainer,
          hotspotAlarmCard, imageView10, imgClock, mToolbar, materialTop, navigation,
          navigationBottom, timerCard, timerText, txtDataLimit);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view in the layout rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
