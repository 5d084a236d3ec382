/*
 * Binds the layout_gift_bottom_sheet_uc layout, rooted in a LinearLayout, to a holder with four
 * view fields: two TextView and two Button. Both inflate overloads end in bind, which looks up
 * each id in field-name order and throws NullPointerException naming the first absent id. The
 * private constructor runs only after all four lookups succeed, so no field of a returned holder
 * is null.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

public final class LayoutGiftBottomSheetUcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExit;

  /**
   * Two separate Button fields are kept, each tied to its own id, so a listener set on one does
   * not affect the other.
   */
  @NonNull
  public final Button btnWatchAd;

  /**
   * Bound to the id btnWatchAd_iki, which is spelled differently from this field name.
   */
  @NonNull
  public final Button btnWatchAdIki;

  @NonNull
  public final TextView giftIcon;

  private LayoutGiftBottomSheetUcBinding(@NonNull LinearLayout rootView, @NonNull TextView btnExit,
      @NonNull Button btnWatchAd, @NonNull Button btnWatchAdIki, @NonNull TextView giftIcon) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnWatchAd = btnWatchAd;
    this.btnWatchAdIki = btnWatchAdIki;
    this.giftIcon = giftIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftBottomSheetUcBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftBottomSheetUcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the parent only lends layout parameters; the explicit addView
    // below attaches the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_gift_bottom_sheet_uc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftBottomSheetUcBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks run btnExit, btnWatchAd, btnWatchAd_iki, giftIcon. If btnWatchAd is present but
    // btnWatchAd_iki is absent, id still holds R.id.btnWatchAd_iki when the block exits.
    missingId: {
      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      Button btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.btnWatchAd_iki;
      Button btnWatchAdIki = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAdIki == null) {
        break missingId;
      }

      id = R.id.giftIcon;
      TextView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // here.
      return new LayoutGiftBottomSheetUcBinding((LinearLayout) rootView, btnExit, btnWatchAd,
          btnWatchAdIki, giftIcon);
    }
    // getResourceName turns the stored numeric id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
