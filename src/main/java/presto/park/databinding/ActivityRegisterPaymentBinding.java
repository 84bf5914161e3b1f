/*
 * Binds the activity_register_payment layout: two LinearLayout containers, a plain View, and a
 * TextView under a ConstraintLayout root. Inflation always ends in bind, which looks up the four
 * children in order and constructs the binding only after all are found. The public fields stay
 * fixed after construction, and getRoot returns the root that bind received.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ActivityRegisterPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout registerSatispayView;

  @NonNull
  public final LinearLayout registerSepaView;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.satispay_line, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View satispayLine;

  @NonNull
  public final TextView satispayText;

  private ActivityRegisterPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout registerSatispayView, @NonNull LinearLayout registerSepaView,
      @NonNull View satispayLine, @NonNull TextView satispayText) {
    this.rootView = rootView;
    this.registerSatispayView = registerSatispayView;
    this.registerSepaView = registerSepaView;
    this.satispayLine = satispayLine;
    this.satispayText = satispayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the addView below performs it and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterPaymentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Lookups stop at the first absent id. If register_satispay_view resolves but
    // register_sepa_view does not, id holds R.id.register_sepa_view and satispay_line and
    // satispay_text are never searched.
    missingId: {
      id = R.id.register_satispay_view;
      LinearLayout registerSatispayView = ViewBindings.findChildViewById(rootView, id);
      if (registerSatispayView == null) {
        break missingId;
      }

      id = R.id.register_sepa_view;
      LinearLayout registerSepaView = ViewBindings.findChildViewById(rootView, id);
      if (registerSepaView == null) {
        break missingId;
      }

      id = R.id.satispay_line;
      // A View local imposes no narrower type, so this lookup fails only when the id is absent.
      View satispayLine = ViewBindings.findChildViewById(rootView, id);
      if (satispayLine == null) {
        break missingId;
      }

      id = R.id.satispay_text;
      TextView satispayText = ViewBindings.findChildViewById(rootView, id);
      if (satispayText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new ActivityRegisterPaymentBinding((ConstraintLayout) rootView, registerSatispayView,
          registerSepaView, satispayLine, satispayText);
    }
    // Yields the resource name of the first missing id so the message below can name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
