/*
 * Binds the activity_checkout layout, rooted at a CoordinatorLayout, to an amount input, a balance
 * text, the app bar and a nested binding for an included Google Pay button. Inflation always ends
 * in bind, which resolves the views in order and throws on the first missing one. Unlike the plain
 * views, the button's view is handed to PayWithGooglepayButtonBinding.bind, and the binding that
 * call returns is what this class stores, so googlePayButton is a binding object rather than a
 * View.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

/**
 * Represents the activity_checkout xml layout file
 */
public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText googlePayAmount;

  @NonNull
  public final PayWithGooglepayButtonBinding googlePayButton;

  @NonNull
  public final TextView googlepayaccountbalance;

  @NonNull
  public final AppBarLayout myAddPaymentMethodAppbar;

  private ActivityCheckoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText googlePayAmount,
      @NonNull PayWithGooglepayButtonBinding googlePayButton,
      @NonNull TextView googlepayaccountbalance,
      @NonNull AppBarLayout myAddPaymentMethodAppbar) {
    this.rootView = rootView;
    this.googlePayAmount = googlePayAmount;
    this.googlePayButton = googlePayButton;
    this.googlepayaccountbalance = googlepayaccountbalance;
    this.myAddPaymentMethodAppbar = myAddPaymentMethodAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout parameters here. Attaching happens below, so a null
    // parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.googlePayAmount;
      EditText googlePayAmount = ViewBindings.findChildViewById(rootView, id);
      if (googlePayAmount == null) {
        break missingId;
      }

      id = R.id.googlePayButton;
      // Looked up as a plain View because it is the root of an included layout that gets its own
      // binding in the next step.
      View googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a view. Any
      // exception thrown inside that call propagates from it instead of going through this
      // method's missing-ID message.
      PayWithGooglepayButtonBinding binding_googlePayButton = PayWithGooglepayButtonBinding.bind(googlePayButton);

      id = R.id.googlepayaccountbalance;
      TextView googlepayaccountbalance = ViewBindings.findChildViewById(rootView, id);
      if (googlepayaccountbalance == null) {
        break missingId;
      }

      id = R.id.myAddPaymentMethodAppbar;
      AppBarLayout myAddPaymentMethodAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAddPaymentMethodAppbar == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a CoordinatorLayout, as the return type of
      // getRoot promises.
      return new ActivityCheckoutBinding((CoordinatorLayout) rootView, googlePayAmount,
          binding_googlePayButton, googlepayaccountbalance, myAddPaymentMethodAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
