/*
 * Holds typed references to the app bar, floating action button and list view of the
 * activity_payment_method layout, plus its CoordinatorLayout root. Both inflate overloads build
 * the view tree and pass it to bind. bind can also be called alone on a tree that already exists.
 * bind resolves the three children in a fixed order, and construction happens only when all of
 * them are found. The first missing ID ends bind with an exception that names it. Callers get a
 * list view ready for an adapter and a button ready for a click listener, without casting
 * themselves.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import presto.park.R;

public final class ActivityPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myPaymentMethodAppbar;

  @NonNull
  public final FloatingActionButton paymentMethodFab;

  @NonNull
  public final ListView paymentMethodList;

  private ActivityPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout myPaymentMethodAppbar, @NonNull FloatingActionButton paymentMethodFab,
      @NonNull ListView paymentMethodList) {
    this.rootView = rootView;
    this.myPaymentMethodAppbar = myPaymentMethodAppbar;
    this.paymentMethodFab = paymentMethodFab;
    this.paymentMethodList = paymentMethodList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added with addView
    // below, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.myPaymentMethodAppbar;
      AppBarLayout myPaymentMethodAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myPaymentMethodAppbar == null) {
        break missingId;
      }

      // IDs with underscores become camel case fields, so payment_method_fab is stored as
      // paymentMethodFab and payment_method_List as paymentMethodList.
      id = R.id.payment_method_fab;
      FloatingActionButton paymentMethodFab = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodFab == null) {
        break missingId;
      }

      id = R.id.payment_method_List;
      ListView paymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodList == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast throws ClassCastException if
      // the layout's top view is not a CoordinatorLayout.
      return new ActivityPaymentMethodBinding((CoordinatorLayout) rootView,
          myPaymentMethodAppbar, paymentMethodFab, paymentMethodList);
    }
    // Since id is set before each search, a missing payment_method_List yields its resource name
    // here even though the two earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
