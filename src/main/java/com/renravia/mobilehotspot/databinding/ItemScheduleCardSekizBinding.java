/*
 * Binds the item_schedule_card_sekiz layout, whose root is a MaterialCardView, to a holder with
 * twenty public final view fields. The two inflate overloads create the view tree and pass it to
 * bind; bind can also be called directly on a view inflated elsewhere. bind looks up every id,
 * stops at the first one it cannot find and throws with that id's resource name. Only after all
 * twenty lookups succeed does it call the private constructor, so a holder's fields are never
 * null.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

public final class ItemScheduleCardSekizBinding implements ViewBinding {
  /**
   * Returned by getRoot as a MaterialCardView, so callers get card-specific methods without
   * casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * All view fields are final and assigned once in the constructor from lookups that bind has
   * already checked for null.
   */
  @NonNull
  public final ImageButton btnExpand;

  /**
   * The seven day fields are declared as TextView, so a layout may use any TextView subclass for
   * them, and callers get only the TextView API without a cast.
   */
  @NonNull
  public final TextView btnFriday;

  @NonNull
  public final TextView btnMonday;

  @NonNull
  public final TextView btnSaturday;

  @NonNull
  public final TextView btnSunday;

  @NonNull
  public final TextView btnThursday;

  @NonNull
  public final TextView btnTuesday;

  @NonNull
  public final TextView btnWednesday;

  /**
   * Held as a LinearLayout, like layoutDelete, layoutLabelButton and timeContainer; a different
   * container class under any of these ids fails the cast in bind.
   */
  @NonNull
  public final LinearLayout expandedContent;

  @NonNull
  public final ImageView imgEndTime;

  @NonNull
  public final ImageView imgStartTime;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutLabelButton;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must use that class or a subclass under
   * this id; a platform Switch would throw ClassCastException during bind.
   */
  @NonNull
  public final SwitchCompat switchEnabled;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView tvDaySummary;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvScheduleLabel;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that only bind can build a holder, after all twenty lookups have succeeded; it only
   * stores the references it is given.
   */
  private ItemScheduleCardSekizBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnExpand, @NonNull TextView btnFriday, @NonNull TextView btnMonday,
      @NonNull TextView btnSaturday, @NonNull TextView btnSunday, @NonNull TextView btnThursday,
      @NonNull TextView btnTuesday, @NonNull TextView btnWednesday,
      @NonNull LinearLayout expandedContent, @NonNull ImageView imgEndTime,
      @NonNull ImageView imgStartTime, @NonNull ImageView labelIcon,
      @NonNull LinearLayout layoutDelete, @NonNull LinearLayout layoutLabelButton,
      @NonNull SwitchCompat switchEnabled, @NonNull LinearLayout timeContainer,
      @NonNull TextView tvDaySummary, @NonNull TextView tvEndTime,
      @NonNull TextView tvScheduleLabel, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnFriday = btnFriday;
    this.btnMonday = btnMonday;
    this.btnSaturday = btnSaturday;
    this.btnSunday = btnSunday;
    this.btnThursday = btnThursday;
    this.btnTuesday = btnTuesday;
    this.btnWednesday = btnWednesday;
    this.expandedContent = expandedContent;
    this.imgEndTime = imgEndTime;
    this.imgStartTime = imgStartTime;
    this.labelIcon = labelIcon;
    this.layoutDelete = layoutDelete;
    this.layoutLabelButton = layoutLabelButton;
    this.switchEnabled = switchEnabled;
    this.timeContainer = timeContainer;
    this.tvDaySummary = tvDaySummary;
    this.tvEndTime = tvEndTime;
    this.tvScheduleLabel = tvScheduleLabel;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleCardSekizBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes have no container to resolve against;
    // list adapters that know their parent should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleCardSekizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach fixed to false lets the parent supply layout parameters while the
    // returned view stays the card itself rather than the parent.
    View root = inflater.inflate(R.layout.item_schedule_card_sekiz, parent, false);
    if (attachToParent) {
      // Attaches only on request; with attachToParent true and a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleCardSekizBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in alphabetical order of the field names, which decides the reported id when
    // several views are missing. For example, if btnExpand and btnFriday exist but btnMonday and
    // tvTime are both absent, the block exits at btnMonday and tvTime is never checked.
    missingId: {
      id = R.id.btnExpand;
      // findChildViewById returns null when no descendant of rootView carries the id. A match of
      // the wrong class is not treated as missing; it throws ClassCastException at this
      // assignment.
      ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnFriday;
      TextView btnFriday = ViewBindings.findChildViewById(rootView, id);
      if (btnFriday == null) {
        break missingId;
      }

      id = R.id.btnMonday;
      TextView btnMonday = ViewBindings.findChildViewById(rootView, id);
      if (btnMonday == null) {
        break missingId;
      }

      id = R.id.btnSaturday;
      TextView btnSaturday = ViewBindings.findChildViewById(rootView, id);
      if (btnSaturday == null) {
        break missingId;
      }

      id = R.id.btnSunday;
      TextView btnSunday = ViewBindings.findChildViewById(rootView, id);
      if (btnSunday == null) {
        break missingId;
      }

      id = R.id.btnThursday;
      TextView btnThursday = ViewBindings.findChildViewById(rootView, id);
      if (btnThursday == null) {
        break missingId;
      }

      id = R.id.btnTuesday;
      TextView btnTuesday = ViewBindings.findChildViewById(rootView, id);
      if (btnTuesday == null) {
        break missingId;
      }

      id = R.id.btnWednesday;
      TextView btnWednesday = ViewBindings.findChildViewById(rootView, id);
      if (btnWednesday == null) {
        break missingId;
      }

      id = R.id.expandedContent;
      LinearLayout expandedContent = ViewBindings.findChildViewById(rootView, id);
      if (expandedContent == null) {
        break missingId;
      }

      id = R.id.imgEndTime;
      ImageView imgEndTime = ViewBindings.findChildViewById(rootView, id);
      if (imgEndTime == null) {
        break missingId;
      }

      id = R.id.imgStartTime;
      ImageView imgStartTime = ViewBindings.findChildViewById(rootView, id);
      if (imgStartTime == null) {
        break missingId;
      }

      id = R.id.labelIcon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.layoutDelete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layoutLabelButton;
      LinearLayout layoutLabelButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabelButton == null) {
        break missingId;
      }

      id = R.id.switchEnabled;
      SwitchCompat switchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchEnabled == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.tvDaySummary;
      TextView tvDaySummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySummary == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvScheduleLabel;
      TextView tvScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; any other root class throws
      // ClassCastException here instead of the NullPointerException below.
      return new ItemScheduleCardSekizBinding((MaterialCardView) rootView, btnExpand, btnFriday,
          btnMonday, btnSaturday, btnSunday, btnThursday, btnTuesday, btnWednesday, expandedContent,
          imgEndTime, imgStartTime, labelIcon, layoutDelete, layoutLabelButton, switchEnabled,
          timeContainer, tvDaySummary, tvEndTime, tvScheduleLabel, tvTime);
    }
    // Reached only by a break. getResourceName converts the numeric id into package:type/name text
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
