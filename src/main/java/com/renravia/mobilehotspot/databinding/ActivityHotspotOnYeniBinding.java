/*
 * Connects the hotspot screen's layout to typed fields, so callers can reach its switch, cards,
 * texts, images, containers and bottom navigation without looking views up. Both inflate overloads
 * end in bind, which also accepts a view tree the caller has already inflated. bind finds each
 * required view by ID and passes them all to the private constructor. The finished object holds
 * only final references, and getRoot returns the outer ConstraintLayout. If any required view is
 * absent, bind throws instead of returning a partly filled object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

public final class ActivityHotspotOnYeniBinding implements ViewBinding {
  /**
   * The outer view of the layout, which getRoot returns. It is the same object as
   * hotspotActivityLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatTextView batteryLimitText;

  @NonNull
  public final MaterialCardView batterylimitCard;

  @NonNull
  public final ConstraintLayout constraintAlt;

  @NonNull
  public final ConstraintLayout constraintAltIki;

  @NonNull
  public final ConstraintLayout constraintOne;

  @NonNull
  public final ConstraintLayout constraintUst;

  @NonNull
  public final MaterialCardView dataLimitCard;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Not looked up by ID: bind fills this with the root view itself, so it and getRoot refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout hotspotActivityLayout;

  @NonNull
  public final MaterialCardView hotspotAlarmCard;

  @NonNull
  public final AppCompatTextView hotspotOffTxt;

  @NonNull
  public final AppCompatTextView hotspotOnTxt;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView imgHotspotOff;

  @NonNull
  public final ImageView imgHotspotOn;

  @NonNull
  public final MaterialCardView materialTop;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final AppCompatTextView sharingText;

  @NonNull
  public final SwitchCompat switchHotspot;

  @NonNull
  public final TextView textUstYeni;

  @NonNull
  public final MaterialCardView timerCard;

  @NonNull
  public final AppCompatTextView timerText;

  @NonNull
  public final AppCompatTextView txtAlarm;

  @NonNull
  public final AppCompatTextView txtDataLimit;

  @NonNull
  public final AppCompatImageView wifiImg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores them in order, so the argument list must match bind's call
   * position by position.
   */
  private ActivityHotspotOnYeniBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppCompatTextView batteryLimitText,
      @NonNull MaterialCardView batterylimitCard, @NonNull ConstraintLayout constraintAlt,
      @NonNull ConstraintLayout constraintAltIki, @NonNull ConstraintLayout constraintOne,
      @NonNull ConstraintLayout constraintUst, @NonNull MaterialCardView dataLimitCard,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout hotspotActivityLayout,
      @NonNull MaterialCardView hotspotAlarmCard, @NonNull AppCompatTextView hotspotOffTxt,
      @NonNull AppCompatTextView hotspotOnTxt, @NonNull ImageView imgClock,
      @NonNull ImageView imgHotspotOff, @NonNull ImageView imgHotspotOn,
      @NonNull MaterialCardView materialTop, @NonNull BottomNavigationView navigationBottom,
      @NonNull AppCompatTextView sharingText, @NonNull SwitchCompat switchHotspot,
      @NonNull TextView textUstYeni, @NonNull MaterialCardView timerCard,
      @NonNull AppCompatTextView timerText, @NonNull AppCompatTextView txtAlarm,
      @NonNull AppCompatTextView txtDataLimit, @NonNull AppCompatImageView wifiImg) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.batteryLimitText = batteryLimitText;
    this.batterylimitCard = batterylimitCard;
    this.constraintAlt = constraintAlt;
    this.constraintAltIki = constraintAltIki;
    this.constraintOne = constraintOne;
    this.constraintUst = constraintUst;
    this.dataLimitCard = dataLimitCard;
    this.fragmentContainer = fragmentContainer;
    this.hotspotActivityLayout = hotspotActivityLayout;
    this.hotspotAlarmCard = hotspotAlarmCard;
    this.hotspotOffTxt = hotspotOffTxt;
    this.hotspotOnTxt = hotspotOnTxt;
    this.imgClock = imgClock;
    this.imgHotspotOff = imgHotspotOff;
    this.imgHotspotOn = imgHotspotOn;
    this.materialTop = materialTop;
    this.navigationBottom = navigationBottom;
    this.sharingText = sharingText;
    this.switchHotspot = switchHotspot;
    this.textUstYeni = textUstYeni;
    this.timerCard = timerCard;
    this.timerText = timerText;
    this.txtAlarm = txtAlarm;
    this.txtDataLimit = txtDataLimit;
    this.wifiImg = wifiImg;
  }

  /**
   * Returns the root passed to the constructor; callers usually hand this to setContentView or
   * return it from a fragment's view creation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Layout parameters on the XML root are then not
   * resolved against any parent.
   */
  @NonNull
  public static ActivityHotspotOnYeniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotspotOnYeniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. The parent still
    // supplies layout parameters for the root, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_hotspot_on_yeni, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Both inflate overloads reach the same checks through bind, so a layout missing a view fails
    // here just as it would for a caller binding an existing view.
    return bind(root);
  }

  @NonNull
  public static ActivityHotspotOnYeniBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, skipping
    // the constructor call. Lookups run in a fixed order, so only the first missing view is
    // reported.
    missingId: {
      // id is set before each lookup and is not changed after a failure. When a break happens, it
      // still holds the ID that was not found, and the error message uses it.
      id = R.id.ad_view_container;
      // ViewBindings.findChildViewById searches among the root's children, not the root itself.
      // Each result is typed by the assignment target, so a view of another type under this ID
      // would fail with a ClassCastException rather than a null.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.battery_limit_text;
      AppCompatTextView batteryLimitText = ViewBindings.findChildViewById(rootView, id);
      if (batteryLimitText == null) {
        break missingId;
      }

      id = R.id.batterylimit_card;
      MaterialCardView batterylimitCard = ViewBindings.findChildViewById(rootView, id);
      if (batterylimitCard == null) {
        break missingId;
      }

      id = R.id.constraint_alt;
      ConstraintLayout constraintAlt = ViewBindings.findChildViewById(rootView, id);
      if (constraintAlt == null) {
        break missingId;
      }

      id = R.id.constraint_alt_iki;
      ConstraintLayout constraintAltIki = ViewBindings.findChildViewById(rootView, id);
      if (constraintAltIki == null) {
        break missingId;
      }

      id = R.id.constraint_one;
      ConstraintLayout constraintOne = ViewBindings.findChildViewById(rootView, id);
      if (constraintOne == null) {
        break missingId;
      }

      id = R.id.constraint_ust;
      ConstraintLayout constraintUst = ViewBindings.findChildViewById(rootView, id);
      if (constraintUst == null) {
        break missingId;
      }

      id = R.id.data_limit_card;
      MaterialCardView dataLimitCard = ViewBindings.findChildViewById(rootView, id);
      if (dataLimitCard == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root cannot be found by searching its own children, so it is cast directly. If the
      // layout's top view is not a ConstraintLayout, this throws ClassCastException rather than
      // the missing-view error.
      ConstraintLayout hotspotActivityLayout = (ConstraintLayout) rootView;

      id = R.id.hotspot_alarm_card;
      MaterialCardView hotspotAlarmCard = ViewBindings.findChildViewById(rootView, id);
      if (hotspotAlarmCard == null) {
        break missingId;
      }

      id = R.id.hotspot_off_txt;
      AppCompatTextView hotspotOffTxt = ViewBindings.findChildViewById(rootView, id);
      if (hotspotOffTxt == null) {
        break missingId;
      }

      id = R.id.hotspot_on_txt;
      AppCompatTextView hotspotOnTxt = ViewBindings.findChildViewById(rootView, id);
      if (hotspotOnTxt == null) {
        break missingId;
      }

      id = R.id.img_clock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.imgHotspotOff;
      ImageView imgHotspotOff = ViewBindings.findChildViewById(rootView, id);
      if (imgHotspotOff == null) {
        break missingId;
      }

      id = R.id.imgHotspotOn;
      ImageView imgHotspotOn = ViewBindings.findChildViewById(rootView, id);
      if (imgHotspotOn == null) {
        break missingId;
      }

      id = R.id.material_top;
      MaterialCardView materialTop = ViewBindings.findChildViewById(rootView, id);
      if (materialTop == null) {
        break missingId;
      }

      id = R.id.navigation_bottom;
      BottomNavigationView navigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.sharing_text;
      AppCompatTextView sharingText = ViewBindings.findChildViewById(rootView, id);
      if (sharingText == null) {
        break missingId;
      }

      id = R.id.switchHotspot;
      SwitchCompat switchHotspot = ViewBindings.findChildViewById(rootView, id);
      if (switchHotspot == null) {
        break missingId;
      }

      id = R.id.textUstYeni;
      TextView textUstYeni = ViewBindings.findChildViewById(rootView, id);
      if (textUstYeni == null) {
        break missingId;
      }

      id = R.id.timer_card;
      MaterialCardView timerCard = ViewBindings.findChildViewById(rootView, id);
      if (timerCard == null) {
        break missingId;
      }

      id = R.id.timer_text;
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.txt_alarm;
      AppCompatTextView txtAlarm = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarm == null) {
        break missingId;
      }

      id = R.id.txt_data_limit;
      AppCompatTextView txtDataLimit = ViewBindings.findChildViewById(rootView, id);
      if (txtDataLimit == null) {
        break missingId;
      }

      id = R.id.wifi_img;
      AppCompatImageView wifiImg = ViewBindings.findChildViewById(rootView, id);
      if (wifiImg == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each field of the new binding
      // is set.
      return new ActivityHotspotOnYeniBinding((ConstraintLayout) rootView, adViewContainer,
          batteryLimitText, batterylimitCard, constraintAlt, constraintAltIki, constraintOne,
          constraintUst, dataLimitCard, fragmentContainer, hotspotActivityLayout, hotspotAlarmCard,
          hotspotOffTxt, hotspotOnTxt, imgClock, imgHotspotOff, imgHotspotOn, materialTop,
          navigationBottom, sharingText, switchHotspot, textUstYeni, timerCard, timerText, txtAlarm,
          txtDataLimit, wifiImg);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so the message names the view that is missing instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a caller of bind or inflate
    // never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
