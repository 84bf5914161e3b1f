/*
 * Wraps a layout whose only bound view is its CoordinatorLayout root, so bind performs no child
 * lookups and only checks and casts the root; both inflate methods end in bind.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import presto.park.R;

public final class ActivityLicensePlateEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityLicensePlateEditBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicensePlateEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicensePlateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself is returned, then added by hand if asked; parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.activity_license_plate_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicensePlateEditBinding bind(@NonNull View rootView) {
    // With no children to check, this explicit null test is the only validation; a null root
    // throws here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CoordinatorLayout throws ClassCastException.
    return new ActivityLicensePlateEditBinding((CoordinatorLayout) rootView);
  }
}
