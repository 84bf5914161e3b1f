/*
 * Binds the content_account_edit form layout, whose ScrollView root wraps a LinearLayout of
 * account inputs: eight EditText fields, an AutoCompleteTextView for email and a Spinner for
 * language. inflate builds the tree, and bind resolves eleven children one by one before adding
 * the root itself as accountWrapper. A layout lacking any required child id makes bind throw, so
 * no field is null once the binding exists.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

/**
 * Generated class for locking Views to variables.
 */
public final class ContentAccountEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText accountCif;

  @NonNull
  public final EditText accountCity;

  @NonNull
  public final EditText accountCompany;

  @NonNull
  public final AutoCompleteTextView accountEmail;

  @NonNull
  public final LinearLayout accountForm;

  @NonNull
  public final Spinner accountLanguage;

  @NonNull
  public final EditText accountLastname;

  @NonNull
  public final EditText accountPlz;

  @NonNull
  public final EditText accountStreet;

  @NonNull
  public final EditText accountSurname;

  @NonNull
  public final EditText accountVat;

  @NonNull
  public final ScrollView accountWrapper;

  /**
   * Takes thirteen views in a fixed order, with rootView and accountWrapper both receiving the
   * same ScrollView. Mixing up any of the eight EditText parameters would compile but swap fields.
   */
  private ContentAccountEditBinding(@NonNull ScrollView rootView, @NonNull EditText accountCif,
      @NonNull EditText accountCity, @NonNull EditText accountCompany,
      @NonNull AutoCompleteTextView accountEmail, @NonNull LinearLayout accountForm,
      @NonNull Spinner accountLanguage, @NonNull EditText accountLastname,
      @NonNull EditText accountPlz, @NonNull EditText accountStreet, @NonNull EditText accountSurname,
      @NonNull EditText accountVat, @NonNull ScrollView accountWrapper) {
    this.rootView = rootView;
    this.accountCif = accountCif;
    this.accountCity = accountCity;
    this.accountCompany = accountCompany;
    this.accountEmail = accountEmail;
    this.accountForm = accountForm;
    this.accountLanguage = accountLanguage;
    this.accountLastname = accountLastname;
    this.accountPlz = accountPlz;
    this.accountStreet = accountStreet;
    this.accountSurname = accountSurname;
    this.accountVat = accountVat;
    this.accountWrapper = accountWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    // Otherwise the binding wraps the inflated root, never the parent.
    View root = inflater.inflate(R.layout.content_account_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAccountEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run alphabetically by id, from account_cif to account_vat. A layout missing both
      // account_city and account_vat reports account_city, the earlier one.
      id = R.id.account_cif;
      EditText accountCif = ViewBindings.findChildViewById(rootView, id);
      if (accountCif == null) {
        break missingId;
      }

      id = R.id.account_city;
      EditText accountCity = ViewBindings.findChildViewById(rootView, id);
      if (accountCity == null) {
        break missingId;
      }

      id = R.id.account_company;
      EditText accountCompany = ViewBindings.findChildViewById(rootView, id);
      if (accountCompany == null) {
        break missingId;
      }

      id = R.id.account_email;
      AutoCompleteTextView accountEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountEmail == null) {
        break missingId;
      }

      id = R.id.account_form;
      // account_form is required like every other child. The fields nested inside it are still
      // found straight from the root, because the search covers the whole tree below rootView.
      LinearLayout accountForm = ViewBindings.findChildViewById(rootView, id);
      if (accountForm == null) {
        break missingId;
      }

      id = R.id.account_language;
      Spinner accountLanguage = ViewBindings.findChildViewById(rootView, id);
      if (accountLanguage == null) {
        break missingId;
      }

      id = R.id.account_lastname;
      EditText accountLastname = ViewBindings.findChildViewById(rootView, id);
      if (accountLastname == null) {
        break missingId;
      }

      id = R.id.account_plz;
      EditText accountPlz = ViewBindings.findChildViewById(rootView, id);
      if (accountPlz == null) {
        break missingId;
      }

      id = R.id.account_street;
      EditText accountStreet = ViewBindings.findChildViewById(rootView, id);
      if (accountStreet == null) {
        break missingId;
      }

      id = R.id.account_surname;
      EditText accountSurname = ViewBindings.findChildViewById(rootView, id);
      if (accountSurname == null) {
        break missingId;
      }

      id = R.id.account_vat;
      EditText accountVat = ViewBindings.findChildViewById(rootView, id);
      if (accountVat == null) {
        break missingId;
      }

      // The root cast to ScrollView is the same object getRoot returns. It is taken only after all
      // eleven lookups succeed, so a missing child never reaches this cast.
      ScrollView accountWrapper = (ScrollView) rootView;

      return new ContentAccountEditBinding((ScrollView) rootView, accountCif, accountCity,
          accountCompany, accountEmail, accountForm, accountLanguage, accountLastname, accountPlz,
          accountStreet, accountSurname, accountVat, accountWrapper);
    }
    // If getResourceName cannot resolve the id, it throws Resources.NotFoundException instead of
    // this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
