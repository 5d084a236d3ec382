/*
 * Binds the views of the activity_hotspot_on_yeni_dort layout to typed, final fields, so callers
 * can reach each widget without doing their own lookups. Callers start with one of the inflate
 * overloads, which inflate the layout and pass its root to bind. They can also call bind directly
 * on a view that already holds this layout. bind looks up every required child by resource ID in a
 * fixed order and builds the binding only when all of them are found. The first missing one stops
 * the search and raises a NullPointerException naming that ID; a built binding keeps no other
 * state, since its fields never change.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

/**
 * Holds one reference per required view. The only constructor is private, and bind calls it only
 * after each lookup has returned a view, so no field of an instance is null.
 */
public final class ActivityHotspotOnYeniDortBinding implements ViewBinding {
    /**
     * Field names follow the layout IDs that bind looks up, e.g. adViewContainer for
     * R.id.ad_view_container and wifiImg for R.id.wifi_img. bind refers to those IDs directly, so
     * renaming or removing one in the layout breaks bind until it is changed too.
     */
    public final FrameLayout adViewContainer;
    public final ConstraintLayout constraintOne;
    public final ConstraintLayout constraintUst;
    /**
     * The dashboard views come in four groups (battery, data, scheduler, timer). Each group has an
     * action, card, icon, text and title view, and only the data group adds a ProgressBar.
     */
    public final TextView dashBatteryAction;
    public final MaterialCardView dashBatteryCard;
    public final ImageView dashBatteryIcon;
    public final TextView dashBatteryText;
    public final TextView dashBatteryTitle;
    public final TextView dashDataAction;
    public final MaterialCardView dashDataCard;
    public final ImageView dashDataIcon;
    public final ProgressBar dashDataProgress;
    public final TextView dashDataText;
    public final TextView dashDataTitle;
    public final TextView dashSchedulerAction;
    public final MaterialCardView dashSchedulerCard;
    public final ImageView dashSchedulerIcon;
    public final TextView dashSchedulerText;
    public final TextView dashSchedulerTitle;
    public final TextView dashTimerAction;
    public final MaterialCardView dashTimerCard;
    public final ImageView dashTimerIcon;
    public final TextView dashTimerText;
    public final TextView dashTimerTitle;
    public final FrameLayout fragmentContainer;
    /**
     * Typed as plain View because bind takes whatever view carries R.id.green_dot without casting
     * it, so any widget class in the layout fits here.
     */
    public final View greenDot;
    /**
     * Refers to the same ConstraintLayout object as rootView, because bind passes its root for
     * both. It is not a separate child view.
     */
    public final ConstraintLayout hotspotActivityLayout;
    public final Chronometer hotspotChronometer;
    public final ImageView imgClock;
    public final LinearLayout layoutActiveStatus;
    public final MaterialCardView materialTop;
    public final BottomNavigationView navigationBottom;
    /**
     * Private and reachable only through getRoot. Its ConstraintLayout type means bind must
     * receive a ConstraintLayout root, or the cast there fails.
     */
    private final ConstraintLayout rootView;
    public final SwitchCompat switchHotspot;
    public final TextView textUstYeni;
    /**
     * Declared as AppCompatImageView, a subclass of ImageView, so the view with ID wifi_img must
     * be at least that class for the assignment in bind to pass.
     */
    public final AppCompatImageView wifiImg;

    /**
     * Stores the arguments as given, without checks, because bind calls it only after every lookup
     * succeeded. The argument order must match the call in bind position for position: many
     * parameters share a type, so a swap would still compile and wire the wrong view to a field.
     */
    private ActivityHotspotOnYeniDortBinding(ConstraintLayout rootView, FrameLayout adViewContainer, ConstraintLayout constraintOne, ConstraintLayout constraintUst, TextView dashBatteryAction, MaterialCardView dashBatteryCard, ImageView dashBatteryIcon, TextView dashBatteryText, TextView dashBatteryTitle, TextView dashDataAction, MaterialCardView dashDataCard, ImageView dashDataIcon, ProgressBar dashDataProgress, TextView dashDataText, TextView dashDataTitle, TextView dashSchedulerAction, MaterialCardView dashSchedulerCard, ImageView dashSchedulerIcon, TextView dashSchedulerText, TextView dashSchedulerTitle, TextView dashTimerAction, MaterialCardView dashTimerCard, ImageView dashTimerIcon, TextView dashTimerText, TextView dashTimerTitle, FrameLayout fragmentContainer, View greenDot, ConstraintLayout hotspotActivityLayout, Chronometer hotspotChronometer, ImageView imgClock, LinearLayout layoutActiveStatus, MaterialCardView materialTop, BottomNavigationView navigationBottom, SwitchCompat switchHotspot, TextView textUstYeni, AppCompatImageView wifiImg) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.constraintOne = constraintOne;
        this.constraintUst = constraintUst;
        this.dashBatteryAction = dashBatteryAction;
        this.dashBatteryCard = dashBatteryCard;
        this.dashBatteryIcon = dashBatteryIcon;
        this.dashBatteryText = dashBatteryText;
        this.dashBatteryTitle = dashBatteryTitle;
        this.dashDataAction = dashDataAction;
        this.dashDataCard = dashDataCard;
        this.dashDataIcon = dashDataIcon;
        this.dashDataProgress = dashDataProgress;
        this.dashDataText = dashDataText;
        this.dashDataTitle = dashDataTitle;
        this.dashSchedulerAction = dashSchedulerAction;
        this.dashSchedulerCard = dashSchedulerCard;
        this.dashSchedulerIcon = dashSchedulerIcon;
        this.dashSchedulerText = dashSchedulerText;
        this.dashSchedulerTitle = dashSchedulerTitle;
        this.dashTimerAction = dashTimerAction;
        this.dashTimerCard = dashTimerCard;
        this.dashTimerIcon = dashTimerIcon;
        this.dashTimerText = dashTimerText;
        this.dashTimerTitle = dashTimerTitle;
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
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root as one
     * without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and no attach. With a null parent, LayoutInflater does not turn the root's
     * own layout_* attributes into layout params at inflation.
     */
    public static ActivityHotspotOnYeniDortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and adds the root by hand afterwards. The binding
     * is therefore built on the inflated view itself, not on the parent that LayoutInflater
     * returns when it attaches.
     */
    public static ActivityHotspotOnYeniDortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When parent is not null, it still lets LayoutInflater build layout params for the root,
        // even though the root is not attached at this step.
        View root = inflater.inflate(R.layout.activity_hotspot_on_yeni_dort, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException, so
        // callers who pass true must also pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach. A missing child therefore throws only after the root has
        // already been added to the parent.
        return bind(root);
    }

    /**
     * Works on any view that holds this layout, including one inflated elsewhere. It neither
     * inflates nor attaches anything; it only looks up children and checks each one.
     */
    public static ActivityHotspotOnYeniDortBinding bind(View rootView) {
        // i is set to the ID of each lookup just before that lookup runs. When a lookup returns
        // null and control drops out of the nested ifs, i still names the missing view.
        int i = R.id.ad_view_container;
        // Each step finds the view by ID under rootView, casts it to the field's type and only
        // then goes one level deeper. A view with the right ID but the wrong class throws
        // ClassCastException here, not the NullPointerException at the end.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.ad_view_container);
        if (frameLayout != null) {
            // Lookups run in one fixed order, so only the first missing ID in that order is
            // reported. For example, if both dash_battery_icon and wifi_img are absent, the
            // message names dash_battery_icon alone.
            i = R.id.constraint_one;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_one);
            if (constraintLayout != null) {
                i = R.id.constraint_ust;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_ust);
                if (constraintLayout2 != null) {
                    i = R.id.dash_battery_action;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_battery_action);
                    if (textView != null) {
                        i = R.id.dash_battery_card;
                        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.dash_battery_card);
                        if (materialCardView != null) {
                            i = R.id.dash_battery_icon;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dash_battery_icon);
                            if (imageView != null) {
                                i = R.id.dash_battery_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_battery_text);
                                if (textView2 != null) {
                                    i = R.id.dash_battery_title;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_battery_title);
                                    if (textView3 != null) {
                                        i = R.id.dash_data_action;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_data_action);
                                        if (textView4 != null) {
                                            i = R.id.dash_data_card;
                                            MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.dash_data_card);
                                            if (materialCardView2 != null) {
                                                i = R.id.dash_data_icon;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dash_data_icon);
                                                if (imageView2 != null) {
                                                    i = R.id.dash_data_progress;
                                                    // The data group's progress bar is required like
                                                    // every other view. A layout without it makes bind
                                                    // throw, with i set to R.id.dash_data_progress.
                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.dash_data_progress);
                                                    if (progressBar != null) {
                                                        i = R.id.dash_data_text;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_data_text);
                                                        if (textView5 != null) {
                                                            i = R.id.dash_data_title;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_data_title);
                                                            if (textView6 != null) {
                                                                i = R.id.dash_scheduler_action;
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_scheduler_action);
                                                                if (textView7 != null) {
                                                                    i = R.id.dash_scheduler_card;
                                                                    MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.dash_scheduler_card);
                                                                    if (materialCardView3 != null) {
                                                                        i = R.id.dash_scheduler_icon;
                                                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dash_scheduler_icon);
                                                                        if (imageView3 != null) {
                                                                            i = R.id.dash_scheduler_text;
                                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_scheduler_text);
                                                                            if (textView8 != null) {
                                                                                i = R.id.dash_scheduler_title;
                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_scheduler_title);
                                                                                if (textView9 != null) {
                                                                                    i = R.id.dash_timer_action;
                                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_timer_action);
                                                                                    if (textView10 != null) {
                                                                                        i = R.id.dash_timer_card;
                                                                                        MaterialCardView materialCardView4 = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.dash_timer_card);
                                                                                        if (materialCardView4 != null) {
                                                                                            i = R.id.dash_timer_icon;
                                                                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dash_timer_icon);
                                                                                            if (imageView4 != null) {
                                                                                                i = R.id.dash_timer_text;
                                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_timer_text);
                                                                                                if (textView11 != null) {
                                                                                                i = R.id.dash_timer_title;
                                                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, R.id.dash_timer_title);
                                                                                                if (textView12 != null) {
                                                                                                i = R.id.fragment_container;
                                                                                                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fragment_container);
                                                                                                if (frameLayout2 != null) {
                                                                                                i = R.id.green_dot;
                                                                                                // Assigned to a plain View with no cast, so this
                                                                                                // lookup can only fail by the view being absent,
                                                                                                // never by its type.
                                                                                                View _greenDot = ViewBindings.findChildViewById(rootView, R.id.green_dot);
                                                                                                if (_greenDot != null) {
                                                                                                // The root itself is cast rather than looked up, and
                                                                                                // only after the green dot check. A root that is not
                                                                                                // a ConstraintLayout throws ClassCastException here,
                                                                                                // so i, still holding R.id.green_dot, is never used
                                                                                                // to report it.
                                                                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView;
                                                                                                i = R.id.hotspot_chronometer;
                                                                                                // From here on, each lookup uses findChildViewById's
                                                                                                // generic return type, inferred from the variable,
                                                                                                // instead of an explicit cast. The effect is the
                                                                                                // same: a view of the wrong class still throws
                                                                                                // ClassCastException at the assignment.
                                                                                                Chronometer hotspotChronometer = ViewBindings.findChildViewById(rootView, R.id.hotspot_chronometer);
                                                                                                if (hotspotChronometer != null) {
                                                                                                i = R.id.img_clock;
                                                                                                ImageView imgClock = ViewBindings.findChildViewById(rootView, R.id.img_clock);
                                                                                                if (imgClock != null) {
                                                                                                i = R.id.layout_active_status;
                                                                                                LinearLayout layoutActiveStatus = ViewBindings.findChildViewById(rootView, R.id.layout_active_status);
                                                                                                if (layoutActiveStatus != null) {
                                                                                                i = R.id.material_top;
                                                                                                MaterialCardView materialTop = ViewBindings.findChildViewById(rootView, R.id.material_top);
                                                                                                if (materialTop != null) {
                                                                                                i = R.id.navigation_bottom;
                                                                                                BottomNavigationView navigationBottom = ViewBindings.findChildViewById(rootView, R.id.navigation_bottom);
                                                                                                if (navigationBottom != null) {
                                                                                                // The IDs switchHotspot and textUstYeni are already
                                                                                                // written in camel case, so their fields carry the
                                                                                                // same names. Snake-case IDs such as wifi_img become
                                                                                                // camel-case fields instead.
                                                                                                i = R.id.switchHotspot;
                                                                                                SwitchCompat switchHotspot = ViewBindings.findChildViewById(rootView, R.id.switchHotspot);
                                                                                                if (switchHotspot != null) {
                                                                                                i = R.id.textUstYeni;
                                                                                                TextView textUstYeni = ViewBindings.findChildViewById(rootView, R.id.textUstYeni);
                                                                                                if (textUstYeni != null) {
                                                                                                i = R.id.wifi_img;
                                                                                                AppCompatImageView wifiImg = ViewBindings.findChildViewById(rootView, R.id.wifi_img);
                                                                                                if (wifiImg != null) {
                                                                                                // Reached only when all thirty-four lookups have
                                                                                                // returned a view. constraintLayout3 is passed
                                                                                                // twice, first as rootView and again as
                                                                                                // hotspotActivityLayout, which gives the thirty-six
                                                                                                // constructor arguments.
                                                                                                return new ActivityHotspotOnYeniDortBinding(constraintLayout3, frameLayout, constraintLayout, constraintLayout2, textView, materialCardView, imageView, textView2, textView3, textView4, materialCardView2, imageView2, progressBar, textView5, textView6, textView7, materialCardView3, imageView3, textView8, textView9, textView10, materialCardView4, imageView4, textView11, textView12, frameLayout2, _greenDot, constraintLayout3, hotspotChronometer, imgClock, layoutActiveStatus, materialTop, navigationBottom, switchHotspot, textUstYeni, wifiImg);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the int in i back into its
        // full package:id/entry name, so a missing dash_data_icon is reported with the entry
        // dash_data_icon.
        String missingId = rootView.getResources().getResourceName(i);
        // Callers see a NullPointerException for any missing view, not an inflation or resources
        // error. No partial binding is returned, so nothing from a failed bind can be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
