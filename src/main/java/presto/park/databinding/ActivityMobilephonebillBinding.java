/*
 * Holds a reference to the app bar of the activity_mobilephonebill layout, together with its
 * CoordinatorLayout root. Both inflate overloads build the view tree and then bind finds the app
 * bar. bind can also be called alone on a tree that already exists. If that lookup fails, bind
 * throws with the ID's resource name instead of returning a half-filled instance.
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

public final class ActivityMobilephonebillBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myAppbar;

  private ActivityMobilephonebillBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout myAppbar) {
    this.rootView = rootView;
    this.myAppbar = myAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobilephonebillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobilephonebillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_mobilephonebill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobilephonebillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a layout whose top view is not a
      // CoordinatorLayout fails here with ClassCastException.
      return new ActivityMobilephonebillBinding((CoordinatorLayout) rootView, myAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
