/*
 * Binds the activity_tx_list layout into a holder for its CoordinatorLayout root plus a ListView,
 * an AppBarLayout, a LinearLayout and a ScrollView. inflate builds the tree and passes it to bind.
 * bind checks all four views by id and throws a NullPointerException naming the first absent one.
 * The class only holds references and changes no view state.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityTxListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView lvTxList;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final LinearLayout noTransactions;

  /**
   * Held as a plain ScrollView. The class sets up no relation between it and lvTxList, whatever
   * their nesting in the layout.
   */
  @NonNull
  public final ScrollView txlistscrollView;

  private ActivityTxListBinding(@NonNull CoordinatorLayout rootView, @NonNull ListView lvTxList,
      @NonNull AppBarLayout myAppbar, @NonNull LinearLayout noTransactions,
      @NonNull ScrollView txlistscrollView) {
    this.rootView = rootView;
    this.lvTxList = lvTxList;
    this.myAppbar = myAppbar;
    this.noTransactions = noTransactions;
    this.txlistscrollView = txlistscrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTxListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tx_list, parent, false);
    // Requires a non-null parent when true. Attachment is kept separate from inflation so parent
    // can still shape the root's layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // lv_txList is checked first, so a layout missing both it and no_transactions reports
      // lv_txList.
      id = R.id.lv_txList;
      ListView lvTxList = ViewBindings.findChildViewById(rootView, id);
      if (lvTxList == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.no_transactions;
      LinearLayout noTransactions = ViewBindings.findChildViewById(rootView, id);
      if (noTransactions == null) {
        break missingId;
      }

      id = R.id.txlistscrollView;
      ScrollView txlistscrollView = ViewBindings.findChildViewById(rootView, id);
      if (txlistscrollView == null) {
        break missingId;
      }

      return new ActivityTxListBinding((CoordinatorLayout) rootView, lvTxList, myAppbar,
          noTransactions, txlistscrollView);
    }
    // The message carries the full resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
