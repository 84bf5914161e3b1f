/*
 * Binds the activity_barcelona_stop layout, rooted at a ScrollView, to eleven typed fields: text
 * views for price, time and zone, six LinearLayout containers, the app bar and an ImageButton. The
 * short inflate overload delegates to the long one with no parent, and both pass the inflated root
 * to bind, which can also be called on its own. bind looks the views up one after another in a
 * fixed order and builds the object only once every lookup has succeeded, so it never returns a
 * partly filled instance.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

/**
 * Represents activity_barcelona_stop layout file
 */
public final class ActivityBarcelonaStopBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actionView;

  @NonNull
  public final TextView barcelonaCurrentPrice;

  @NonNull
  public final TextView barcelonaCurrentTime;

  @NonNull
  public final LinearLayout barcelonaStopModifierHeaders;

  @NonNull
  public final LinearLayout barcelonaStopModifierValues;

  @NonNull
  public final TextView barcelonaStopZone;

  @NonNull
  public final LinearLayout barcelonaValidToView;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final LinearLayout stopNotPossible;

  @NonNull
  public final ImageButton stopStopBtn;

  @NonNull
  public final LinearLayout stopView;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The constructor itself just stores the references.
   */
  private ActivityBarcelonaStopBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actionView, @NonNull TextView barcelonaCurrentPrice,
      @NonNull TextView barcelonaCurrentTime,
      @NonNull LinearLayout barcelonaStopModifierHeaders,
      @NonNull LinearLayout barcelonaStopModifierValues,
      @NonNull TextView barcelonaStopZone, @NonNull LinearLayout barcelonaValidToView,
      @NonNull AppBarLayout myAppbar, @NonNull LinearLayout stopNotPossible,
      @NonNull ImageButton stopStopBtn, @NonNull LinearLayout stopView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.barcelonaCurrentPrice = barcelonaCurrentPrice;
    this.barcelonaCurrentTime = barcelonaCurrentTime;
    this.barcelonaStopModifierHeaders = barcelonaStopModifierHeaders;
    this.barcelonaStopModifierValues = barcelonaStopModifierValues;
    this.barcelonaStopZone = barcelonaStopZone;
    this.barcelonaValidToView = barcelonaValidToView;
    this.myAppbar = myAppbar;
    this.stopNotPossible = stopNotPossible;
    this.stopStopBtn = stopStopBtn;
    this.stopView = stopView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcelonaStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcelonaStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout parameters. The explicit
    // addView below attaches instead, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barcelona_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcelonaStopBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.actionView;
      // Each step first stores the ID in id and then looks the view up. On null, the break leaves
      // id naming the view that failed, and the code after the block turns that ID into the
      // exception message.
      LinearLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.barcelonaCurrentPrice;
      TextView barcelonaCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaCurrentPrice == null) {
        break missingId;
      }

      id = R.id.barcelonaCurrentTime;
      TextView barcelonaCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaCurrentTime == null) {
        break missingId;
      }

      id = R.id.barcelonaStopModifierHeaders;
      LinearLayout barcelonaStopModifierHeaders = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaStopModifierHeaders == null) {
        break missingId;
      }

      id = R.id.barcelonaStopModifierValues;
      LinearLayout barcelonaStopModifierValues = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaStopModifierValues == null) {
        break missingId;
      }

      id = R.id.barcelonaStopZone;
      TextView barcelonaStopZone = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaStopZone == null) {
        break missingId;
      }

      id = R.id.barcelonaValidToView;
      LinearLayout barcelonaValidToView = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaValidToView == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.stopNotPossible;
      LinearLayout stopNotPossible = ViewBindings.findChildViewById(rootView, id);
      if (stopNotPossible == null) {
        break missingId;
      }

      // The ID keeps its underscore form stop_stopBtn; only the field name is camel-cased.
      id = R.id.stop_stopBtn;
      ImageButton stopStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopStopBtn == null) {
        break missingId;
      }

      id = R.id.stopView;
      LinearLayout stopView = ViewBindings.findChildViewById(rootView, id);
      if (stopView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast assumes the layout root
      // is a ScrollView and throws ClassCastException for any other root passed to bind.
      return new ActivityBarcelonaStopBinding((ScrollView) rootView, actionView,
          barcelonaCurrentPrice, barcelonaCurrentTime, barcelonaStopModifierHeaders,
          barcelonaStopModifierValues, barcelonaStopZone, barcelonaValidToView, myAppbar,
          stopNotPossible, stopStopBtn, stopView);
    }
    // getResourceName turns the failing numeric ID into its full resource name, so the exception
    // text names the view. For example, it ends in id/stopView when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
