/*
 * Holds references to the thirteen views of the activity_timer_yeni_iki layout, whose root is a
 * MaterialCardView, as public final fields. Both inflate overloads hand the new root to bind. bind
 * looks each view up by id and builds the object only when all of them exist; otherwise it throws
 * a NullPointerException that names the first id not found. The fields are set once in the private
 * constructor and never change. getRoot returns the same card that was passed to bind.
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

public final class ActivityTimerYeniIkiBinding implements ViewBinding {
  /**
   * This is the layout root, exposed only through getRoot; every public field below is a
   * descendant found inside it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final MaterialCardView cancelCardview;

  @NonNull
  public final MaterialCardView dataCard;

  @NonNull
  public final AppCompatTextView from;

  @NonNull
  public final LinearLayoutCompat linearAlt;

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
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already checked every argument for null.
   */
  private ActivityTimerYeniIkiBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout adViewContainer, @NonNull MaterialCardView cancelCardview,
      @NonNull MaterialCardView dataCard, @NonNull AppCompatTextView from,
      @NonNull LinearLayoutCompat linearAlt, @NonNull RadioGroup radiogrup, @NonNull RadioButton rd1,
      @NonNull RadioButton rd2, @NonNull RadioButton rd3, @NonNull RadioButton rd4,
      @NonNull MaterialCardView saveCardview, @NonNull AppCompatEditText valueEdittext,
      @NonNull LinearLayoutCompat valueLinearlayout) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.cancelCardview = cancelCardview;
    this.dataCard = dataCard;
    this.from = from;
    this.linearAlt = linearAlt;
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
   * The override narrows ViewBinding's View return type to MaterialCardView, so callers can use
   * card methods on the root without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerYeniIkiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root gets no layout params generated from a
    // container, so the caller must place the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerYeniIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand below. When LayoutInflater
    // attaches, it returns the parent rather than the layout root, and bind needs the root.
    // Passing parent still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.activity_timer_yeni_iki, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerYeniIkiBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup. After a break it therefore holds the id of the lookup
    // that failed. Because the checks run in a fixed order, if rd2 and rd4 are both absent, the
    // message names rd2.
    int id;
    // Any break from this labelled block skips the return and falls through to the throw. That
    // gives one failure path for all thirteen lookups.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById searches among rootView's children and their descendants, so a view with
      // this id elsewhere in the window is not found.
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

      id = R.id.linear_alt;
      LinearLayoutCompat linearAlt = ViewBindings.findChildViewById(rootView, id);
      if (linearAlt == null) {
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

      // The cast requires the inflated root to be a MaterialCardView; a root of any other type
      // makes it throw ClassCastException.
      return new ActivityTimerYeniIkiBinding((MaterialCardView) rootView, adViewContainer,
          cancelCardview, dataCard, from, linearAlt, radiogrup, rd1, rd2, rd3, rd4, saveCardview,
          valueEdittext, valueLinearlayout);
    }
    // Turns the numeric id into its full resource name, e.g. "com.renravia.mobilehotspot:id/rd3", so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
