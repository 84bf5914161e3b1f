/*
 * Wraps the places_list_item layout, whose binding exposes only its ConstraintLayout root and no
 * child views. Both inflate overloads end in bind, which does a null check and a cast.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import presto.park.R;

public final class PlacesListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PlacesListItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.places_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesListItemBinding bind(@NonNull View rootView) {
    // A null root fails here, before the cast, with a message naming the parameter. A non-null
    // root that is not a ConstraintLayout fails the cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlacesListItemBinding((ConstraintLayout) rootView);
  }
}
