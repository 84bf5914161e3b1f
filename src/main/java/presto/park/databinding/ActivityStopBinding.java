/*
 * Turns the activity_stop layout into a typed holder of eighteen required views plus its
 * CoordinatorLayout root. Callers either call inflate, which builds the layout and then hands the
 * result to bind, or call bind directly on a view tree that already exists. bind looks each view
 * up by id in a fixed order. It fails with a NullPointerException naming the first id it cannot
 * find, so a returned instance always has every field set. Instances are immutable, and the fields
 * are public for direct use by whatever code owns the screen.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;
import presto.park.seekarc.SeekArc;

/**
 * Instances come only from bind, because the constructor is private, and both inflate overloads
 * end in bind.
 */
public final class ActivityStopBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout rather than
   * a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout actionView;

  @NonNull
  public final ImageButton minuteMaxBtn;

  @NonNull
  public final ImageButton minuteMinus;

  @NonNull
  public final ImageButton minutePlus;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final LinearLayout prolongView;

  @NonNull
  public final TextView stopCity;

  @NonNull
  public final LinearLayout stopNotPossible;

  @NonNull
  public final ImageButton stopProlongBtn;

  @NonNull
  public final SeekArc stopSeekArc;

  @NonNull
  public final TextView stopSeekArcProgress;

  @NonNull
  public final ImageButton stopStopBtn;

  @NonNull
  public final LinearLayout stopView;

  @NonNull
  public final LinearLayout stopWheel;

  @NonNull
  public final TextView stopmaxduraValidToDay;

  @NonNull
  public final TextView stopmaxdurafee;

  @NonNull
  public final TextView stopmaxduramaxPrice;

  @NonNull
  public final TextView stoppriceModifier;

  /**
   * Stores views that bind has already found and null-checked, and does no lookups itself. The
   * arguments are positional, so their order must match the field list exactly.
   */
  private ActivityStopBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actionView, @NonNull ImageButton minuteMaxBtn,
      @NonNull ImageButton minuteMinus, @NonNull ImageButton minutePlus,
      @NonNull AppBarLayout myAppbar, @NonNull LinearLayout prolongView,
      @NonNull TextView stopCity, @NonNull LinearLayout stopNotPossible,
      @NonNull ImageButton stopProlongBtn, @NonNull SeekArc stopSeekArc,
      @NonNull TextView stopSeekArcProgress, @NonNull ImageButton stopStopBtn,
      @NonNull LinearLayout stopView, @NonNull LinearLayout stopWheel,
      @NonNull TextView stopmaxduraValidToDay, @NonNull TextView stopmaxdurafee,
      @NonNull TextView stopmaxduramaxPrice, @NonNull TextView stoppriceModifier) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.minuteMaxBtn = minuteMaxBtn;
    this.minuteMinus = minuteMinus;
    this.minutePlus = minutePlus;
    this.myAppbar = myAppbar;
    this.prolongView = prolongView;
    this.stopCity = stopCity;
    this.stopNotPossible = stopNotPossible;
    this.stopProlongBtn = stopProlongBtn;
    this.stopSeekArc = stopSeekArc;
    this.stopSeekArcProgress = stopSeekArcProgress;
    this.stopStopBtn = stopStopBtn;
    this.stopView = stopView;
    this.stopWheel = stopWheel;
    this.stopmaxduraValidToDay = stopmaxduraValidToDay;
    this.stopmaxdurafee = stopmaxdurafee;
    this.stopmaxduramaxPrice = stopmaxduramaxPrice;
    this.stoppriceModifier = stoppriceModifier;
  }

  /**
   * Returns the same root object that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the inflated root gets no layout parameters from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static ActivityStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters for the
    // root from that parent without adding it. The add, when wanted, happens just below.
    View root = inflater.inflate(R.layout.activity_stop, parent, false);
    // Setting attachToParent to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks in bind as any other tree.
    return bind(root);
  }

  /**
   * Works on any existing view tree whose root is a CoordinatorLayout and that contains all
   * eighteen ids.
   */
  @NonNull
  public static ActivityStopBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block. That skips the return and lands on the
    // throw below, with id still holding the id that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both minute_Plus and stop_city
      // were absent, id would hold R.id.minute_Plus at the break, and only that name would appear
      // in the message.
      id = R.id.actionView;
      LinearLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.minute_MaxBtn;
      ImageButton minuteMaxBtn = ViewBindings.findChildViewById(rootView, id);
      if (minuteMaxBtn == null) {
        break missingId;
      }

      id = R.id.minute_Minus;
      ImageButton minuteMinus = ViewBindings.findChildViewById(rootView, id);
      if (minuteMinus == null) {
        break missingId;
      }

      id = R.id.minute_Plus;
      ImageButton minutePlus = ViewBindings.findChildViewById(rootView, id);
      if (minutePlus == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.prolongView;
      LinearLayout prolongView = ViewBindings.findChildViewById(rootView, id);
      if (prolongView == null) {
        break missingId;
      }

      id = R.id.stop_city;
      TextView stopCity = ViewBindings.findChildViewById(rootView, id);
      if (stopCity == null) {
        break missingId;
      }

      id = R.id.stopNotPossible;
      LinearLayout stopNotPossible = ViewBindings.findChildViewById(rootView, id);
      if (stopNotPossible == null) {
        break missingId;
      }

      id = R.id.stop_prolongBtn;
      ImageButton stopProlongBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopProlongBtn == null) {
        break missingId;
      }

      id = R.id.stop_seekArc;
      // Typed as the project's SeekArc widget. If the view under stop_seekArc is some other class,
      // the assignment fails with a ClassCastException instead of the missing-view exception.
      SeekArc stopSeekArc = ViewBindings.findChildViewById(rootView, id);
      if (stopSeekArc == null) {
        break missingId;
      }

      id = R.id.stop_seekArcProgress;
      TextView stopSeekArcProgress = ViewBindings.findChildViewById(rootView, id);
      if (stopSeekArcProgress == null) {
        break missingId;
      }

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

      id = R.id.stop_wheel;
      LinearLayout stopWheel = ViewBindings.findChildViewById(rootView, id);
      if (stopWheel == null) {
        break missingId;
      }

      id = R.id.stopmaxduraValidToDay;
      TextView stopmaxduraValidToDay = ViewBindings.findChildViewById(rootView, id);
      if (stopmaxduraValidToDay == null) {
        break missingId;
      }

      id = R.id.stopmaxdurafee;
      TextView stopmaxdurafee = ViewBindings.findChildViewById(rootView, id);
      if (stopmaxdurafee == null) {
        break missingId;
      }

      id = R.id.stopmaxduramaxPrice;
      TextView stopmaxduramaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (stopmaxduramaxPrice == null) {
        break missingId;
      }

      id = R.id.stoppriceModifier;
      TextView stoppriceModifier = ViewBindings.findChildViewById(rootView, id);
      if (stoppriceModifier == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout. Any other root class fails here
      // with a ClassCastException, even after all eighteen lookups have succeeded.
      return new ActivityStopBinding((CoordinatorLayout) rootView, actionView, minuteMaxBtn,
          minuteMinus, minutePlus, myAppbar, prolongView, stopCity, stopNotPossible, stopProlongBtn,
          stopSeekArc, stopSeekArcProgress, stopStopBtn, stopView, stopWheel, stopmaxduraValidToDay,
          stopmaxdurafee, stopmaxduramaxPrice, stoppriceModifier);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message
    // identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
