/*
 * Holds typed references to the views of the activity_hotspot_on_yeni_iki layout, so callers can
 * use them without their own ID lookups. Callers start at one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or they call bind directly on a root that is
 * already inflated. bind looks up each required child ID in a fixed order and stops at the first
 * one it cannot find, reporting that ID's resource name in a NullPointerException. Only when every
 * lookup succeeds does it call the private constructor, so a built instance never has a null
 * field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot(). Every
 * field is final and assigned once in the constructor, so the references never change for the life
 * of the object.
 */
public final class ActivityHotspotOnYeniIkiBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the inflated root to ConstraintLayout before storing it, so
   * a root of another type fails inside bind with a ClassCastException rather than here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ConstraintLayout constraintOne;

  @NonNull
  public final ConstraintLayout constraintUst;

  @NonNull
  public final TextView dashBatteryAction;

  @NonNull
  public final MaterialCardView dashBatteryCard;

  @NonNull
  public final View dashBatteryDivider;

  @NonNull
  public final TextView dashBatterySub;

  @NonNull
  public final TextView dashBatteryText;

  @NonNull
  public final TextView dashDataAction;

  @NonNull
  public final MaterialCardView dashDataCard;

  @NonNull
  public final View dashDataDivider;

  @NonNull
  public final TextView dashDataLabelCurrent;

  @NonNull
  public final TextView dashDataLabelEnd;

  @NonNull
  public final TextView dashDataLabelStart;

  @NonNull
  public final ProgressBar dashDataProgress;

  @NonNull
  public final LinearLayout dashDataProgressLabels;

  @NonNull
  public final TextView dashDataSub;

  @NonNull
  public final TextView dashDataText;

  @NonNull
  public final TextView dashSchedulerAction;

  @NonNull
  public final MaterialCardView dashSchedulerCard;

  @NonNull
  public final TextView dashSchedulerSub;

  @NonNull
  public final TextView dashSchedulerText;

  @NonNull
  public final TextView dashTimerAction;

  @NonNull
  public final MaterialCardView dashTimerCard;

  @NonNull
  public final View dashTimerDivider;

  @NonNull
  public final TextView dashTimerSub;

  @NonNull
  public final TextView dashTimerText;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View greenDot;

  /**
   * Refers to the same object as rootView. bind takes it from the root itself instead of from a
   * child lookup, so it needs no null check and can never appear in the missing-ID message.
   */
  @NonNull
  public final ConstraintLayout hotspotActivityLayout;

  @NonNull
  public final Chronometer hotspotChronometer;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final LinearLayout layoutActiveStatus;

  @NonNull
  public final MaterialCardView materialTop;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final SwitchCompat switchHotspot;

  @NonNull
  public final TextView textUstYeni;

  @NonNull
  public final AppCompatImageView wifiImg;

  /**
   * Private, so bind is the only way to get an instance. It stores its arguments as given and does
   * no checks of its own, relying on bind to have rejected any null view first.
   */
  private ActivityHotspotOnYeniIkiBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ConstraintLayout constraintOne,
      @NonNull ConstraintLayout constraintUst, @NonNull TextView dashBatteryAction,
      @NonNull MaterialCardView dashBatteryCard, @NonNull View dashBatteryDivider,
      @NonNull TextView dashBatterySub, @NonNull TextView dashBatteryText,
      @NonNull TextView dashDataAction, @NonNull MaterialCardView dashDataCard,
      @NonNull View dashDataDivider, @NonNull TextView dashDataLabelCurrent,
      @NonNull TextView dashDataLabelEnd, @NonNull TextView dashDataLabelStart,
      @NonNull ProgressBar dashDataProgress, @NonNull LinearLayout dashDataProgressLabels,
      @NonNull TextView dashDataSub, @NonNull TextView dashDataText,
      @NonNull TextView dashSchedulerAction, @NonNull MaterialCardView dashSchedulerCard,
      @NonNull TextView dashSchedulerSub, @NonNull TextView dashSchedulerText,
      @NonNull TextView dashTimerAction, @NonNull MaterialCardView dashTimerCard,
      @NonNull View dashTimerDivider, @NonNull TextView dashTimerSub, @NonNull TextView dashTimerText,
      @NonNull FrameLayout fragmentContainer, @NonNull View greenDot,
      @NonNull ConstraintLayout hotspotActivityLayout, @NonNull Chronometer hotspotChronometer,
      @NonNull ImageView imgClock, @NonNull LinearLayout layoutActiveStatus,
      @NonNull MaterialCardView materialTop, @NonNull BottomNavigationView navigationBottom,
      @NonNull SwitchCompat switchHotspot, @NonNull TextView textUstYeni,
      @NonNull AppCompatImageView wifiImg) {
    // The assignment order mirrors the parameter list. bind passes its arguments by position, so
    // same-typed parameters that sit next to each other, such as the runs of TextViews, would be
    // swapped without any compile error if the call and this list fell out of step.
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.constraintOne = constraintOne;
    this.constraintUst = constraintUst;
    this.dashBatteryAction = dashBatteryAction;
    this.dashBatteryCard = dashBatteryCard;
    this.dashBatteryDivider = dashBatteryDivider;
    this.dashBatterySub = dashBatterySub;
    this.dashBatteryText = dashBatteryText;
    this.dashDataAction = dashDataAction;
    this.dashDataCard = dashDataCard;
    this.dashDataDivider = dashDataDivider;
    this.dashDataLabelCurrent = dashDataLabelCurrent;
    this.dashDataLabelEnd = dashDataLabelEnd;
    this.dashDataLabelStart = dashDataLabelStart;
    this.dashDataProgress = dashDataProgress;
    this.dashDataProgressLabels = dashDataProgressLabels;
    this.dashDataSub = dashDataSub;
    this.dashDataText = dashDataText;
    this.dashSchedulerAction = dashSchedulerAction;
    this.dashSchedulerCard = dashSchedulerCard;
    this.dashSchedulerSub = dashSchedulerSub;
    this.dashSchedulerText = dashSchedulerText;
    this.dashTimerAction = dashTimerAction;
    this.dashTimerCard = dashTimerCard;
    this.dashTimerDivider = dashTimerDivider;
    this.dashTimerSub = dashTimerSub;
    this.dashTimerText = dashTimerText;
    this.fragmentContainer = fragmentContainer;
    this.greenDot = greenDot;
    this.hotspotActivityLayout = hotspotActivityLayout;
    this.hotspotChronometer = hotspotChronometer;
    this.imgClock = imgClock;
    this.layoutActiveStatus = layoutActiveStatus;
    this.materialTop = materialTop;
    this.navigationBottom = navigationBottom;
    this.switchHotspot = switchHotspot;
    this.textUstYeni = textUstYeni;
    this.wifiImg = wifiImg;
  }

  /**
   * Returns the layout's outermost view, which is the same instance held in hotspotActivityLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. With a null parent, the inflater has
   * no container from which to build the root's layout parameters.
   */
  @NonNull
  public static ActivityHotspotOnYeniIkiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the parent.addView branch in the
    // other overload is never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout against an optional parent and then binds it. When attachToParent is true,
   * parent must be non-null, because the root is added to it directly.
   */
  @NonNull
  public static ActivityHotspotOnYeniIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout parameters suited to that parent, and the attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_hotspot_on_yeni_iki, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the root is
    // already in the parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one path, so any failure to find a required view is raised by
    // bind, not by inflation.
    return bind(root);
  }

  /**
   * Binds to a root that was inflated elsewhere. The root must be a ConstraintLayout and must
   * contain every required ID; otherwise the call throws instead of returning.
   */
  @NonNull
  public static ActivityHotspotOnYeniIkiBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can name
    // the view that was not found.
    int id;
    // A labeled block lets any failed lookup jump straight to the error path with break. The block
    // can only be left by a break or by the return at its end.
    missingId: {
      // Each lookup first stores its ID in id and then searches, so if the search returns null, id
      // still holds that ID when control reaches the error path. For example, if ad_view_container
      // is absent, id keeps R.id.ad_view_container and the message names that resource.
      id = R.id.ad_view_container;
      // findChildViewById returns null when no view with the ID is found. Its result is cast to
      // the declared variable type, so a view that has the right ID but an unrelated type fails
      // with a ClassCastException rather than producing a null.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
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

      id = R.id.dash_battery_divider;
      View dashBatteryDivider = ViewBindings.findChildViewById(rootView, id);
      if (dashBatteryDivider == null) {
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

      id = R.id.dash_data_divider;
      View dashDataDivider = ViewBindings.findChildViewById(rootView, id);
      if (dashDataDivider == null) {
        break missingId;
      }

      id = R.id.dash_data_label_current;
      TextView dashDataLabelCurrent = ViewBindings.findChildViewById(rootView, id);
      if (dashDataLabelCurrent == null) {
        break missingId;
      }

      id = R.id.dash_data_label_end;
      TextView dashDataLabelEnd = ViewBindings.findChildViewById(rootView, id);
      if (dashDataLabelEnd == null) {
        break missingId;
      }

      id = R.id.dash_data_label_start;
      TextView dashDataLabelStart = ViewBindings.findChildViewById(rootView, id);
      if (dashDataLabelStart == null) {
        break missingId;
      }

      id = R.id.dash_data_progress;
      ProgressBar dashDataProgress = ViewBindings.findChildViewById(rootView, id);
      if (dashDataProgress == null) {
        break missingId;
      }

      id = R.id.dash_data_progress_labels;
      LinearLayout dashDataProgressLabels = ViewBindings.findChildViewById(rootView, id);
      if (dashDataProgressLabels == null) {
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

      id = R.id.dash_timer_divider;
      View dashTimerDivider = ViewBindings.findChildViewById(rootView, id);
      if (dashTimerDivider == null) {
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

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.green_dot;
      View greenDot = ViewBindings.findChildViewById(rootView, id);
      if (greenDot == null) {
        break missingId;
      }

      // The cast does not change id, so if it fails, the ClassCastException carries no resource
      // name. Because it sits between lookups, the views after it are only searched once the
      // root's type has been checked.
      ConstraintLayout hotspotActivityLayout = (ConstraintLayout) rootView;

      id = R.id.hotspot_chronometer;
      Chronometer hotspotChronometer = ViewBindings.findChildViewById(rootView, id);
      if (hotspotChronometer == null) {
        break missingId;
      }

      id = R.id.img_clock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.layout_active_status;
      LinearLayout layoutActiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutActiveStatus == null) {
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

      // Lookups run in this fixed order and only the first missing ID is reported. If several IDs
      // are absent, correcting one will surface the next on the following run.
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

      id = R.id.wifi_img;
      AppCompatImageView wifiImg = ViewBindings.findChildViewById(rootView, id);
      if (wifiImg == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The root is cast again here, and this
      // cannot fail because the same cast already passed when hotspotActivityLayout was assigned.
      return new ActivityHotspotOnYeniIkiBinding((ConstraintLayout) rootView, adViewContainer,
          constraintOne, constraintUst, dashBatteryAction, dashBatteryCard, dashBatteryDivider,
          dashBatterySub, dashBatteryText, dashDataAction, dashDataCard, dashDataDivider,
          dashDataLabelCurrent, dashDataLabelEnd, dashDataLabelStart, dashDataProgress,
          dashDataProgressLabels, dashDataSub, dashDataText, dashSchedulerAction, dashSchedulerCard,
          dashSchedulerSub, dashSchedulerText, dashTimerAction, dashTimerCard, dashTimerDivider,
          dashTimerSub, dashTimerText, fragmentContainer, greenDot, hotspotActivityLayout,
          hotspotChronometer, imgClock, layoutActiveStatus, materialTop, navigationBottom,
          switchHotspot, textUstYeni, wifiImg);
    }
    // Turns the numeric ID left in id into its full resource name for the message. This runs only
    // after a break, since the block's one normal exit is the return above.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than by returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
