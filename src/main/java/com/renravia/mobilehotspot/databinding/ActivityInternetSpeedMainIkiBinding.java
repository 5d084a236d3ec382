/*
 * Holds typed references to the views of the activity_internet_speed_main_iki layout, whose root
 * is a ConstraintLayout. Callers get an instance in one of two ways: they inflate the layout
 * through one of the two inflate methods, or they pass an already inflated view to bind. Both
 * routes end in bind. bind looks up each of the seventeen required children by id in a fixed
 * order. It either builds the object with all of them or throws as soon as one is absent, so a
 * returned binding never holds a null field. The fields are final and are set once in the private
 * constructor.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

public final class ActivityInternetSpeedMainIkiBinding implements ViewBinding {
  /**
   * Private root; callers reach it only through getRoot, which returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is non-null once bind returns, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView connectionQualityText;

  @NonNull
  public final ConstraintLayout constraintUst;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final AppCompatTextView downloadTextView;

  @NonNull
  public final FrameLayout gaugeContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final LinearLayout layoutPing;

  @NonNull
  public final LinearLayout layoutUpload;

  @NonNull
  public final BottomNavigationView navigationBottom;

  @NonNull
  public final AppCompatTextView pingTextView;

  @NonNull
  public final ProgressBar speedProgressBar;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final MaterialCardView statsCard;

  @NonNull
  public final AppCompatTextView uploadTextView;

  /**
   * Private, so the only way to build an instance is through bind, which passes views it has
   * already checked for null.
   */
  private ActivityInternetSpeedMainIkiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView connectionQualityText,
      @NonNull ConstraintLayout constraintUst, @NonNull LinearLayout dataLayout,
      @NonNull AppCompatTextView downloadTextView, @NonNull FrameLayout gaugeContainer,
      @NonNull TextView headerTitle, @NonNull LinearLayout layoutDownload,
      @NonNull LinearLayout layoutPing, @NonNull LinearLayout layoutUpload,
      @NonNull BottomNavigationView navigationBottom, @NonNull AppCompatTextView pingTextView,
      @NonNull ProgressBar speedProgressBar, @NonNull TextView speedValue,
      @NonNull MaterialButton startButton, @NonNull MaterialCardView statsCard,
      @NonNull AppCompatTextView uploadTextView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.connectionQualityText = connectionQualityText;
    this.constraintUst = constraintUst;
    this.dataLayout = dataLayout;
    this.downloadTextView = downloadTextView;
    this.gaugeContainer = gaugeContainer;
    this.headerTitle = headerTitle;
    this.layoutDownload = layoutDownload;
    this.layoutPing = layoutPing;
    this.layoutUpload = layoutUpload;
    this.navigationBottom = navigationBottom;
    this.pingTextView = pingTextView;
    this.speedProgressBar = speedProgressBar;
    this.speedValue = speedValue;
    this.startButton = startButton;
    this.statsCard = statsCard;
    this.uploadTextView = uploadTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root tag are not resolved
   * against any container, and the result is left unattached.
   */
  @NonNull
  public static ActivityInternetSpeedMainIkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the layout is inflated against it so the root gets layout parameters that suit
   * that parent, but attaching is done separately below.
   */
  @NonNull
  public static ActivityInternetSpeedMainIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater.inflate would return the parent
    // instead of the inflated layout, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_internet_speed_main_iki, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as a view supplied from outside.
    return bind(root);
  }

  /**
   * rootView must be this layout's own root. The final cast needs a ConstraintLayout, and the
   * lookups search only beneath rootView, never rootView itself.
   */
  @NonNull
  public static ActivityInternetSpeedMainIkiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps past the return to the error code after the block, with id still
    // holding the id that failed; the return at the block's end is reached only when every lookup
    // succeeded.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the subtrees of rootView's direct children in order and returns
      // the first match, so if two views share an id the earlier one wins; a match of another
      // class fails with ClassCastException at this assignment.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.connectionQualityText;
      TextView connectionQualityText = ViewBindings.findChildViewById(rootView, id);
      if (connectionQualityText == null) {
        break missingId;
      }

      id = R.id.constraint_ust;
      ConstraintLayout constraintUst = ViewBindings.findChildViewById(rootView, id);
      if (constraintUst == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      AppCompatTextView downloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.gaugeContainer;
      FrameLayout gaugeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gaugeContainer == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layoutPing;
      LinearLayout layoutPing = ViewBindings.findChildViewById(rootView, id);
      if (layoutPing == null) {
        break missingId;
      }

      id = R.id.layoutUpload;
      LinearLayout layoutUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpload == null) {
        break missingId;
      }

      id = R.id.navigation_bottom;
      BottomNavigationView navigationBottom = ViewBindings.findChildViewById(rootView, id);
      if (navigationBottom == null) {
        break missingId;
      }

      id = R.id.pingTextView;
      AppCompatTextView pingTextView = ViewBindings.findChildViewById(rootView, id);
      if (pingTextView == null) {
        break missingId;
      }

      id = R.id.speedProgressBar;
      ProgressBar speedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (speedProgressBar == null) {
        break missingId;
      }

      // Example: if the layout lacks speedValue but has every view before it, id is
      // R.id.speedValue at the break, startButton, statsCard and uploadTextView are never looked
      // up, and the message names speedValue.
      id = R.id.speedValue;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.stats_card;
      MaterialCardView statsCard = ViewBindings.findChildViewById(rootView, id);
      if (statsCard == null) {
        break missingId;
      }

      id = R.id.uploadTextView;
      AppCompatTextView uploadTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityInternetSpeedMainIkiBinding((ConstraintLayout) rootView, btnBack,
          connectionQualityText, constraintUst, dataLayout, downloadTextView, gaugeContainer,
          headerTitle, layoutDownload, layoutPing, layoutUpload, navigationBottom, pingTextView,
          speedProgressBar, speedValue, startButton, statsCard, uploadTextView);
    }
    // Turns the numeric id into its full resource name, in the form package:id/name, such as
    // "com.renravia.mobilehotspot:id/btnBack". The message then names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so only the first missing view is reported, even when several
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
