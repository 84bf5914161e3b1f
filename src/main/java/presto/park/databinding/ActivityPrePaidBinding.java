/*
 * Wraps the activity_pre_paid layout so callers reach its app bar and its image view through typed
 * final fields instead of repeated id lookups. Both inflate overloads build the view tree and hand
 * its root to bind. bind finds each required child by id and calls the private constructor only
 * once both are present, so a finished binding holds no null view. getRoot returns the same root
 * object that was passed to bind.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityPrePaidBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final ImageView prepaidSatispay;

  private ActivityPrePaidBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout myAppbar, @NonNull ImageView prepaidSatispay) {
    this.rootView = rootView;
    this.myAppbar = myAppbar;
    this.prepaidSatispay = prepaidSatispay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrePaidBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrePaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here and attachment is done below with addView, so parent only
    // supplies layout params during inflation; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pre_paid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrePaidBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        // Leaving the block here skips the prepaid_satispay lookup, so id still names myAppbar
        // when the message is built.
        break missingId;
      }

      id = R.id.prepaid_satispay;
      ImageView prepaidSatispay = ViewBindings.findChildViewById(rootView, id);
      if (prepaidSatispay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException instead of the missing-view NullPointerException.
      return new ActivityPrePaidBinding((CoordinatorLayout) rootView, myAppbar, prepaidSatispay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
