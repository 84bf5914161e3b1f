/*
 * Binds the activity_satispay_payment layout: an amount field, a button, and a status TextView
 * under a ConstraintLayout root. Both inflate overloads end in bind, which resolves the three
 * views in order and builds the binding only when each one is present. The fields are final, so
 * one binding always refers to the views it was built with.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ActivitySatispayPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText satispayAmount;

  @NonNull
  public final Button satispayload;

  @NonNull
  public final TextView satispaymentstatus;

  private ActivitySatispayPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText satispayAmount, @NonNull Button satispayload,
      @NonNull TextView satispaymentstatus) {
    this.rootView = rootView;
    this.satispayAmount = satispayAmount;
    this.satispayload = satispayload;
    this.satispaymentstatus = satispaymentstatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySatispayPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached root that the caller places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySatispayPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only, and attachment happens through addView; attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_satispay_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySatispayPaymentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Three lookups in field order. If satispay_amount and satispayload are found but
    // satispaymentstatus is not, id holds R.id.satispaymentstatus and the message names that
    // entry.
    missingId: {
      id = R.id.satispay_amount;
      EditText satispayAmount = ViewBindings.findChildViewById(rootView, id);
      if (satispayAmount == null) {
        break missingId;
      }

      id = R.id.satispayload;
      Button satispayload = ViewBindings.findChildViewById(rootView, id);
      if (satispayload == null) {
        break missingId;
      }

      id = R.id.satispaymentstatus;
      TextView satispaymentstatus = ViewBindings.findChildViewById(rootView, id);
      if (satispaymentstatus == null) {
        break missingId;
      }

      // Constructs the binding only after all three views were found; a non-ConstraintLayout root
      // throws ClassCastException.
      return new ActivitySatispayPaymentBinding((ConstraintLayout) rootView, satispayAmount,
          satispayload, satispaymentstatus);
    }
    // Resolves the int id of the missing view to its resource name for the message below, which
    // reports a missing view as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
