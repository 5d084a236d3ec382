/*
 * Binds the splash layout, keeping typed references to its ConstraintLayout root, a GifImageView,
 * an ImageView and two TextViews. inflate builds the tree and passes the root to bind. bind
 * resolves the four children by id and throws NullPointerException naming the first one absent.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renravia.mobilehotspot.R;

import pl.droidsonroids.gif.GifImageView;

public final class SplashBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which keeps the ConstraintLayout type for callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull GifImageView gifImageView,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.imageView = imageView;
    this.textView = textView;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachment off so the returned view is the splash root itself. A given parent
    // contributes layout params only.
    View root = inflater.inflate(R.layout.splash, parent, false);
    // true needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id records the view being sought. After a break, it identifies the
    // missing view for the message below.
    missingId: {
      id = R.id.gifImageView;
      // gifImageView must be a GifImageView or a subclass of it; any other view type with this id
      // throws ClassCastException here.
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the splash layout's top view is not a
      // ConstraintLayout.
      return new SplashBinding((ConstraintLayout) rootView, gifImageView, imageView, textView,
          textView3);
    }
    // With textView3 absent and the other three present, the message ends in id/textView3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
