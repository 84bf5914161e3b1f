/*
 * Gives typed access to the six text views of the dialog_price_info layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and hand it to bind, and bind can
 * also wrap a tree inflated elsewhere. Lookups run in a fixed order from po_basisprice to
 * po_typeinfo. The first id not found stops the search and is reported in a NullPointerException,
 * so a partly filled binding is never returned.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

/**
 * Dialog with price details
 */
public final class DialogPriceInfoBinding implements ViewBinding {
  /**
   * Outer view of the dialog layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView poBasisprice;

  @NonNull
  public final TextView poRabatprice;

  @NonNull
  public final TextView poServicecost;

  @NonNull
  public final TextView poTicketcost;

  @NonNull
  public final TextView poTotalcost;

  @NonNull
  public final TextView poTypeinfo;

  /**
   * Called only from bind, once all six views are known to exist.
   */
  private DialogPriceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView poBasisprice, @NonNull TextView poRabatprice,
      @NonNull TextView poServicecost, @NonNull TextView poTicketcost,
      @NonNull TextView poTotalcost, @NonNull TextView poTypeinfo) {
    this.rootView = rootView;
    this.poBasisprice = poBasisprice;
    this.poRabatprice = poRabatprice;
    this.poServicecost = poServicecost;
    this.poTicketcost = poTicketcost;
    this.poTotalcost = poTotalcost;
    this.poTypeinfo = poTypeinfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPriceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPriceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand. This way attachToParent decides
    // attachment, while a given parent still supplies layout params. Passing true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_price_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPriceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step writes id first, so the break leaves id holding the missing view's id for the
      // message below.
      id = R.id.po_basisprice;
      TextView poBasisprice = ViewBindings.findChildViewById(rootView, id);
      if (poBasisprice == null) {
        break missingId;
      }

      id = R.id.po_rabatprice;
      TextView poRabatprice = ViewBindings.findChildViewById(rootView, id);
      if (poRabatprice == null) {
        break missingId;
      }

      id = R.id.po_servicecost;
      TextView poServicecost = ViewBindings.findChildViewById(rootView, id);
      if (poServicecost == null) {
        break missingId;
      }

      id = R.id.po_ticketcost;
      TextView poTicketcost = ViewBindings.findChildViewById(rootView, id);
      if (poTicketcost == null) {
        break missingId;
      }

      id = R.id.po_totalcost;
      TextView poTotalcost = ViewBindings.findChildViewById(rootView, id);
      if (poTotalcost == null) {
        break missingId;
      }

      id = R.id.po_typeinfo;
      TextView poTypeinfo = ViewBindings.findChildViewById(rootView, id);
      if (poTypeinfo == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here rather than the missing-id error.
      return new DialogPriceInfoBinding((RelativeLayout) rootView, poBasisprice, poRabatprice,
          poServicecost, poTicketcost, poTotalcost, poTypeinfo);
    }
    // Runs only after a break. If both po_servicecost and po_totalcost are missing, the message
    // names po_servicecost, because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
