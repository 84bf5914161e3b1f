/*
 * Binds activity_add_credit_card: a CoordinatorLayout root with a FloatingActionButton and an
 * AppBarLayout. Creation goes through inflate, bind and then the private constructor. bind checks
 * fab_add_creditcard then myAppbar and throws NullPointerException naming the first one missing,
 * so no binding is built with a null view.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import presto.park.R;

public final class ActivityAddCreditCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddCreditcard;

  @NonNull
  public final AppBarLayout myAppbar;

  /**
   * Stores references from bind, each already null-checked.
   */
  private ActivityAddCreditCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAddCreditcard, @NonNull AppBarLayout myAppbar) {
    this.rootView = rootView;
    this.fabAddCreditcard = fabAddCreditcard;
    this.myAppbar = myAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root is detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflated layout as the return value; asking the inflater to attach
    // would return parent instead.
    View root = inflater.inflate(R.layout.activity_add_credit_card, parent, false);
    // attachToParent true with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCreditCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fab_add_creditcard;
      FloatingActionButton fabAddCreditcard = ViewBindings.findChildViewById(rootView, id);
      if (fabAddCreditcard == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a CoordinatorLayout.
      return new ActivityAddCreditCardBinding((CoordinatorLayout) rootView, fabAddCreditcard,
          myAppbar);
    }
    // For example, with the button present and the app bar absent, id is R.id.myAppbar and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
