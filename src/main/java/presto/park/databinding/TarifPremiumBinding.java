/*
 * Holds typed references to the four text views in the tarif_premium layout and to its ScrollView
 * root. Creation always goes through bind, called directly or via inflate. bind resolves the views
 * one after another and either returns a complete binding or throws, naming the first ID it could
 * not find.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class TarifPremiumBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView clickuberzahlPremium;

  @NonNull
  public final TextView premiumMonthlyFee;

  @NonNull
  public final TextView premiumTextView;

  @NonNull
  public final TextView premiumticketservicefee;

  private TarifPremiumBinding(@NonNull ScrollView rootView,
      @NonNull TextView clickuberzahlPremium, @NonNull TextView premiumMonthlyFee,
      @NonNull TextView premiumTextView, @NonNull TextView premiumticketservicefee) {
    this.rootView = rootView;
    this.clickuberzahlPremium = clickuberzahlPremium;
    this.premiumMonthlyFee = premiumMonthlyFee;
    this.premiumTextView = premiumTextView;
    this.premiumticketservicefee = premiumticketservicefee;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TarifPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a standalone tree: no parent supplies layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TarifPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the inflated root comes back even when it is
    // attached. Attaching happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.tarif_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TarifPremiumBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is updated before each lookup, so after a break it holds the ID that came back null.
    missingId: {
      id = R.id.clickuberzahl_premium;
      TextView clickuberzahlPremium = ViewBindings.findChildViewById(rootView, id);
      if (clickuberzahlPremium == null) {
        break missingId;
      }

      id = R.id.premium_monthly_fee;
      TextView premiumMonthlyFee = ViewBindings.findChildViewById(rootView, id);
      if (premiumMonthlyFee == null) {
        break missingId;
      }

      id = R.id.premium_textView;
      TextView premiumTextView = ViewBindings.findChildViewById(rootView, id);
      if (premiumTextView == null) {
        break missingId;
      }

      id = R.id.premiumticketservicefee;
      TextView premiumticketservicefee = ViewBindings.findChildViewById(rootView, id);
      if (premiumticketservicefee == null) {
        break missingId;
      }

      return new TarifPremiumBinding((ScrollView) rootView, clickuberzahlPremium, premiumMonthlyFee,
          premiumTextView, premiumticketservicefee);
    }
    // For example, if premium_textView is absent, clickuberzahl_premium and premium_monthly_fee
    // were found and premiumticketservicefee is never checked. The message then carries the
    // resource name of premium_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
