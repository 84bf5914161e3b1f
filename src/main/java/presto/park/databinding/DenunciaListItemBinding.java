/*
 * Holds typed references to the four text views of the denuncia_list_item layout, whose root is a
 * LinearLayout. An instance comes either from inflate, which builds the view tree and always ends
 * in bind, or from passing an already inflated view straight to bind. bind finds each child by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * returned binding always has every field set.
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

/**
 * Denuncia list item
 */
public final class DenunciaListItemBinding implements ViewBinding {
  /**
   * The layout's outermost view: the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView denunciaAnulateTill;

  @NonNull
  public final TextView denunciaCity;

  @NonNull
  public final TextView denunciaLp;

  @NonNull
  public final TextView denunciaPrice;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DenunciaListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView denunciaAnulateTill, @NonNull TextView denunciaCity,
      @NonNull TextView denunciaLp, @NonNull TextView denunciaPrice) {
    this.rootView = rootView;
    this.denunciaAnulateTill = denunciaAnulateTill;
    this.denunciaCity = denunciaCity;
    this.denunciaLp = denunciaLp;
    this.denunciaPrice = denunciaPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DenunciaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DenunciaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets a given parent supply layout params while
    // the flag alone decides attachment. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.denuncia_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DenunciaListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id of the view that was
      // missing.
      id = R.id.denuncia_anulate_till;
      TextView denunciaAnulateTill = ViewBindings.findChildViewById(rootView, id);
      if (denunciaAnulateTill == null) {
        break missingId;
      }

      id = R.id.denuncia_city;
      TextView denunciaCity = ViewBindings.findChildViewById(rootView, id);
      if (denunciaCity == null) {
        break missingId;
      }

      id = R.id.denuncia_lp;
      TextView denunciaLp = ViewBindings.findChildViewById(rootView, id);
      if (denunciaLp == null) {
        break missingId;
      }

      id = R.id.denuncia_price;
      TextView denunciaPrice = ViewBindings.findChildViewById(rootView, id);
      if (denunciaPrice == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DenunciaListItemBinding((LinearLayout) rootView, denunciaAnulateTill, denunciaCity,
          denunciaLp, denunciaPrice);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, a
    // missing denuncia_city yields a name ending in id/denuncia_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
