/*
 * Binds activity_add_bank_account: a CoordinatorLayout root holding an AppBarLayout and a
 * FloatingActionButton. inflate produces the root and hands it to bind. bind looks up myAppbar
 * before sepa_fab and either constructs the binding or throws NullPointerException naming the
 * first id not found.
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

public final class ActivityAddBankAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final FloatingActionButton sepaFab;

  /**
   * Only bind calls this, passing views it has already checked.
   */
  private ActivityAddBankAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout myAppbar, @NonNull FloatingActionButton sepaFab) {
    this.rootView = rootView;
    this.myAppbar = myAppbar;
    this.sepaFab = sepaFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives an unattached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the returned view; attachToParent is honoured by the addView
    // below instead.
    View root = inflater.inflate(R.layout.activity_add_bank_account, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBankAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // Reached only once the app bar was found, so a failure here reports sepa_fab.
      id = R.id.sepa_fab;
      FloatingActionButton sepaFab = ViewBindings.findChildViewById(rootView, id);
      if (sepaFab == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout as the layout's top element.
      return new ActivityAddBankAccountBinding((CoordinatorLayout) rootView, myAppbar, sepaFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
