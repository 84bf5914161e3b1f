/*
 * Binds the activity_satispay_preauth layout: a button and a mobile-number field under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind looks up both
 * children and constructs the binding only if both exist.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ActivitySatispayPreauthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button getAuthToken;

  @NonNull
  public final EditText satispayMobile;

  private ActivitySatispayPreauthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button getAuthToken, @NonNull EditText satispayMobile) {
    this.rootView = rootView;
    this.getAuthToken = getAuthToken;
    this.satispayMobile = satispayMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySatispayPreauthBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySatispayPreauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the addView below does it instead, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_satispay_preauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySatispayPreauthBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // getAuthToken is searched first; if it is missing, id stays at R.id.getAuthToken and
    // satispay_mobile is never looked up.
    missingId: {
      id = R.id.getAuthToken;
      Button getAuthToken = ViewBindings.findChildViewById(rootView, id);
      if (getAuthToken == null) {
        break missingId;
      }

      id = R.id.satispay_mobile;
      EditText satispayMobile = ViewBindings.findChildViewById(rootView, id);
      if (satispayMobile == null) {
        break missingId;
      }

      // Both lookups succeeded to get here; the cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new ActivitySatispayPreauthBinding((ConstraintLayout) rootView, getAuthToken,
          satispayMobile);
    }
    // Converts the id of the first missing view into its resource name, used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
