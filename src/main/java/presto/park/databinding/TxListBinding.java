/*
 * Binds the tx_list layout, a LinearLayout root holding the nested LinearLayout tmpCity and five
 * text views, exposing each as a final field. inflate only builds the tree from R.layout.tx_list
 * and forwards the root to bind. bind looks up all six children in order before constructing
 * anything, so every field of a returned binding is non-null.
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

public final class TxListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tmpCity;

  @NonNull
  public final TextView txlistCity;

  @NonNull
  public final TextView txlistFrom;

  @NonNull
  public final TextView txlistLicenseplate;

  @NonNull
  public final TextView txlistTo;

  @NonNull
  public final TextView txlistZone;

  /**
   * Reached only from bind, once all six lookups have succeeded.
   */
  private TxListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tmpCity,
      @NonNull TextView txlistCity, @NonNull TextView txlistFrom,
      @NonNull TextView txlistLicenseplate, @NonNull TextView txlistTo,
      @NonNull TextView txlistZone) {
    this.rootView = rootView;
    this.tmpCity = tmpCity;
    this.txlistCity = txlistCity;
    this.txlistFrom = txlistFrom;
    this.txlistLicenseplate = txlistLicenseplate;
    this.txlistTo = txlistTo;
    this.txlistZone = txlistZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not taken from any container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflated LinearLayout as the return value. When attachToParent is
    // true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tx_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Six lookups run in this order, and the first one that returns null decides which ID the
    // error reports.
    missingId: {
      id = R.id.tmp_city;
      LinearLayout tmpCity = ViewBindings.findChildViewById(rootView, id);
      if (tmpCity == null) {
        break missingId;
      }

      id = R.id.txlist_city;
      TextView txlistCity = ViewBindings.findChildViewById(rootView, id);
      if (txlistCity == null) {
        break missingId;
      }

      id = R.id.txlist_from;
      TextView txlistFrom = ViewBindings.findChildViewById(rootView, id);
      if (txlistFrom == null) {
        break missingId;
      }

      id = R.id.txlist_licenseplate;
      TextView txlistLicenseplate = ViewBindings.findChildViewById(rootView, id);
      if (txlistLicenseplate == null) {
        break missingId;
      }

      id = R.id.txlist_to;
      TextView txlistTo = ViewBindings.findChildViewById(rootView, id);
      if (txlistTo == null) {
        break missingId;
      }

      id = R.id.txlist_zone;
      TextView txlistZone = ViewBindings.findChildViewById(rootView, id);
      if (txlistZone == null) {
        break missingId;
      }

      return new TxListBinding((LinearLayout) rootView, tmpCity, txlistCity, txlistFrom,
          txlistLicenseplate, txlistTo, txlistZone);
    }
    // Suppose a root has tmp_city and txlist_city but lacks txlist_from. Then id is
    // R.id.txlist_from here, and txlist_licenseplate, txlist_to and txlist_zone were never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
