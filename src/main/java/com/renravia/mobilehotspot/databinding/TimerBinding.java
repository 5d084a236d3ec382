/*
 * Binds the timer layout, holding typed references under a ScrollView root. These are two Buttons,
 * seven ToggleButtons, two CheckBoxes and two TimePickers. The inflate overloads create the tree
 * and pass its root to bind. bind resolves all thirteen children by id in a fixed sequence. It
 * returns a binding only when each one exists, and otherwise throws NullPointerException naming
 * the first absent id.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

public final class TimerBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a ScrollView. Callers therefore get scrolling methods
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * One ToggleButton field per weekday. Each is looked up separately in bind, so a layout missing
   * any single one fails binding entirely.
   */
  @NonNull
  public final ToggleButton btnFriday;

  @NonNull
  public final ToggleButton btnMonday;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ToggleButton btnSaturday;

  @NonNull
  public final ToggleButton btnSunday;

  @NonNull
  public final ToggleButton btnThursday;

  @NonNull
  public final ToggleButton btnTuesday;

  @NonNull
  public final ToggleButton btnWednesday;

  @NonNull
  public final CheckBox chkScheduleOff;

  @NonNull
  public final CheckBox chkScheduleOn;

  /**
   * The two TimePicker fields are checked last in bind. A missing picker is reported only when
   * every button and check box was found.
   */
  @NonNull
  public final TimePicker scheduleTimeOff;

  @NonNull
  public final TimePicker scheduleTimeOn;

  private TimerBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull ToggleButton btnFriday, @NonNull ToggleButton btnMonday, @NonNull Button btnOk,
      @NonNull ToggleButton btnSaturday, @NonNull ToggleButton btnSunday,
      @NonNull ToggleButton btnThursday, @NonNull ToggleButton btnTuesday,
      @NonNull ToggleButton btnWednesday, @NonNull CheckBox chkScheduleOff,
      @NonNull CheckBox chkScheduleOn, @NonNull TimePicker scheduleTimeOff,
      @NonNull TimePicker scheduleTimeOn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFriday = btnFriday;
    this.btnMonday = btnMonday;
    this.btnOk = btnOk;
    this.btnSaturday = btnSaturday;
    this.btnSunday = btnSunday;
    this.btnThursday = btnThursday;
    this.btnTuesday = btnTuesday;
    this.btnWednesday = btnWednesday;
    this.chkScheduleOff = chkScheduleOff;
    this.chkScheduleOn = chkScheduleOn;
    this.scheduleTimeOff = scheduleTimeOff;
    this.scheduleTimeOn = scheduleTimeOn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachment off returns the ScrollView root rather than the parent. The
    // parent, when present, only informs layout params.
    View root = inflater.inflate(R.layout.timer, parent, false);
    // Manual attach: with true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search. A break thus exits with id set to the first view in this
    // order that was not found.
    missingId: {
      id = R.id.btnCancel;
      // Null here means no descendant with this id exists. A view of another class under the id
      // throws ClassCastException on assignment instead.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnFriday;
      // Weekday toggles are checked in the order written, not calendar order. If both btnFriday
      // and btnMonday are missing, btnFriday is the one reported.
      ToggleButton btnFriday = ViewBindings.findChildViewById(rootView, id);
      if (btnFriday == null) {
        break missingId;
      }

      id = R.id.btnMonday;
      ToggleButton btnMonday = ViewBindings.findChildViewById(rootView, id);
      if (btnMonday == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSaturday;
      ToggleButton btnSaturday = ViewBindings.findChildViewById(rootView, id);
      if (btnSaturday == null) {
        break missingId;
      }

      id = R.id.btnSunday;
      ToggleButton btnSunday = ViewBindings.findChildViewById(rootView, id);
      if (btnSunday == null) {
        break missingId;
      }

      id = R.id.btnThursday;
      ToggleButton btnThursday = ViewBindings.findChildViewById(rootView, id);
      if (btnThursday == null) {
        break missingId;
      }

      id = R.id.btnTuesday;
      ToggleButton btnTuesday = ViewBindings.findChildViewById(rootView, id);
      if (btnTuesday == null) {
        break missingId;
      }

      id = R.id.btnWednesday;
      ToggleButton btnWednesday = ViewBindings.findChildViewById(rootView, id);
      if (btnWednesday == null) {
        break missingId;
      }

      id = R.id.chkScheduleOff;
      CheckBox chkScheduleOff = ViewBindings.findChildViewById(rootView, id);
      if (chkScheduleOff == null) {
        break missingId;
      }

      id = R.id.chkScheduleOn;
      CheckBox chkScheduleOn = ViewBindings.findChildViewById(rootView, id);
      if (chkScheduleOn == null) {
        break missingId;
      }

      id = R.id.scheduleTimeOff;
      // A view under scheduleTimeOff that is not a TimePicker throws ClassCastException here
      // rather than the missing-view exception.
      TimePicker scheduleTimeOff = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTimeOff == null) {
        break missingId;
      }

      id = R.id.scheduleTimeOn;
      TimePicker scheduleTimeOn = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTimeOn == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // timer layout's root is not a ScrollView.
      return new TimerBinding((ScrollView) rootView, btnCancel, btnFriday, btnMonday, btnOk,
          btnSaturday, btnSunday, btnThursday, btnTuesday, btnWednesday, chkScheduleOff,
          chkScheduleOn, scheduleTimeOff, scheduleTimeOn);
    }
    // The resource name has package:id/entry form. With only scheduleTimeOn absent, the message
    // ends in id/scheduleTimeOn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
