/*
 * Binds the tarif_fairuse layout, a ScrollView holding five text views, to final fields so screen
 * code can set their contents without repeated ID lookups. inflate creates the tree from
 * R.layout.tarif_fairuse and passes the root to bind. bind looks up the five views in a fixed
 * order and throws on the first one that is absent, so a returned binding always has every field
 * set.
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

public final class TarifFairuseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView clickgratisCity;

  @NonNull
  public final TextView clickuberzahlFairuse;

  @NonNull
  public final TextView fairuseTextView;

  @NonNull
  public final TextView fairusegratistickets;

  @NonNull
  public final TextView fairusetxfee;

  /**
   * Private, so instances come only from bind, which has already checked each argument.
   */
  private TarifFairuseBinding(@NonNull ScrollView rootView, @NonNull TextView clickgratisCity,
      @NonNull TextView clickuberzahlFairuse, @NonNull TextView fairuseTextView,
      @NonNull TextView fairusegratistickets, @NonNull TextView fairusetxfee) {
    this.rootView = rootView;
    this.clickgratisCity = clickgratisCity;
    this.clickuberzahlFairuse = clickuberzahlFairuse;
    this.fairuseTextView = fairuseTextView;
    this.fairusegratistickets = fairusegratistickets;
    this.fairusetxfee = fairusetxfee;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TarifFairuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TarifFairuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false gives the root LayoutParams from parent while keeping the
    // inflated root as the return value. addView then attaches it, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.tarif_fairuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TarifFairuseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The lookup order decides which ID is reported. If both clickgratisCity and fairusetxfee are
    // absent, the error names clickgratisCity, because the block exits at the first check.
    missingId: {
      id = R.id.clickgratisCity;
      TextView clickgratisCity = ViewBindings.findChildViewById(rootView, id);
      if (clickgratisCity == null) {
        break missingId;
      }

      id = R.id.clickuberzahl_fairuse;
      TextView clickuberzahlFairuse = ViewBindings.findChildViewById(rootView, id);
      if (clickuberzahlFairuse == null) {
        break missingId;
      }

      id = R.id.fairuse_textView;
      TextView fairuseTextView = ViewBindings.findChildViewById(rootView, id);
      if (fairuseTextView == null) {
        break missingId;
      }

      id = R.id.fairusegratistickets;
      TextView fairusegratistickets = ViewBindings.findChildViewById(rootView, id);
      if (fairusegratistickets == null) {
        break missingId;
      }

      id = R.id.fairusetxfee;
      TextView fairusetxfee = ViewBindings.findChildViewById(rootView, id);
      if (fairusetxfee == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all five lookups have succeeded.
      return new TarifFairuseBinding((ScrollView) rootView, clickgratisCity, clickuberzahlFairuse,
          fairuseTextView, fairusegratistickets, fairusetxfee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
