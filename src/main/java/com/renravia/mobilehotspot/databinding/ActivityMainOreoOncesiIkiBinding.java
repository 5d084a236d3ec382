/*
 * Binds the activity_main_oreo_oncesi_iki layout, whose root is a DrawerLayout. It holds nineteen
 * view fields and one nested ToolbarYeniBinding built from the view with id include. inflate
 * builds the tree and passes it to bind. bind finds each child by id in field order, hands the
 * include view to ToolbarYeniBinding.bind, takes mDrawer from the root itself, and throws on the
 * first absent id. mDrawer and getRoot give the same DrawerLayout instance.
 */
package com.renravia.mobilehotspot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.renravia.mobilehotspot.R;

public final class ActivityMainOreoOncesiIkiBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView TextUst;

  /**
   * bind only locates this AdView; nothing here loads an ad into it.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final SwitchCompat apButton;

  @NonNull
  public final AppCompatButton buttonDuzenle;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout constraitAlt;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameUst;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * Holds the nested binding built from the included view, not the raw View found under id
   * include.
   */
  @NonNull
  public final ToolbarYeniBinding include;

  /**
   * Same object as rootView, so getRoot and mDrawer are interchangeable.
   */
  @NonNull
  public final DrawerLayout mDrawer;

  @NonNull
  public final NavigationView mNavigationView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final View view2;

  /**
   * Only bind calls this; include arrives already turned into a ToolbarYeniBinding.
   */
  private ActivityMainOreoOncesiIkiBinding(@NonNull DrawerLayout rootView, @NonNull TextView TextUst,
      @NonNull AdView adView, @NonNull SwitchCompat apButton,
      @NonNull AppCompatButton buttonDuzenle, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout constraitAlt, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout frameUst, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ToolbarYeniBinding include, @NonNull DrawerLayout mDrawer,
      @NonNull NavigationView mNavigationView, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull View view2) {
    this.rootView = rootView;
    this.TextUst = TextUst;
    this.adView = adView;
    this.apButton = apButton;
    this.buttonDuzenle = buttonDuzenle;
    this.checkBox = checkBox;
    this.constraitAlt = constraitAlt;
    this.frameLayout = frameLayout;
    this.frameUst = frameUst;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.include = include;
    this.mDrawer = mDrawer;
    this.mNavigationView = mNavigationView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainOreoOncesiIkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainOreoOncesiIkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root; true would hand bind the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_main_oreo_oncesi_iki, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's DrawerLayout root: its children are searched, while the root
   * itself is used directly as mDrawer.
   */
  @NonNull
  public static ActivityMainOreoOncesiIkiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.TextUst;
      TextView TextUst = ViewBindings.findChildViewById(rootView, id);
      if (TextUst == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The resource id is ap_button while the field is apButton, as with constrait_alt and
      // constraitAlt; error messages use the resource form.
      id = R.id.ap_button;
      SwitchCompat apButton = ViewBindings.findChildViewById(rootView, id);
      if (apButton == null) {
        break missingId;
      }

      id = R.id.buttonDuzenle;
      AppCompatButton buttonDuzenle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDuzenle == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.constrait_alt;
      ConstraintLayout constraitAlt = ViewBindings.findChildViewById(rootView, id);
      if (constraitAlt == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameUst;
      FrameLayout frameUst = ViewBindings.findChildViewById(rootView, id);
      if (frameUst == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View first, so a missing include is reported by id before any nested
      // binding is built.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the include view is known to be non-null; anything ToolbarYeniBinding.bind
      // throws propagates out of this method, since nothing here catches it.
      ToolbarYeniBinding binding_include = ToolbarYeniBinding.bind(include);

      // Taken from rootView rather than looked up, because findChildViewById searches only beneath
      // rootView and never matches the root itself. The cast throws ClassCastException if the root
      // is not a DrawerLayout, before any later lookup runs.
      DrawerLayout mDrawer = (DrawerLayout) rootView;

      id = R.id.mNavigationView;
      NavigationView mNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (mNavigationView == null) {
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with id view2 is accepted.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // rootView is cast to DrawerLayout a second time, giving the same object as mDrawer.
      // Example: if textView5 is absent, id is R.id.textView5 at the break, textView6 and view2
      // are never looked up, and the message names textView5.
      return new ActivityMainOreoOncesiIkiBinding((DrawerLayout) rootView, TextUst, adView,
          apButton, buttonDuzenle, checkBox, constraitAlt, frameLayout, frameUst, imageView,
          imageView2, imageView4, imageView5, binding_include, mDrawer, mNavigationView, textView3,
          textView4, textView5, textView6, view2);
    }
    // Produces a message such as "com.renravia.mobilehotspot:id/include", naming the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, and the exception type is
    // NullPointerException rather than one specific to layouts.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
