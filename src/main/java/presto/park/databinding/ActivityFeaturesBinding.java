/*
 * Binds the activity_features layout, rooted at a ConstraintLayout, to its single Button. Both
 * inflate overloads end in bind, which either finds that button or throws a NullPointerException
 * carrying the button's resource name.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

/**
 * Represents activity_features layout
 */
public final class ActivityFeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btngoforit;

  private ActivityFeaturesBinding(@NonNull ConstraintLayout rootView, @NonNull Button btngoforit) {
    this.rootView = rootView;
    this.btngoforit = btngoforit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only provides layout parameters.
    // The addView below does the attaching and requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btngoforit;
      Button btngoforit = ViewBindings.findChildViewById(rootView, id);
      if (btngoforit == null) {
        break missingId;
      }

      // Reached only when the button exists. The cast expects the root passed to bind to be a
      // ConstraintLayout.
      return new ActivityFeaturesBinding((ConstraintLayout) rootView, btngoforit);
    }
    // With only one lookup, id here is always R.id.btngoforit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
