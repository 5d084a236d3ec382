/*
 * Holds typed references to the MaterialCardView root and the six child views of the
 * recycler_view_item_layout_uc layout, so callers skip repeated id lookups. Both inflate overloads
 * build the view tree and hand its root to bind. bind can also be called alone on a view that is
 * already inflated. It resolves every child by id and throws on the first one it cannot find, so
 * any instance it returns has all fields non-null.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;

public final class RecyclerViewItemLayoutUcBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type is narrowed to MaterialCardView
   * so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView deviceDuration;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceIp;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView deviceName;

  private RecyclerViewItemLayoutUcBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView addButton, @NonNull TextView deviceDuration,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceIp, @NonNull TextView deviceMac,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.deviceDuration = deviceDuration;
    this.deviceIcon = deviceIcon;
    this.deviceIp = deviceIp;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemLayoutUcBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemLayoutUcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. A supplied
    // parent only provides layout params here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.recycler_view_item_layout_uc, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemLayoutUcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. When a break leaves this block, id still names the
    // first view that was not found, in the order these checks run.
    missingId: {
      id = R.id.addButton;
      // Yields null when no matching view exists under rootView. A view with this id but of
      // another type fails with ClassCastException at this assignment.
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.deviceDuration;
      TextView deviceDuration = ViewBindings.findChildViewById(rootView, id);
      if (deviceDuration == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceIp;
      TextView deviceIp = ViewBindings.findChildViewById(rootView, id);
      if (deviceIp == null) {
        break missingId;
      }

      id = R.id.deviceMac;
      TextView deviceMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceMac == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a MaterialCardView.
      return new RecyclerViewItemLayoutUcBinding((MaterialCardView) rootView, addButton,
          deviceDuration, deviceIcon, deviceIp, deviceMac, deviceName);
    }
    // getResourceName gives the package:id/name form. If only deviceMac is absent, the message
    // ends in id/deviceMac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
