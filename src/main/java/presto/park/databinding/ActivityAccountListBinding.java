/*
 * Binds activity_account_list: a CoordinatorLayout root with a FloatingActionButton, a ListView
 * and an AppBarLayout. Creation runs inflate, then bind, then the private constructor. bind checks
 * the ids in the order addAccount, lv_account_List, myAppbar and throws NullPointerException
 * naming the first one not found. A binding therefore exists only when all three views are
 * present.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import presto.park.R;

public final class ActivityAccountListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addAccount;

  @NonNull
  public final ListView lvAccountList;

  @NonNull
  public final AppBarLayout myAppbar;

  /**
   * Stores references only; no lookup happens here.
   */
  private ActivityAccountListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addAccount, @NonNull ListView lvAccountList,
      @NonNull AppBarLayout myAppbar) {
    this.rootView = rootView;
    this.addAccount = addAccount;
    this.lvAccountList = lvAccountList;
    this.myAppbar = myAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is unattached and its XML layout params are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning root rather than parent depends on this false argument; with true the inflater
    // would return parent.
    View root = inflater.inflate(R.layout.activity_account_list, parent, false);
    // attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addAccount;
      FloatingActionButton addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      // The resource id keeps its mixed-case spelling while the field is named lvAccountList.
      id = R.id.lv_account_List;
      ListView lvAccountList = ViewBindings.findChildViewById(rootView, id);
      if (lvAccountList == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      return new ActivityAccountListBinding((CoordinatorLayout) rootView, addAccount, lvAccountList,
          myAppbar);
    }
    // For example, if the FloatingActionButton is present but the list is not, id is
    // R.id.lv_account_List and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
