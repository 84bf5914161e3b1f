/*
 * Binds the add-payment-method layout: two text views and three containers that group the card,
 * mobile-bill and SEPA options. Inflate builds the layout and passes its root to bind. Bind finds
 * the five children by id and either constructs the binding or throws, naming the first absent
 * view. The same ids, account_edit_paymentmethod and account_edit_tarif, are also looked up in
 * ContentEditAccountBinding.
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

public final class ContentAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountEditPaymentmethod;

  @NonNull
  public final TextView accountEditTarif;

  @NonNull
  public final LinearLayout addPaymentMethodCreditcardLayout;

  @NonNull
  public final LinearLayout addPaymentMethodMobilebillLayout;

  @NonNull
  public final LinearLayout addPaymentMethodSepaLayout;

  /**
   * Private, so the only instances are those bind creates, each with all five children already
   * checked for null.
   */
  private ContentAddPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountEditPaymentmethod, @NonNull TextView accountEditTarif,
      @NonNull LinearLayout addPaymentMethodCreditcardLayout,
      @NonNull LinearLayout addPaymentMethodMobilebillLayout,
      @NonNull LinearLayout addPaymentMethodSepaLayout) {
    this.rootView = rootView;
    this.accountEditPaymentmethod = accountEditPaymentmethod;
    this.accountEditTarif = accountEditTarif;
    this.addPaymentMethodCreditcardLayout = addPaymentMethodCreditcardLayout;
    this.addPaymentMethodMobilebillLayout = addPaymentMethodMobilebillLayout;
    this.addPaymentMethodSepaLayout = addPaymentMethodSepaLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout parameters here, because the flag is always false. Attachment is
    // the separate addView step, which needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.content_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labelled block, leaving id set to the view that was not
    // found. Lookups after the failed one are never attempted, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.account_edit_paymentmethod;
      TextView accountEditPaymentmethod = ViewBindings.findChildViewById(rootView, id);
      if (accountEditPaymentmethod == null) {
        break missingId;
      }

      id = R.id.account_edit_tarif;
      TextView accountEditTarif = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTarif == null) {
        break missingId;
      }

      // The three layout lookups run last, so if a text view and a layout are both absent, the
      // text view's id is the one reported.
      id = R.id.add_payment_method_creditcard_layout;
      LinearLayout addPaymentMethodCreditcardLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodCreditcardLayout == null) {
        break missingId;
      }

      id = R.id.add_payment_method_mobilebill_layout;
      LinearLayout addPaymentMethodMobilebillLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodMobilebillLayout == null) {
        break missingId;
      }

      id = R.id.add_payment_method_sepa_layout;
      LinearLayout addPaymentMethodSepaLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodSepaLayout == null) {
        break missingId;
      }

      // Only reachable when every lookup returned a view. If the root is not a ConstraintLayout,
      // the cast throws ClassCastException.
      return new ContentAddPaymentMethodBinding((ConstraintLayout) rootView,
          accountEditPaymentmethod, accountEditTarif, addPaymentMethodCreditcardLayout,
          addPaymentMethodMobilebillLayout, addPaymentMethodSepaLayout);
    }
    // Translates the leftover id into a readable resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
