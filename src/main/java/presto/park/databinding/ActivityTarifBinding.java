/*
 * Binds the activity_tarif layout to a holder of its CoordinatorLayout root, an AppBarLayout and a
 * ListView. inflate builds the layout and passes it to bind. bind finds both views by id and
 * throws a NullPointerException naming the first missing one, so a returned instance has every
 * field set.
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

import presto.park.R;

public final class ActivityTarifBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final ListView tarifList;

  private ActivityTarifBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout myAppbar,
      @NonNull ListView tarifList) {
    this.rootView = rootView;
    this.myAppbar = myAppbar;
    this.tarifList = tarifList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTarifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTarifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is decided by the flag below,
    // which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.activity_tarif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTarifBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // myAppbar is checked before tarif_List, so if both are missing the message names myAppbar.
      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.tarif_List;
      ListView tarifList = ViewBindings.findChildViewById(rootView, id);
      if (tarifList == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityTarifBinding((CoordinatorLayout) rootView, myAppbar, tarifList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
