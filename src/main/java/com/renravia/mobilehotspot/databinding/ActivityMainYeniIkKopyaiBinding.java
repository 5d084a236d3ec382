/*
 * Binds the views of the activity_main_yeni_ik_kopyai layout, rooted at a DrawerLayout, to typed
 * final fields, among them several cards with their text views. inflate creates the tree from that
 * layout and passes its root to bind. bind resolves each required id below the root in a fixed
 * order and hands the results to the private constructor. A binding that exists has every field
 * non-null; if an id is missing, bind throws with that id's resource name instead of returning.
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

public final class ActivityMainYeniIkKopyaiBinding implements ViewBinding {
  /**
   * The same object as drawerYeni: bind uses the root view for both, once as rootView and once
   * cast as the drawer.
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

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaching it is null.
   */
  private ActivityMainYeniIkKopyaiBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView TextUst, @NonNull FrameLayout adContainerBottom,
      @NonNull MaterialCardView alarmBanner, @NonNull SwitchCompat apButton,
      @NonNull TextView batteryLimitText, @NonNull MaterialCardView batterylimitCard,
      @NonNull LinearLayout btnOpenQr, @NonNull LinearLayout btnOpenSettings,
      @NonNull ConstraintLayout constraintLayoutUst, @NonNull ConstraintLayout constraintOne,
      @NonNull MaterialCardView dataLimitCard, @NonNull DrawerLayout drawerYeni,
      @NonNull FrameLayout fragmentContainer, @NonNull MaterialCardView hotspotAlarmCard,
      @NonNull ImageView imageView10, @NonNull ImageView imgClock,
      @NonNull MaterialToolbar mToolbar, @NonNull MaterialCardView materialTop,
      @NonNull NavigationView navigation, @NonNull BottomNavigationView navigationBottom,
      @NonNull MaterialCardView timerCard, @NonNull TextView timerText,
      @NonNull TextView txtDataLimit) {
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

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returned as DrawerLayout rather than View, so drawer methods work on the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityMainYeniIkKopyaiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params; the caller must
    // add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainYeniIkKopyaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the new root rather than parent; parent,
    // if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_main_yeni_ik_kopyai, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so a missing view still leaves the inflated tree inside
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Expects rootView to be a DrawerLayout whose descendants carry every required id. The lookups
   * run sorted by id name, and the first null breaks out of the labeled block with id still set to
   * that lookup's id.
   */
  @NonNull
  public static ActivityMainYeniIkKopyaiBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.TextUst;
      // Searches the children of rootView and their subtrees, not rootView itself, and returns
      // null on no match. A match of another view class throws ClassCastException at this
      // assignment.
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

      id = R.id.ap_button;
      SwitchCompat apButton = ViewBindings.findChildViewById(rootView, id);
      if (apButton == null) {
        break missingId;
      }

      // Sorting puts battery_limit_text before batterylimit_card, because '_' sorts before 'l'; if
      // both are missing, the message names battery_limit_text.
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

      // The drawer is rootView itself, which the child search cannot find, so it is cast instead.
      // A non-drawer root throws ClassCastException only if the eleven lookups above all succeed;
      // otherwise the missing-view exception comes first.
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

      // The three trailing lookups (timer_card, timer_text and txt_data_limit) run last, so a
      // missing one is reported only after every earlier id was found.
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

      // Reached only after all 22 lookups returned views, which is what makes every public field
      // non-null.
      return new ActivityMainYeniIkKopyaiBinding((DrawerLayout) rootView, TextUst,
          adContainerBottom, alarmBanner, apButton, batteryLimitText, batterylimitCard, btnOpenQr,
          btnOpenSettings, constraintLayoutUst, constraintOne, dataLimitCard, drawerYeni,
          fragmentContainer, hotspotAlarmCard, imageView10, imgClock, mToolbar, materialTop,
          navigation, navigationBottom, timerCard, timerText, txtDataLimit);
    }
    // Turns the numeric id left by the failed step into a readable name such as
    // "com.renravia.mobilehotspot:id/timer_card".
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed bind ends here, so callers never receive null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
