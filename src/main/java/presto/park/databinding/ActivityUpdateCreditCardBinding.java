/*
 * Binds the activity_update_credit_card layout into a holder for an ImageView, an AppBarLayout and
 * three EditText fields. Unlike the other bindings here, this layout has a LinearLayout root.
 * inflate builds the tree and hands it to bind. bind looks up each of the five views by id in
 * order and throws a NullPointerException naming the first missing id. The holder only stores
 * references, so reading or checking what is typed into the EditText fields is up to the caller.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityUpdateCreditCardBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns a LinearLayout and bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the capitalised name of its view id, VisaMastercard, rather than a lower-camel
   * form.
   */
  @NonNull
  public final ImageView VisaMastercard;

  @NonNull
  public final EditText creditCardExpireEt;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final EditText registerCardCvc;

  @NonNull
  public final EditText registerCardNumber;

  private ActivityUpdateCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView VisaMastercard, @NonNull EditText creditCardExpireEt,
      @NonNull AppBarLayout myAppbar, @NonNull EditText registerCardCvc,
      @NonNull EditText registerCardNumber) {
    this.rootView = rootView;
    this.VisaMastercard = VisaMastercard;
    this.creditCardExpireEt = creditCardExpireEt;
    this.myAppbar = myAppbar;
    this.registerCardCvc = registerCardCvc;
    this.registerCardNumber = registerCardNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout parameters without
    // attaching it. Attaching, if asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateCreditCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.VisaMastercard;
      ImageView VisaMastercard = ViewBindings.findChildViewById(rootView, id);
      if (VisaMastercard == null) {
        break missingId;
      }

      id = R.id.credit_card_expire_et;
      EditText creditCardExpireEt = ViewBindings.findChildViewById(rootView, id);
      if (creditCardExpireEt == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // registerCardCvc is checked before registerCardNumber, so if both are missing the error
      // names registerCardCvc.
      id = R.id.registerCardCvc;
      EditText registerCardCvc = ViewBindings.findChildViewById(rootView, id);
      if (registerCardCvc == null) {
        break missingId;
      }

      id = R.id.registerCardNumber;
      EditText registerCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (registerCardNumber == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is a CoordinatorLayout or any other class that
      // is not a LinearLayout.
      return new ActivityUpdateCreditCardBinding((LinearLayout) rootView, VisaMastercard,
          creditCardExpireEt, myAppbar, registerCardCvc, registerCardNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
