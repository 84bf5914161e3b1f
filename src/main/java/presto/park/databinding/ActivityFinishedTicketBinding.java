/*
 * Wraps the finished-ticket layout's root CoordinatorLayout and its ten named child views in one
 * object, so callers reach them as typed fields instead of looking each one up by ID. Callers
 * either inflate the layout through one of the two inflate methods, both of which end in bind, or
 * pass an existing root view straight to bind. bind looks up each child in a fixed order. It
 * either builds the object with all of them or throws naming the first one not found, so a
 * returned binding never holds a null view.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityFinishedTicketBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot, so callers can attach it,
   * for example as an activity's content view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bookingTxt;

  @NonNull
  public final TextView finishedCity;

  @NonNull
  public final TextView finishedFee;

  @NonNull
  public final TextView finishedFrom;

  @NonNull
  public final TextView finishedLp;

  @NonNull
  public final TextView finishedPrice;

  @NonNull
  public final TextView finishedTo;

  @NonNull
  public final TextView finishedTotal;

  @NonNull
  public final TextView finishedZone;

  @NonNull
  public final AppBarLayout myAppbar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every view is present.
   */
  private ActivityFinishedTicketBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bookingTxt, @NonNull TextView finishedCity, @NonNull TextView finishedFee,
      @NonNull TextView finishedFrom, @NonNull TextView finishedLp, @NonNull TextView finishedPrice,
      @NonNull TextView finishedTo, @NonNull TextView finishedTotal, @NonNull TextView finishedZone,
      @NonNull AppBarLayout myAppbar) {
    this.rootView = rootView;
    this.bookingTxt = bookingTxt;
    this.finishedCity = finishedCity;
    this.finishedFee = finishedFee;
    this.finishedFrom = finishedFrom;
    this.finishedLp = finishedLp;
    this.finishedPrice = finishedPrice;
    this.finishedTo = finishedTo;
    this.finishedTotal = finishedTotal;
    this.finishedZone = finishedZone;
    this.myAppbar = myAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinishedTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishedTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when the caller asked to attach, so the root view itself comes back
    // rather than the parent, while parent still supplies layout parameters; attaching then
    // happens by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_finished_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout lacking any expected ID throws here, before the
    // caller ever gets the binding.
    return bind(root);
  }

  @NonNull
  public static ActivityFinishedTicketBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // id is reassigned before each lookup so that after a break it still holds the ID that failed;
    // for example, if finished_fee is absent, the first two lookups succeed, id ends as
    // R.id.finished_fee, and the message names that resource.
    missingId: {
      id = R.id.booking_txt;
      TextView bookingTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookingTxt == null) {
        break missingId;
      }

      id = R.id.finished_city;
      TextView finishedCity = ViewBindings.findChildViewById(rootView, id);
      if (finishedCity == null) {
        break missingId;
      }

      id = R.id.finished_fee;
      TextView finishedFee = ViewBindings.findChildViewById(rootView, id);
      if (finishedFee == null) {
        break missingId;
      }

      id = R.id.finished_from;
      TextView finishedFrom = ViewBindings.findChildViewById(rootView, id);
      if (finishedFrom == null) {
        break missingId;
      }

      id = R.id.finished_lp;
      TextView finishedLp = ViewBindings.findChildViewById(rootView, id);
      if (finishedLp == null) {
        break missingId;
      }

      id = R.id.finished_price;
      TextView finishedPrice = ViewBindings.findChildViewById(rootView, id);
      if (finishedPrice == null) {
        break missingId;
      }

      id = R.id.finished_to;
      TextView finishedTo = ViewBindings.findChildViewById(rootView, id);
      if (finishedTo == null) {
        break missingId;
      }

      id = R.id.finished_total;
      TextView finishedTotal = ViewBindings.findChildViewById(rootView, id);
      if (finishedTotal == null) {
        break missingId;
      }

      id = R.id.finished_zone;
      TextView finishedZone = ViewBindings.findChildViewById(rootView, id);
      if (finishedZone == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type raises
      // ClassCastException here even when all child views were found.
      return new ActivityFinishedTicketBinding((CoordinatorLayout) rootView, bookingTxt,
          finishedCity, finishedFee, finishedFrom, finishedLp, finishedPrice, finishedTo,
          finishedTotal, finishedZone, myAppbar);
    }
    // Reached only through a break, so id is always assigned here; getResourceName turns the
    // integer ID into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
