/*
 * Binds the webview_activity layout, a CoordinatorLayout root containing an AppBarLayout with ID
 * myAddPaymentMethodAppbar, the only child this binding exposes. inflate builds the tree and hands
 * it to bind, which returns a binding only if that app bar is found.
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

public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myAddPaymentMethodAppbar;

  private WebviewActivityBinding(@NonNull CoordinatorLayout rootView,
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
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the CoordinatorLayout is what comes back. Parent only
    // supplies layout params unless attachToParent asks for addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.myAddPaymentMethodAppbar;
      AppBarLayout myAddPaymentMethodAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAddPaymentMethodAppbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after the app bar has been found.
      return new WebviewActivityBinding((CoordinatorLayout) rootView, myAddPaymentMethodAppbar);
    }
    // With a single lookup, id can only be R.id.myAddPaymentMethodAppbar when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
