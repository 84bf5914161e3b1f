/*
 * Binds the activity_accept_agb layout to typed fields: a WebView, a Button and an AppBarLayout
 * under a CoordinatorLayout root. inflate produces the root view and hands it to bind. bind checks
 * the three ids in turn and constructs the binding only when all of them exist. Otherwise it
 * throws NullPointerException naming the first absent id.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityAcceptAgbBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WebView acceptagbwebview;

  @NonNull
  public final Button btnAcceptAgb;

  @NonNull
  public final AppBarLayout myAppbar;

  /**
   * Private, so instances come only from bind, which has already rejected null views.
   */
  private ActivityAcceptAgbBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WebView acceptagbwebview, @NonNull Button btnAcceptAgb,
      @NonNull AppBarLayout myAppbar) {
    this.rootView = rootView;
    this.acceptagbwebview = acceptagbwebview;
    this.btnAcceptAgb = btnAcceptAgb;
    this.myAppbar = myAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptAgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptAgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must not attach here: with true it would return parent, and bind would then
    // search the container instead of the new layout.
    View root = inflater.inflate(R.layout.activity_accept_agb, parent, false);
    // Manual attaching needs a non-null parent; passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptAgbBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.acceptagbwebview;
      WebView acceptagbwebview = ViewBindings.findChildViewById(rootView, id);
      if (acceptagbwebview == null) {
        break missingId;
      }

      id = R.id.btnAcceptAgb;
      Button btnAcceptAgb = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptAgb == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top element is a
      // CoordinatorLayout.
      return new ActivityAcceptAgbBinding((CoordinatorLayout) rootView, acceptagbwebview,
          btnAcceptAgb, myAppbar);
    }
    // id holds the value from the failed lookup, for example R.id.btnAcceptAgb when the WebView
    // was found but the button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
