/*
 * Wraps the view tree inflated from the activity_battery_limit_yeni layout, whose root must be a
 * MaterialCardView, with typed references to twelve descendant views. Both inflate overloads end
 * in bind, which looks each child up by id in a fixed order and calls the private constructor only
 * after all twelve are found, so no instance ever carries a null field. The first absent view
 * stops the lookups and raises NullPointerException naming that id.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

public final class ActivityBatteryLimitYeniBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public view field is final and set once by the constructor, and holding the binding keeps
   * the whole inflated tree reachable.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final MaterialCardView cancelCardview;

  @NonNull
  public final MaterialCardView dataCard;

  @NonNull
  public final AppCompatTextView from;

  @NonNull
  public final RadioGroup radiogrup;

  @NonNull
  public final RadioButton rd1;

  @NonNull
  public final RadioButton rd2;

  @NonNull
  public final RadioButton rd3;

  @NonNull
  public final RadioButton rd4;

  @NonNull
  public final MaterialCardView saveCardview;

  @NonNull
  public final AppCompatEditText valueEdittext;

  @NonNull
  public final LinearLayoutCompat valueLinearlayout;

  /**
   * Private, so bind is the only way in and every argument has already passed its null check
   * there.
   */
  private ActivityBatteryLimitYeniBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout adViewContainer, @NonNull MaterialCardView cancelCardview,
      @NonNull MaterialCardView dataCard, @NonNull AppCompatTextView from,
      @NonNull RadioGroup radiogrup, @NonNull RadioButton rd1, @NonNull RadioButton rd2,
      @NonNull RadioButton rd3, @NonNull RadioButton rd4, @NonNull MaterialCardView saveCardview,
      @NonNull AppCompatEditText valueEdittext, @NonNull LinearLayoutCompat valueLinearlayout) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.cancelCardview = cancelCardview;
    this.dataCard = dataCard;
    this.from = from;
    this.radiogrup = radiogrup;
    this.rd1 = rd1;
    this.rd2 = rd2;
    this.rd3 = rd3;
    this.rd4 = rd4;
    this.saveCardview = saveCardview;
    this.valueEdittext = valueEdittext;
    this.valueLinearlayout = valueLinearlayout;
  }

  /**
   * Narrows ViewBinding's View return to MaterialCardView so card methods need no cast on the
   * root.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout_ attributes from the XML are not applied, and the caller must
   * attach getRoot() itself.
   */
  @NonNull
  public static ActivityBatteryLimitYeniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent with attach off, so the root receives layout params suited to that
   * parent without being added; it is added here only when attachToParent is true, which needs a
   * non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityBatteryLimitYeniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_battery_limit_yeni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryLimitYeniBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the id it sought; the
    // block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.cancelCardview;
      MaterialCardView cancelCardview = ViewBindings.findChildViewById(rootView, id);
      if (cancelCardview == null) {
        break missingId;
      }

      id = R.id.data_card;
      MaterialCardView dataCard = ViewBindings.findChildViewById(rootView, id);
      if (dataCard == null) {
        break missingId;
      }

      id = R.id.from;
      AppCompatTextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.radiogrup;
      RadioGroup radiogrup = ViewBindings.findChildViewById(rootView, id);
      if (radiogrup == null) {
        break missingId;
      }

      id = R.id.rd1;
      RadioButton rd1 = ViewBindings.findChildViewById(rootView, id);
      if (rd1 == null) {
        break missingId;
      }

      id = R.id.rd2;
      RadioButton rd2 = ViewBindings.findChildViewById(rootView, id);
      if (rd2 == null) {
        break missingId;
      }

      id = R.id.rd3;
      RadioButton rd3 = ViewBindings.findChildViewById(rootView, id);
      if (rd3 == null) {
        break missingId;
      }

      id = R.id.rd4;
      RadioButton rd4 = ViewBindings.findChildViewById(rootView, id);
      if (rd4 == null) {
        break missingId;
      }

      id = R.id.save_cardview;
      MaterialCardView saveCardview = ViewBindings.findChildViewById(rootView, id);
      if (saveCardview == null) {
        break missingId;
      }

      id = R.id.value_edittext;
      AppCompatEditText valueEdittext = ViewBindings.findChildViewById(rootView, id);
      if (valueEdittext == null) {
        break missingId;
      }

      id = R.id.value_linearlayout;
      LinearLayoutCompat valueLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLinearlayout == null) {
        break missingId;
      }

      // The root is cast only once every child is found, so a root that is not a MaterialCardView
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityBatteryLimitYeniBinding((MaterialCardView) rootView, adViewContainer,
          cancelCardview, dataCard, from, radiogrup, rd1, rd2, rd3, rd4, saveCardview, valueEdittext,
          valueLinearlayout);
    }
    // getResourceName gives package:type/entry form, so a missing rd2 yields a message ending in
    // id/rd2 after the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
