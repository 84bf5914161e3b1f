/*
 * Wraps the payment_method_list layout so callers get its child views as typed fields instead of
 * looking them up by ID. Either inflate overload builds the view tree and hands its root to bind.
 * bind resolves six children and also exposes the root LinearLayout itself as the list wrapper,
 * and it creates the binding only after every lookup succeeds. The fields are final, so a binding
 * keeps pointing at the same views for as long as it is held.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class PaymentMethodListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton paymentMethodDelete;

  @NonNull
  public final TextView paymentMethodHeader;

  @NonNull
  public final LinearLayout paymentMethodListWrapper;

  @NonNull
  public final ImageView paymentMethodLogo;

  @NonNull
  public final ImageView paymentMethodPersonBlue;

  @NonNull
  public final ImageView paymentMethodPersonWhite;

  @NonNull
  public final TextView paymentMethodSubheader;

  /**
   * Only bind calls this, and only after every view has been found, so no field is ever set to
   * null here.
   */
  private PaymentMethodListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton paymentMethodDelete, @NonNull TextView paymentMethodHeader,
      @NonNull LinearLayout paymentMethodListWrapper, @NonNull ImageView paymentMethodLogo,
      @NonNull ImageView paymentMethodPersonBlue, @NonNull ImageView paymentMethodPersonWhite,
      @NonNull TextView paymentMethodSubheader) {
    this.rootView = rootView;
    this.paymentMethodDelete = paymentMethodDelete;
    this.paymentMethodHeader = paymentMethodHeader;
    this.paymentMethodListWrapper = paymentMethodListWrapper;
    this.paymentMethodLogo = paymentMethodLogo;
    this.paymentMethodPersonBlue = paymentMethodPersonBlue;
    this.paymentMethodPersonWhite = paymentMethodPersonWhite;
    this.paymentMethodSubheader = paymentMethodSubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false keeps the inflated root, not the parent, as the return value, and addView below does
    // the attaching. When attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.payment_method_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.paymentMethod_Delete;
      ImageButton paymentMethodDelete = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDelete == null) {
        break missingId;
      }

      id = R.id.paymentMethod_header;
      TextView paymentMethodHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodHeader == null) {
        break missingId;
      }

      // No lookup here, because the wrapper is the root view itself. id keeps its previous value,
      // and a root that is not a LinearLayout fails with a ClassCastException instead of the
      // missing-view message.
      LinearLayout paymentMethodListWrapper = (LinearLayout) rootView;

      id = R.id.paymentMethod_logo;
      ImageView paymentMethodLogo = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLogo == null) {
        break missingId;
      }

      id = R.id.paymentMethodPersonBlue;
      ImageView paymentMethodPersonBlue = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodPersonBlue == null) {
        break missingId;
      }

      id = R.id.paymentMethodPersonWhite;
      ImageView paymentMethodPersonWhite = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodPersonWhite == null) {
        break missingId;
      }

      id = R.id.paymentMethod_subheader;
      TextView paymentMethodSubheader = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSubheader == null) {
        break missingId;
      }

      return new PaymentMethodListBinding((LinearLayout) rootView, paymentMethodDelete,
          paymentMethodHeader, paymentMethodListWrapper, paymentMethodLogo,
          paymentMethodPersonBlue, paymentMethodPersonWhite, paymentMethodSubheader);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null. For
    // example, if the logo is absent, id is R.id.paymentMethod_logo, and the person icons and
    // subheader are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
