/*
 * Holds typed references to the views of the activity_hotspot_on_yeni_uc layout so callers can
 * reach them without repeated findViewById calls. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing root to bind, and both paths end in bind. bind looks
 * up each required id under the root in a fixed order and then hands all views to the private
 * constructor. If any required view is absent, no instance is built and a NullPointerException
 * naming the missing resource is thrown. The root view must be a ConstraintLayout.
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
 * The only way to get an instance is through bind, directly or through inflate, because the
 * constructor is private. Every public field is final and is set once at construction.
 */
public final class ActivityHotspotOnYeniUcBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object as hotspotActivityLayout.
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
   * The dashBattery fields form one card group: a card, an icon, and title, text, sub and action
   * text views. The data, scheduler and timer groups below repeat this shape, and the data group
   * also has a ProgressBar.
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
   * Not found by id like the other fields: bind fills it with the root view itself, so it always
   * refers to the same object that getRoot returns.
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
   * The three ripple rings are typed as plain View, so only View methods are available on them
   * without a cast.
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
   * Only stores its arguments and checks nothing. bind guarantees that each argument is non-null
   * before calling it.
   */
  private ActivityHotspotOnYeniUcBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull MaterialButton btnStopHotspot,
      @NonNull ConstraintLayout constraintUst, @NonNull TextView dashBatteryAction,
      @NonNull MaterialCardView dashBatteryCard, @NonNull ImageView dashBatteryIcon,
      @NonNull TextView dashBatterySub, @NonNull TextView dashBatteryText,
      @NonNull TextView dashBatteryTitle, @NonNull TextView dashDataAction,
      @NonNull MaterialCardView dashDataCard, @NonNull ImageView dashDataIcon,
      @NonNull ProgressBar dashDataProgress, @NonNull TextView dashDataSub,
      @NonNull TextView dashDataText, @NonNull TextView dashDataTitle,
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
   * Returns the ConstraintLayout that bind received, which makes it the top of the view hierarchy
   * these fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, LayoutInflater does not build
   * layout params for the root from the XML, so the caller sets them when adding the view
   * somewhere.
   */
  @NonNull
  public static ActivityHotspotOnYeniUcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotspotOnYeniUcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true. With true, LayoutInflater would
    // return the parent instead of the layout's own root, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_hotspot_on_yeni_uc, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is attached before bind runs, so a missing id still throws after the view
    // has already been added.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root in both branches, whether or not it was attached.
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and stops at the first one that is missing. Later
   * ids are not looked up at all, so the error names only the first gap.
   */
  @NonNull
  public static ActivityHotspotOnYeniUcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns every failed lookup into a single jump to the error path after the
    // block. The only way to leave the block normally is the return at its end.
    missingId: {
      // id is assigned before each lookup so that, when a lookup fails, id still holds the failing
      // resource id for the message after the block.
      id = R.id.ad_view_container;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. The generic return type takes the type of the local it is assigned
      // to, so a view of the wrong class would fail when assigned here, not later.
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

      // The data card's ProgressBar is required in the same way as the text views. Removing it
      // from the layout makes every bind call throw.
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

      // This is the last lookup before the root-level field. The next step does not change id,
      // because it cannot fail by returning null.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById does not match rootView
      // itself. If the root is not a ConstraintLayout, this line throws ClassCastException rather
      // than the missing-view exception.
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

      // The field name follows the resource name of this id, which is written in camelCase unlike
      // the other ids here.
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

      // This is the final required view. If it is found, every local is non-null when the
      // constructor runs.
      id = R.id.wifi_wave_area;
      FrameLayout wifiWaveArea = ViewBindings.findChildViewById(rootView, id);
      if (wifiWaveArea == null) {
        break missingId;
      }

      // rootView is cast again here for the private root field, so the same object fills both
      // rootView and hotspotActivityLayout.
      return new ActivityHotspotOnYeniUcBinding((ConstraintLayout) rootView, adViewContainer,
          btnStopHotspot, constraintUst, dashBatteryAction, dashBatteryCard, dashBatteryIcon,
          dashBatterySub, dashBatteryText, dashBatteryTitle, dashDataAction, dashDataCard,
          dashDataIcon, dashDataProgress, dashDataSub, dashDataText, dashDataTitle,
          dashSchedulerAction, dashSchedulerCard, dashSchedulerIcon, dashSchedulerSub,
          dashSchedulerText, dashSchedulerTitle, dashTimerAction, dashTimerCard, dashTimerIcon,
          dashTimerSub, dashTimerText, dashTimerTitle, fragmentContainer, hotspotActivityLayout,
          hotspotChronometer, layoutActiveStatus, navigationBottom, rippleRing1, rippleRing2,
          rippleRing3, tvHotspotStatus, wifiImg, wifiWaveArea);
    }
    // Reached only through a break, so id holds the resource id of the first view not found.
    // getResourceName turns it into the package:type/entry form. For example, if the
    // wifi_wave_area view is missing, id was last set to R.id.wifi_wave_area, and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not returned, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
