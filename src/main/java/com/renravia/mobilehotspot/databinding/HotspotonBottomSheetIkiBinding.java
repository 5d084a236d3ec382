/*
 * Wraps the hotspoton_bottom_sheet_iki layout in a typed holder whose public final fields point at
 * eleven child views under a ConstraintLayout root. Callers either inflate the layout through one
 * of the two inflate overloads or pass an already inflated view to bind. Both paths end in bind,
 * the only caller of the private constructor, which looks up each required id in turn and fails at
 * the first one it cannot find. As a result, a holder never exists with a null field.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

public final class HotspotonBottomSheetIkiBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it with its concrete
   * ConstraintLayout type instead of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once from a non-null lookup in bind, so callers can use it
   * without null checks for the life of the holder.
   */
  @NonNull
  public final Button button3;

  @NonNull
  public final Button buttonGeri;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Bound to the id save_cardview, whose spelling differs from the field name, so searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final MaterialCardView saveCardview;

  @NonNull
  public final TextView textVazgec;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Bound to the id timer_edit_text, which is spelled differently from this field.
   */
  @NonNull
  public final EditText timerEditText;

  /**
   * Private so that instances come only from bind, after every view has been found; it just stores
   * the references.
   */
  private HotspotonBottomSheetIkiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button3, @NonNull Button buttonGeri, @NonNull FrameLayout frameLayout2,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout,
      @NonNull MaterialCardView saveCardview, @NonNull TextView textVazgec,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull EditText timerEditText) {
    this.rootView = rootView;
    this.button3 = button3;
    this.buttonGeri = buttonGeri;
    this.frameLayout2 = frameLayout2;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.saveCardview = saveCardview;
    this.textVazgec = textVazgec;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.timerEditText = timerEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotspotonBottomSheetIkiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater has no container to resolve the root's layout_
    // attributes against; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotspotonBottomSheetIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed to false so the parent only supplies layout parameters, and the
    // returned view is the inflated root rather than the parent; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.hotspoton_bottom_sheet_iki, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its @Nullable mark, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotspotonBottomSheetIkiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks follow the field names in alphabetical order, and only the first missing view in
    // that order is reported. For example, if button3 is found but buttonGeri is absent, the block
    // breaks with id holding R.id.buttonGeri.
    missingId: {
      id = R.id.button3;
      // findChildViewById searches beneath rootView and returns null when nothing matches. A view
      // of another class under this id is not reported as missing; it throws ClassCastException at
      // this assignment.
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonGeri;
      Button buttonGeri = ViewBindings.findChildViewById(rootView, id);
      if (buttonGeri == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.save_cardview;
      MaterialCardView saveCardview = ViewBindings.findChildViewById(rootView, id);
      if (saveCardview == null) {
        break missingId;
      }

      id = R.id.textVazgec;
      TextView textVazgec = ViewBindings.findChildViewById(rootView, id);
      if (textVazgec == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.timer_edit_text;
      EditText timerEditText = ViewBindings.findChildViewById(rootView, id);
      if (timerEditText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new HotspotonBottomSheetIkiBinding((ConstraintLayout) rootView, button3, buttonGeri,
          frameLayout2, imageView2, linearLayout, saveCardview, textVazgec, textView2, textView3,
          textView4, timerEditText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
