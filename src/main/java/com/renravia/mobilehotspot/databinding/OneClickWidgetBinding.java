/*
 * Wraps the one_click_widget layout, whose root is a LinearLayout holding an ImageView, in a
 * binding with typed fields. Inflating routes through bind, which looks up the image by ID and
 * throws with that ID's name if it is absent.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

/**
 * OneClickWidgetBinding is a utility class for inflating and
 * binding the one click widget layout.
 */
public final class OneClickWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetImg;

  @NonNull
  public final LinearLayout widgetLinearlayout;

  private OneClickWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView widgetImg,
      @NonNull LinearLayout widgetLinearlayout) {
    this.rootView = rootView;
    this.widgetImg = widgetImg;
    this.widgetLinearlayout = widgetLinearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the one_click_widget layout without a parent.
   */
  @NonNull
  public static OneClickWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the one_click_widget layout.
   */
  @NonNull
  public static OneClickWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_click_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views with the corresponding IDs from the XML layout.
   */
  @NonNull
  public static OneClickWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Only widget_img is searched for. The lookup walks the root's children, so the root itself is
    // taken by cast below rather than by ID.
    missingId: {
      id = R.id.widget_img;
      ImageView widgetImg = ViewBindings.findChildViewById(rootView, id);
      if (widgetImg == null) {
        break missingId;
      }

      // widgetLinearlayout is the root cast, not a separate child, so it and rootView hold the
      // same object. The cast fails if the root is not a LinearLayout.
      LinearLayout widgetLinearlayout = (LinearLayout) rootView;

      return new OneClickWidgetBinding((LinearLayout) rootView, widgetImg, widgetLinearlayout);
    }
    // id here can only be widget_img, since that is the one lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
