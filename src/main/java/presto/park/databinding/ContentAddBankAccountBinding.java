/*
 * Wraps one inflated add-bank-account layout and its seven child views. The inflate overloads
 * create the layout and pass its root to bind. Bind looks up each child by id and gives the root
 * and all children to the private constructor. Callers then reach the root through getRoot and the
 * children through the public final fields, which never change afterwards. If any child is absent,
 * bind throws instead of returning a partial binding.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentAddBankAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView VisaMastercard;

  @NonNull
  public final CheckBox bankAccountCheckBox;

  @NonNull
  public final EditText sepaBIC;

  @NonNull
  public final LinearLayout sepaForm;

  @NonNull
  public final EditText sepaIBAN;

  @NonNull
  public final EditText sepaOwner;

  @NonNull
  public final EditText sepaOwnerCompany;

  /**
   * Private, so the only instances are those bind creates after every lookup has returned a
   * non-null view.
   */
  private ContentAddBankAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView VisaMastercard, @NonNull CheckBox bankAccountCheckBox,
      @NonNull EditText sepaBIC, @NonNull LinearLayout sepaForm, @NonNull EditText sepaIBAN,
      @NonNull EditText sepaOwner, @NonNull EditText sepaOwnerCompany) {
    this.rootView = rootView;
    this.VisaMastercard = VisaMastercard;
    this.bankAccountCheckBox = bankAccountCheckBox;
    this.sepaBIC = sepaBIC;
    this.sepaForm = sepaForm;
    this.sepaIBAN = sepaIBAN;
    this.sepaOwner = sepaOwner;
    this.sepaOwnerCompany = sepaOwnerCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so parent only supplies layout parameters and
    // attaching happens on the next step. Passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_add_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddBankAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so the first null lookup breaks out with id
    // naming that view, and the later lookups are skipped. Example: if VisaMastercard and the
    // checkbox are found but sepa_BIC is not, id equals R.id.sepa_BIC when the block is left.
    missingId: {
      id = R.id.VisaMastercard;
      ImageView VisaMastercard = ViewBindings.findChildViewById(rootView, id);
      if (VisaMastercard == null) {
        break missingId;
      }

      id = R.id.bank_account_checkBox;
      CheckBox bankAccountCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountCheckBox == null) {
        break missingId;
      }

      id = R.id.sepa_BIC;
      EditText sepaBIC = ViewBindings.findChildViewById(rootView, id);
      if (sepaBIC == null) {
        break missingId;
      }

      id = R.id.sepa_form;
      LinearLayout sepaForm = ViewBindings.findChildViewById(rootView, id);
      if (sepaForm == null) {
        break missingId;
      }

      id = R.id.sepa_IBAN;
      EditText sepaIBAN = ViewBindings.findChildViewById(rootView, id);
      if (sepaIBAN == null) {
        break missingId;
      }

      id = R.id.sepa_owner;
      EditText sepaOwner = ViewBindings.findChildViewById(rootView, id);
      if (sepaOwner == null) {
        break missingId;
      }

      id = R.id.sepa_owner_company;
      EditText sepaOwnerCompany = ViewBindings.findChildViewById(rootView, id);
      if (sepaOwnerCompany == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new ContentAddBankAccountBinding((ConstraintLayout) rootView, VisaMastercard,
          bankAccountCheckBox, sepaBIC, sepaForm, sepaIBAN, sepaOwner, sepaOwnerCompany);
    }
    // Converts the failing id into its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
