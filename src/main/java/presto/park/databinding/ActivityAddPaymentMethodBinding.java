/*
 * Wraps the inflated activity_add_payment_method layout, whose root is a CoordinatorLayout, and
 * exposes its app bar as a typed field. Callers either go through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind resolves the one
 * required view and then either builds the object or throws, so a returned instance always holds a
 * non-null app bar.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

/**
 * Represents activity_add_payment_method layout file
 */
public final class ActivityAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myAddPaymentMethodAppbar;

  private ActivityAddPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout myAddPaymentMethodAppbar) {
    this.rootView = rootView;
    this.myAddPaymentMethodAppbar = myAddPaymentMethodAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. Attaching
    // is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.myAddPaymentMethodAppbar;
      AppBarLayout myAddPaymentMethodAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAddPaymentMethodAppbar == null) {
        break missingId;
      }

      return new ActivityAddPaymentMethodBinding((CoordinatorLayout) rootView,
          myAddPaymentMethodAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
