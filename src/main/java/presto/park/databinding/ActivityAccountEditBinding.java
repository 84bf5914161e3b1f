/*
 * Binds the activity_account_edit layout, whose only required child is an AppBarLayout under a
 * CoordinatorLayout root. inflate creates the view tree and passes its root to bind. bind looks up
 * that one id and either constructs the binding or throws NullPointerException carrying the
 * resource name.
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

public final class ActivityAccountEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myAppbar;

  private ActivityAccountEditBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params from XML are ignored and the returned view is
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned root is the layout itself, not the parent.
    View root = inflater.inflate(R.layout.activity_account_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // Only a successful app-bar lookup reaches this constructor call; the cast requires a
      // CoordinatorLayout root.
      return new ActivityAccountEditBinding((CoordinatorLayout) rootView, myAppbar);
    }
    // Reached only after the app-bar lookup returned null, so id is always R.id.myAppbar here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
