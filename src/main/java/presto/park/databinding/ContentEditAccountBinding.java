/*
 * Binds the edit-account layout, whose root is a LinearLayout rather than the ConstraintLayout
 * used by the other bindings. It exposes eight required children: three row containers for
 * payment, settings and tariff, plus five text views. Inflate builds the layout and calls bind.
 * Bind resolves all eight children in a fixed order and throws on the first one missing. Because
 * the fields are final, each binding stays tied to the views it was built with.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentEditAccountBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and bind requires the root view to be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountEditPaymentLayout;

  @NonNull
  public final TextView accountEditPaymentmethod;

  @NonNull
  public final LinearLayout accountEditSettingsLayout;

  @NonNull
  public final TextView accountEditTarif;

  @NonNull
  public final LinearLayout accountEditTarifLayout;

  @NonNull
  public final TextView editAccountDetails;

  @NonNull
  public final TextView editAccountHolder;

  @NonNull
  public final TextView editSecondAccountDetails;

  /**
   * Only bind invokes this, after each of the eight views has been found.
   */
  private ContentEditAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountEditPaymentLayout, @NonNull TextView accountEditPaymentmethod,
      @NonNull LinearLayout accountEditSettingsLayout, @NonNull TextView accountEditTarif,
      @NonNull LinearLayout accountEditTarifLayout, @NonNull TextView editAccountDetails,
      @NonNull TextView editAccountHolder, @NonNull TextView editSecondAccountDetails) {
    this.rootView = rootView;
    this.accountEditPaymentLayout = accountEditPaymentLayout;
    this.accountEditPaymentmethod = accountEditPaymentmethod;
    this.accountEditSettingsLayout = accountEditSettingsLayout;
    this.accountEditTarif = accountEditTarif;
    this.accountEditTarifLayout = accountEditTarifLayout;
    this.editAccountDetails = editAccountDetails;
    this.editAccountHolder = editAccountHolder;
    this.editSecondAccountDetails = editSecondAccountDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout parameters only, because the attach flag passed here is always
    // false. A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_edit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEditAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id first, so breaking on a null lookup leaves id pointing at the view
    // that failed. Example: with the two payment views and the settings layout present but
    // account_edit_tarif absent, id holds R.id.account_edit_tarif and the last four lookups are
    // skipped.
    missingId: {
      id = R.id.account_edit_payment_layout;
      LinearLayout accountEditPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountEditPaymentLayout == null) {
        break missingId;
      }

      id = R.id.account_edit_paymentmethod;
      TextView accountEditPaymentmethod = ViewBindings.findChildViewById(rootView, id);
      if (accountEditPaymentmethod == null) {
        break missingId;
      }

      id = R.id.account_edit_settings_layout;
      LinearLayout accountEditSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountEditSettingsLayout == null) {
        break missingId;
      }

      id = R.id.account_edit_tarif;
      TextView accountEditTarif = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTarif == null) {
        break missingId;
      }

      id = R.id.account_edit_tarif_layout;
      LinearLayout accountEditTarifLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTarifLayout == null) {
        break missingId;
      }

      id = R.id.edit_account_details;
      TextView editAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (editAccountDetails == null) {
        break missingId;
      }

      id = R.id.edit_account_holder;
      TextView editAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (editAccountHolder == null) {
        break missingId;
      }

      id = R.id.edit_second_account_details;
      TextView editSecondAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (editSecondAccountDetails == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires a LinearLayout root and
      // throws ClassCastException otherwise.
      return new ContentEditAccountBinding((LinearLayout) rootView, accountEditPaymentLayout,
          accountEditPaymentmethod, accountEditSettingsLayout, accountEditTarif,
          accountEditTarifLayout, editAccountDetails, editAccountHolder, editSecondAccountDetails);
    }
    // Names the failing id via its resource entry so the NullPointerException message points to
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
