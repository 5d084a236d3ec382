/*
 * Wraps the activity_hotspot_alarm_dort layout, rooted at a MaterialCardView, in one object
 * holding typed references to thirty-one descendant views: cards, two SwitchCompat views, two
 * ConstraintLayout blocks, text views, images, a divider and seven AppCompatToggleButton views.
 * Either inflate overload produces the root and hands it to bind. bind resolves the ids one by one
 * in a fixed order, stops at the first that is absent and throws NullPointerException carrying
 * that id's resource name. Only when all thirty-one are found does bind call the private
 * constructor, so a live binding has no null fields and no partially filled state.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.renravia.mobilehotspot.R;

public final class ActivityHotspotAlarmDortBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot; bind stores the same object it was given, cast
   * to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public field is final and assigned exactly once in the constructor; they stay non-null
   * for the binding's lifetime, and keeping the binding keeps all these views reachable.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final MaterialCardView alarmCard;

  @NonNull
  public final MaterialCardView alarmCardOff;

  /**
   * Typed SwitchCompat, as is appCompatImageOff; bind casts the found view to this type, so the
   * layout must use a SwitchCompat or a subclass of it for this id.
   */
  @NonNull
  public final SwitchCompat appCompatImageON;

  @NonNull
  public final SwitchCompat appCompatImageOff;

  @NonNull
  public final MaterialCardView cancelCard;

  @NonNull
  public final MaterialCardView cardF;

  @NonNull
  public final MaterialCardView cardM;

  @NonNull
  public final MaterialCardView cardST;

  @NonNull
  public final MaterialCardView cardSun;

  @NonNull
  public final MaterialCardView cardT;

  @NonNull
  public final MaterialCardView cardTH;

  @NonNull
  public final MaterialCardView cardW;

  @NonNull
  public final MaterialDivider dividerAlt;

  @NonNull
  public final ConstraintLayout hotspotOffConst;

  @NonNull
  public final ConstraintLayout hotspotOnConst;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final AppCompatTextView offTimeText;

  @NonNull
  public final AppCompatTextView onTimeText;

  @NonNull
  public final LinearLayoutCompat recuroinglinearlayout;

  @NonNull
  public final MaterialCardView saveCardview;

  @NonNull
  public final TextView textOff;

  @NonNull
  public final TextView textOn;

  /**
   * The seven AppCompatToggleButton fields are looked up last in bind, in the order tog_fr,
   * tog_mon, tog_sat, tog_sun, tog_th, tog_tues, tog_wed, so when several are absent only the
   * earliest of those is reported.
   */
  @NonNull
  public final AppCompatToggleButton togFr;

  @NonNull
  public final AppCompatToggleButton togMon;

  @NonNull
  public final AppCompatToggleButton togSat;

  @NonNull
  public final AppCompatToggleButton togSun;

  @NonNull
  public final AppCompatToggleButton togTh;

  @NonNull
  public final AppCompatToggleButton togTues;

  @NonNull
  public final AppCompatToggleButton togWed;

  /**
   * Private and taking all thirty-two views positionally; since many share a type, swapping two
   * MaterialCardView or toggle arguments would compile yet bind the wrong views, so the argument
   * order in bind must match this list.
   */
  private ActivityHotspotAlarmDortBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout adViewContainer, @NonNull MaterialCardView alarmCard,
      @NonNull MaterialCardView alarmCardOff, @NonNull SwitchCompat appCompatImageON,
      @NonNull SwitchCompat appCompatImageOff, @NonNull MaterialCardView cancelCard,
      @NonNull MaterialCardView cardF, @NonNull MaterialCardView cardM,
      @NonNull MaterialCardView cardST, @NonNull MaterialCardView cardSun,
      @NonNull MaterialCardView cardT, @NonNull MaterialCardView cardTH,
      @NonNull MaterialCardView cardW, @NonNull MaterialDivider dividerAlt,
      @NonNull ConstraintLayout hotspotOffConst, @NonNull ConstraintLayout hotspotOnConst,
      @NonNull ImageView imageView24, @NonNull ImageView imageView25,
      @NonNull AppCompatTextView offTimeText, @NonNull AppCompatTextView onTimeText,
      @NonNull LinearLayoutCompat recuroinglinearlayout, @NonNull MaterialCardView saveCardview,
      @NonNull TextView textOff, @NonNull TextView textOn, @NonNull AppCompatToggleButton togFr,
      @NonNull AppCompatToggleButton togMon, @NonNull AppCompatToggleButton togSat,
      @NonNull AppCompatToggleButton togSun, @NonNull AppCompatToggleButton togTh,
      @NonNull AppCompatToggleButton togTues, @NonNull AppCompatToggleButton togWed) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.alarmCard = alarmCard;
    this.alarmCardOff = alarmCardOff;
    this.appCompatImageON = appCompatImageON;
    this.appCompatImageOff = appCompatImageOff;
    this.cancelCard = cancelCard;
    this.cardF = cardF;
    this.cardM = cardM;
    this.cardST = cardST;
    this.cardSun = cardSun;
    this.cardT = cardT;
    this.cardTH = cardTH;
    this.cardW = cardW;
    this.dividerAlt = dividerAlt;
    this.hotspotOffConst = hotspotOffConst;
    this.hotspotOnConst = hotspotOnConst;
    this.imageView24 = imageView24;
    this.imageView25 = imageView25;
    this.offTimeText = offTimeText;
    this.onTimeText = onTimeText;
    this.recuroinglinearlayout = recuroinglinearlayout;
    this.saveCardview = saveCardview;
    this.textOff = textOff;
    this.textOn = textOn;
    this.togFr = togFr;
    this.togMon = togMon;
    this.togSat = togSat;
    this.togSun = togSun;
    this.togTh = togTh;
    this.togTues = togTues;
    this.togWed = togWed;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower MaterialCardView type, so callers need no cast
   * to use card methods on it.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the root's layout_ attributes from the XML are
   * then not applied, and the caller is responsible for placing getRoot() in a window or
   * container.
   */
  @NonNull
  public static ActivityHotspotAlarmDortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Supplies parent to the inflater only for layout params and never lets the inflater attach, so
   * the add happens explicitly below; passing attachToParent true with a null parent makes addView
   * throw NullPointerException.
   */
  @NonNull
  public static ActivityHotspotAlarmDortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hotspot_alarm_dort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is absent the exception leaves
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHotspotAlarmDortBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this labelled block, leaving id at the id just tried; the
    // block's final statement returns, so the lines after it are reached only by a break.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants and returns null when
      // rootView is not a ViewGroup, so a non-container root would fail at this very first id and
      // be reported as ad_view_container.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.alarm_card;
      MaterialCardView alarmCard = ViewBindings.findChildViewById(rootView, id);
      if (alarmCard == null) {
        break missingId;
      }

      id = R.id.alarm_card_off;
      MaterialCardView alarmCardOff = ViewBindings.findChildViewById(rootView, id);
      if (alarmCardOff == null) {
        break missingId;
      }

      // findChildViewById is generic and the result is cast to SwitchCompat on assignment, so a
      // view with this id but an unrelated class throws ClassCastException rather than taking the
      // missing-view path.
      id = R.id.appCompatImageON;
      SwitchCompat appCompatImageON = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageON == null) {
        break missingId;
      }

      id = R.id.appCompatImageOff;
      SwitchCompat appCompatImageOff = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageOff == null) {
        break missingId;
      }

      id = R.id.cancelCard;
      MaterialCardView cancelCard = ViewBindings.findChildViewById(rootView, id);
      if (cancelCard == null) {
        break missingId;
      }

      id = R.id.cardF;
      MaterialCardView cardF = ViewBindings.findChildViewById(rootView, id);
      if (cardF == null) {
        break missingId;
      }

      id = R.id.cardM;
      MaterialCardView cardM = ViewBindings.findChildViewById(rootView, id);
      if (cardM == null) {
        break missingId;
      }

      id = R.id.cardST;
      MaterialCardView cardST = ViewBindings.findChildViewById(rootView, id);
      if (cardST == null) {
        break missingId;
      }

      id = R.id.cardSun;
      MaterialCardView cardSun = ViewBindings.findChildViewById(rootView, id);
      if (cardSun == null) {
        break missingId;
      }

      id = R.id.cardT;
      MaterialCardView cardT = ViewBindings.findChildViewById(rootView, id);
      if (cardT == null) {
        break missingId;
      }

      id = R.id.cardTH;
      MaterialCardView cardTH = ViewBindings.findChildViewById(rootView, id);
      if (cardTH == null) {
        break missingId;
      }

      id = R.id.cardW;
      MaterialCardView cardW = ViewBindings.findChildViewById(rootView, id);
      if (cardW == null) {
        break missingId;
      }

      id = R.id.divider_alt;
      MaterialDivider dividerAlt = ViewBindings.findChildViewById(rootView, id);
      if (dividerAlt == null) {
        break missingId;
      }

      id = R.id.hotspot_off_const;
      ConstraintLayout hotspotOffConst = ViewBindings.findChildViewById(rootView, id);
      if (hotspotOffConst == null) {
        break missingId;
      }

      id = R.id.hotspot_on_const;
      ConstraintLayout hotspotOnConst = ViewBindings.findChildViewById(rootView, id);
      if (hotspotOnConst == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.off_time_text;
      AppCompatTextView offTimeText = ViewBindings.findChildViewById(rootView, id);
      if (offTimeText == null) {
        break missingId;
      }

      id = R.id.on_time_text;
      AppCompatTextView onTimeText = ViewBindings.findChildViewById(rootView, id);
      if (onTimeText == null) {
        break missingId;
      }

      id = R.id.recuroinglinearlayout;
      LinearLayoutCompat recuroinglinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (recuroinglinearlayout == null) {
        break missingId;
      }

      id = R.id.save_cardview;
      MaterialCardView saveCardview = ViewBindings.findChildViewById(rootView, id);
      if (saveCardview == null) {
        break missingId;
      }

      id = R.id.textOff;
      TextView textOff = ViewBindings.findChildViewById(rootView, id);
      if (textOff == null) {
        break missingId;
      }

      id = R.id.textOn;
      TextView textOn = ViewBindings.findChildViewById(rootView, id);
      if (textOn == null) {
        break missingId;
      }

      id = R.id.tog_fr;
      AppCompatToggleButton togFr = ViewBindings.findChildViewById(rootView, id);
      if (togFr == null) {
        break missingId;
      }

      id = R.id.tog_mon;
      AppCompatToggleButton togMon = ViewBindings.findChildViewById(rootView, id);
      if (togMon == null) {
        break missingId;
      }

      id = R.id.tog_sat;
      AppCompatToggleButton togSat = ViewBindings.findChildViewById(rootView, id);
      if (togSat == null) {
        break missingId;
      }

      id = R.id.tog_sun;
      AppCompatToggleButton togSun = ViewBindings.findChildViewById(rootView, id);
      if (togSun == null) {
        break missingId;
      }

      id = R.id.tog_th;
      AppCompatToggleButton togTh = ViewBindings.findChildViewById(rootView, id);
      if (togTh == null) {
        break missingId;
      }

      id = R.id.tog_tues;
      AppCompatToggleButton togTues = ViewBindings.findChildViewById(rootView, id);
      if (togTues == null) {
        break missingId;
      }

      id = R.id.tog_wed;
      AppCompatToggleButton togWed = ViewBindings.findChildViewById(rootView, id);
      if (togWed == null) {
        break missingId;
      }

      // The root cast comes last, after all thirty-one child lookups, so a root that is not a
      // MaterialCardView fails here with ClassCastException instead of the NullPointerException
      // below.
      return new ActivityHotspotAlarmDortBinding((MaterialCardView) rootView, adViewContainer,
          alarmCard, alarmCardOff, appCompatImageON, appCompatImageOff, cancelCard, cardF, cardM,
          cardST, cardSun, cardT, cardTH, cardW, dividerAlt, hotspotOffConst, hotspotOnConst,
          imageView24, imageView25, offTimeText, onTimeText, recuroinglinearlayout, saveCardview,
          textOff, textOn, togFr, togMon, togSat, togSun, togTh, togTues, togWed);
    }
    // getResourceName renders the id as package:type/entry; if tog_sun alone were missing, id
    // would be R.id.tog_sun and the message would end in id/tog_sun.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing null was dereferenced, so a caller can
    // tell this case apart from an ordinary null access only by its message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
