/*
 * Binds the nav_header_main layout: a LinearLayout root holding two text views and an image view.
 * The root also appears as navViewHeader. inflate builds the tree and always calls bind. bind
 * finds the three children by id in a fixed order and throws a NullPointerException naming the
 * first one missing, so every field of a returned binding is set.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navAccountBalance;

  @NonNull
  public final TextView navAccountHolder;

  @NonNull
  public final ImageView navAccountImage;

  /**
   * The root itself, not a child; bind passes rootView for both this field and the root.
   */
  @NonNull
  public final LinearLayout navViewHeader;

  /**
   * Private; only bind creates instances, after all lookups succeed.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView navAccountBalance, @NonNull TextView navAccountHolder,
      @NonNull ImageView navAccountImage, @NonNull LinearLayout navViewHeader) {
    this.rootView = rootView;
    this.navAccountBalance = navAccountBalance;
    this.navAccountHolder = navAccountHolder;
    this.navAccountImage = navAccountImage;
    this.navViewHeader = navViewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach; addView does when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Searched in the order balance, holder, Image. If holder and Image are both missing, the
      // message names nav_account_holder.
      id = R.id.nav_account_balance;
      TextView navAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (navAccountBalance == null) {
        break missingId;
      }

      id = R.id.nav_account_holder;
      TextView navAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (navAccountHolder == null) {
        break missingId;
      }

      // The id is nav_account_Image with a capital I. Resource names are case-sensitive, so the
      // layout must use exactly this spelling.
      id = R.id.nav_account_Image;
      ImageView navAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (navAccountImage == null) {
        break missingId;
      }

      // Taken from the root after all lookups. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout navViewHeader = (LinearLayout) rootView;

      return new NavHeaderMainBinding((LinearLayout) rootView, navAccountBalance, navAccountHolder,
          navAccountImage, navViewHeader);
    }
    // Reached only through a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
