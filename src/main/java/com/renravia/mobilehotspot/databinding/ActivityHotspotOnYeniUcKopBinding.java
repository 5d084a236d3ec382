/*
 * Binds the views of the activity_hotspot_on_yeni_uc_kop layout to typed final fields, so callers
 * reach each view without their own id lookups. Both inflate overloads build the view tree and
 * hand its root to bind. bind looks up every required child by id, one at a time in a fixed order,
 * and stops at the first one that is absent. When all are found, it passes them to the private
 * constructor; otherwise it throws with the resource name of the missing id. The root is cast to
 * ConstraintLayout and appears twice, as getRoot() and as hotspotActivityLayout.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

/**
 * Instances are immutable once built, and the only way to get one is through bind. Any field left
 * null would mean the layout lacks that view, and bind throws before construction in that case.
 */
public final class ActivityHotspotOnYeniUcKopBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot(); it is the same object as hotspotActivityLayout, since
   * bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final MaterialButton btnStopHotspot;

  @NonNull
  public final ConstraintLayout constraintUst;

  /**
   * The dashBattery, dashData, dashScheduler and dashTimer groups each hold an action, card, icon,
   * sub, text and title view; only the data group adds a ProgressBar.
   */
  @NonNull
  public final TextView dashBatteryAction;

  @NonNull
  public final MaterialCardView dashBatteryCard;

  @NonNull
  public final ImageView dashBatteryIcon;

  @NonNull
  public final TextView dashBatterySub;

  @NonNull
  public final TextView dashBatteryText;

  @NonNull
  public final TextView dashBatteryTitle;

  @NonNull
  public final TextView dashDataAction;

  @NonNull
  public final MaterialCardView dashDataCard;

  @NonNull
  public final ImageView dashDataIcon;

  @NonNull
  public final ProgressBar dashDataProgress;

  @NonNull
  public final TextView dashDataSub;

  @NonNull
  public final TextView dashDataText;

  @NonNull
  public final TextView dashDataTitle;

  @NonNull
  public final TextView dashSchedulerAction;

  @NonNull
  public final MaterialCardView dashSchedulerCard;

  @NonNull
  public final ImageView dashSchedulerIcon;

  @NonNull
  public final TextView dashSchedulerSub;

  @NonNull
  public final TextView dashSchedulerText;

  @NonNull
  public final TextView dashSchedulerTitle;

  @NonNull
  public final TextView dashTimerAction;

  @NonNull
  public final MaterialCardView dashTimerCard;

  @NonNull
  public final ImageView dashTimerIcon;

  @NonNull
  public final TextView dashTimerSub;

  @NonNull
  public final TextView dashTimerText;

  @NonNull
  public final TextView dashTimerTitle;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so it never triggers the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout hotspotActivityLayout;

  @NonNull
  public final Chronometer hotspotChronometer;

  @NonNull
  public final LinearLayout layoutActiveStatus;

  @NonNull
  public final BottomNavigationView navigationBottom;

  /**
   * The three ripple rings are typed as plain View, so a ring of any View subclass in the layout
   * passes the cast.
   */
  @NonNull
  public final View rippleRing1;

  @NonNull
  public final View rippleRing2;

  @NonNull
  public final View rippleRing3;

  @NonNull
  public final TextView tvHotspotStatus;

  @NonNull
  public final AppCompatImageView wifiImg;

  @NonNull
  public final FrameLayout wifiWaveArea;

  /**
   * Private so that instances only come from bind, after every lookup has returned non-null. The
   * parameter order must match the argument order in bind's single constructor call, or views of
   * the same type (for example the many TextViews) would be silently swapped between fields.
   */
  private ActivityHotspotOnYeniUcKopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull MaterialButton btnStopHotspot,
      @NonNull ConstraintLayout constraintUst,
      @NonNull TextView dashBatteryAction, @NonNull MaterialCardView dashBatteryCard,
      @NonNull ImageView dashBatteryIcon, @NonNull TextView dashBatterySub,
      @NonNull TextView dashBatteryText, @NonNull TextView dashBatteryTitle,
      @NonNull TextView dashDataAction, @NonNull MaterialCardView dashDataCard,
      @NonNull ImageView dashDataIcon, @NonNull ProgressBar dashDataProgress,
      @NonNull TextView dashDataSub, @NonNull TextView dashDataText, @NonNull TextView dashDataTitle,
      @NonNull TextView dashSchedulerAction, @NonNull MaterialCardView dashSchedulerCard,
      @NonNull ImageView dashSchedulerIcon, @NonNull TextView dashSchedulerSub,
      @NonNull TextView dashSchedulerText, @NonNull TextView dashSchedulerTitle,
      @NonNull TextView dashTimerAction, @NonNull MaterialCardView dashTimerCard,
      @NonNull ImageView dashTimerIcon, @NonNull TextView dashTimerSub,
      @NonNull TextView dashTimerText, @NonNull TextView dashTimerTitle,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout hotspotActivityLayout,
      @NonNull Chronometer hotspotChronometer, @NonNull LinearLayout layoutActiveStatus,
      @NonNull BottomNavigationView navigationBottom, @NonNull View rippleRing1,
      @NonNull View rippleRing2, @NonNull View rippleRing3, @NonNull TextView tvHotspotStatus,
      @NonNull AppCompatImageView wifiImg, @NonNull FrameLayout wifiWaveArea) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnStopHotspot = btnStopHotspot;
    this.constraintUst = constraintUst;
    this.dashBatteryAction = dashBatteryAction;
    this.dashBatteryCard = dashBatteryCard;
    this.dashBatteryIcon = dashBatteryIcon;
    this.dashBatterySub = dashBatterySub;
    this.dashBatteryText = dashBatteryText;
    this.dashBatteryTitle = dashBatteryTitle;
    this.dashDataAction = dashDataAction;
    this.dashDataCard = dashDataCard;
    this.dashDataIcon = dashDataIcon;
    this.dashDataProgress = dashDataProgress;
    this.dashDataSub = dashDataSub;
    this.dashDataText = dashDataText;
    this.dashDataTitle = dashDataTitle;
    this.dashSchedulerAction = dashSchedulerAction;
    this.dashSchedulerCard = dashSchedulerCard;
    this.dashSchedulerIcon = dashSchedulerIcon;
    this.dashSchedulerSub = dashSchedulerSub;
    this.dashSchedulerText = dashSchedulerText;
    this.dashSchedulerTitle = dashSchedulerTitle;
    this.dashTimerAction = dashTimerAction;
    this.dashTimerCard = dashTimerCard;
    this.dashTimerIcon = dashTimerIcon;
    this.dashTimerSub = dashTimerSub;
    this.dashTimerText = dashTimerText;
    this.dashTimerTitle = dashTimerTitle;
    this.fragmentContainer = fragmentContainer;
    this.hotspotActivityLayout = hotspotActivityLayout;
    this.hotspotChronometer = hotspotChronometer;
    this.layoutActiveStatus = layoutActiveStatus;
    this.navigationBottom = navigationBottom;
    this.rippleRing1 = rippleRing1;
    this.rippleRing2 = rippleRing2;
    this.rippleRing3 = rippleRing3;
    this.tvHotspotStatus = tvHotspotStatus;
    this.wifiImg = wifiImg;
    this.wifiWaveArea = wifiWaveArea;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated without being attached to anything, as needed when
   * it is later handed to setContentView.
   */
  @NonNull
  public static ActivityHotspotOnYeniUcKopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotspotOnYeniUcKopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. LayoutInflater would then
    // return the parent instead of the layout root, and bind needs the root. The parent is still
    // passed so that the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.activity_hotspot_on_yeni_uc_kop, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as its root is a ConstraintLayout. A
   * root of another class fails with ClassCastException at the cast after the fragment_container
   * lookup, not before the earlier lookups.
   */
  @NonNull
  public static ActivityHotspotOnYeniUcKopBinding bind(@NonNull View rootView) {
    // The id of each required view is kept so a missing one can be named in the error.
    int id;
    // The labeled block gives one exit for every failed lookup: break skips the return and lands
    // on the error code, with id still holding the id that failed. Because lookups run in this
    // fixed order, only the first missing view is reported. For example, if both dash_data_icon
    // and wifi_img are absent, only dash_data_icon is named.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById is generic and its result type is inferred from the variable. A view of
      // an incompatible class under this id throws ClassCastException here instead of returning
      // null.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_stop_hotspot;
      MaterialButton btnStopHotspot = ViewBindings.findChildViewById(rootView, id);
      if (btnStopHotspot == null) {
        break missingId;
      }

      id = R.id.constraint_ust;
      ConstraintLayout constraintUst = ViewBindings.findChildViewById(rootView, id);
      if (constraintUst == null) {
        break missingId;
      }

      id = R.id.dash_battery_action;
      TextView dashBatteryAction = ViewBindings.findChildViewById(rootView, id);
      if (dashBatteryAction == null) {
        break missingId;
      }

      id = R.id.dash_battery_card;
      MaterialCardView dashBatteryCard = ViewBindings.findChildViewById(rootView, id);
      if (dashBatteryCard == null) {
        break missingId;
      }

      id = R.id.dash_battery_icon;
      ImageView dashBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (dashBatteryIcon == null) {
        break missingId;
      }

      id = R.id.dash_battery_sub;
      TextView dashBatterySub = ViewBindings.findChildViewById(rootView, id);
      if (dashBatterySub == null) {
        break missingId;
      }

      id = R.id.dash_battery_text;
      TextView dashBatteryText = ViewBindings.findChildViewById(rootView, id);
      if (dashBatteryText == null) {
        break missingId;
      }

      id = R.id.dash_battery_title;
      TextView dashBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashBatteryTitle == null) {
        break missingId;
      }

      id = R.id.dash_data_action;
      TextView dashDataAction = ViewBindings.findChildViewById(rootView, id);
      if (dashDataAction == null) {
        break missingId;
      }

      id = R.id.dash_data_card;
      MaterialCardView dashDataCard = ViewBindings.findChildViewById(rootView, id);
      if (dashDataCard == null) {
        break missingId;
      }

      id = R.id.dash_data_icon;
      ImageView dashDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (dashDataIcon == null) {
        break missingId;
      }

      id = R.id.dash_data_progress;
      ProgressBar dashDataProgress = ViewBindings.findChildViewById(rootView, id);
      if (dashDataProgress == null) {
        break missingId;
      }

      id = R.id.dash_data_sub;
      TextView dashDataSub = ViewBindings.findChildViewById(rootView, id);
      if (dashDataSub == null) {
        break missingId;
      }

      id = R.id.dash_data_text;
      TextView dashDataText = ViewBindings.findChildViewById(rootView, id);
      if (dashDataText == null) {
        break missingId;
      }

      id = R.id.dash_data_title;
      TextView dashDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashDataTitle == null) {
        break missingId;
      }

      id = R.id.dash_scheduler_action;
      TextView dashSchedulerAction = ViewBindings.findChildViewById(rootView, id);
      if (dashSchedulerAction == null) {
        break missingId;
      }

      id = R.id.dash_scheduler_card;
      MaterialCardView dashSchedulerCard = ViewBindings.findChildViewById(rootView, id);
      if (dashSchedulerCard == null) {
        break missingId;
      }

      id = R.id.dash_scheduler_icon;
      ImageView dashSchedulerIcon = ViewBindings.findChildViewById(rootView, id);
      if (dashSchedulerIcon == null) {
        break missingId;
      }

      id = R.id.dash_scheduler_sub;
      TextView dashSchedulerSub = ViewBindings.findChildViewById(rootView, id);
      if (dashSchedulerSub == null) {
        break missingId;
      }

      id = R.id.dash_scheduler_text;
      TextView dashSchedulerText = ViewBindings.findChildViewById(rootView, id);
      if (dashSchedulerText == null) {
        break missingId;
      }

      id = R.id.dash_scheduler_title;
      TextView dashSchedulerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashSchedulerTitle == null) {
        break missingId;
      }

      id = R.id.dash_timer_action;
      TextView dashTimerAction = ViewBindings.findChildViewById(rootView, id);
      if (dashTimerAction == null) {
        break missingId;
      }

      id = R.id.dash_timer_card;
      MaterialCardView dashTimerCard = ViewBindings.findChildViewById(rootView, id);
      if (dashTimerCard == null) {
        break missingId;
      }

      id = R.id.dash_timer_icon;
      ImageView dashTimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (dashTimerIcon == null) {
        break missingId;
      }

      id = R.id.dash_timer_sub;
      TextView dashTimerSub = ViewBindings.findChildViewById(rootView, id);
      if (dashTimerSub == null) {
        break missingId;
      }

      id = R.id.dash_timer_text;
      TextView dashTimerText = ViewBindings.findChildViewById(rootView, id);
      if (dashTimerText == null) {
        break missingId;
      }

      id = R.id.dash_timer_title;
      TextView dashTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashTimerTitle == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root needs no lookup, so this step has no null check and does not change id.
      ConstraintLayout hotspotActivityLayout = (ConstraintLayout) rootView;

      id = R.id.hotspot_chronometer;
      Chronometer hotspotChronometer = ViewBindings.findChildViewById(rootView, id);
      if (hotspotChronometer == null) {
        break missingId;
      }

      id = R.id.layout_active_status;
      LinearLayout layoutActiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutActiveStatus == null) {
        break missingId;
      }

      id = R.id.navigation_bottom;
      BottomNavigationView navigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.ripple_ring_1;
      View rippleRing1 = ViewBindings.findChildViewById(rootView, id);
      if (rippleRing1 == null) {
        break missingId;
      }

      id = R.id.ripple_ring_2;
      View rippleRing2 = ViewBindings.findChildViewById(rootView, id);
      if (rippleRing2 == null) {
        break missingId;
      }

      id = R.id.ripple_ring_3;
      View rippleRing3 = ViewBindings.findChildViewById(rootView, id);
      if (rippleRing3 == null) {
        break missingId;
      }

      id = R.id.tvHotspotStatus;
      TextView tvHotspotStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHotspotStatus == null) {
        break missingId;
      }

      id = R.id.wifi_img;
      AppCompatImageView wifiImg = ViewBindings.findChildViewById(rootView, id);
      if (wifiImg == null) {
        break missingId;
      }

      id = R.id.wifi_wave_area;
      FrameLayout wifiWaveArea = ViewBindings.findChildViewById(rootView, id);
      if (wifiWaveArea == null) {
        break missingId;
      }

      // Reached only after every check above passed, so every argument is non-null.
      return new ActivityHotspotOnYeniUcKopBinding((ConstraintLayout) rootView, adViewContainer,
          btnStopHotspot, constraintUst, dashBatteryAction, dashBatteryCard, dashBatteryIcon, dashBatterySub,
          dashBatteryText, dashBatteryTitle, dashDataAction, dashDataCard, dashDataIcon,
          dashDataProgress, dashDataSub, dashDataText, dashDataTitle, dashSchedulerAction,
          dashSchedulerCard, dashSchedulerIcon, dashSchedulerSub, dashSchedulerText,
          dashSchedulerTitle, dashTimerAction, dashTimerCard, dashTimerIcon, dashTimerSub,
          dashTimerText, dashTimerTitle, fragmentContainer, hotspotActivityLayout, hotspotChronometer,
          layoutActiveStatus, navigationBottom, rippleRing1, rippleRing2, rippleRing3, tvHotspotStatus,
          wifiImg, wifiWaveArea);
    }
    // Turns the numeric id into its full resource name. For example, a missing wifi_img yields
    // "Missing required view with ID: com.renravia.mobilehotspot:id/wifi_img".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails the whole bind, so callers never receive a partially filled binding;
    // the exception reaches them through inflate as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
