/*
 * Gives typed access to the views of the account_list layout. Either inflate overload inflates the
 * layout and passes its root to bind. bind looks up each required child by id in field order and
 * stops at the first one absent. Only when all are found does it call the private constructor to
 * store them. A missing child raises NullPointerException naming the resource, and the root must
 * be a RelativeLayout because bind casts it twice.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class AccountListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountEdit;

  @NonNull
  public final RelativeLayout accountListWrapper;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountSubheader;

  @NonNull
  public final LinearLayout accoutlistPerson;

  @NonNull
  public final ImageButton accoutlistPersonBlue;

  @NonNull
  public final ImageButton accoutlistPersonWhite;

  /**
   * Only bind calls this, after every lookup succeeded, so each view passed in is non-null.
   */
  private AccountListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView accountEdit,
      @NonNull RelativeLayout accountListWrapper, @NonNull TextView accountName,
      @NonNull TextView accountSubheader, @NonNull LinearLayout accoutlistPerson,
      @NonNull ImageButton accoutlistPersonBlue, @NonNull ImageButton accoutlistPersonWhite) {
    this.rootView = rootView;
    this.accountEdit = accountEdit;
    this.accountListWrapper = accountListWrapper;
    this.accountName = accountName;
    this.accountSubheader = accountSubheader;
    this.accoutlistPerson = accoutlistPerson;
    this.accoutlistPersonBlue = accoutlistPersonBlue;
    this.accoutlistPersonWhite = accoutlistPersonWhite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the layout's root params from XML are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when the caller wants attaching, because with true it would
    // return parent instead of the inflated root and bind would search the wrong view. Attaching
    // happens by hand below, and parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.account_list, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the constructor call and lands on the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.account_edit;
      ImageView accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      // The wrapper is the root itself rather than a child, so no lookup or null check is needed;
      // the cast throws ClassCastException if the layout root is another type.
      RelativeLayout accountListWrapper = (RelativeLayout) rootView;

      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_subheader;
      TextView accountSubheader = ViewBindings.findChildViewById(rootView, id);
      if (accountSubheader == null) {
        break missingId;
      }

      id = R.id.accoutlistPerson;
      LinearLayout accoutlistPerson = ViewBindings.findChildViewById(rootView, id);
      if (accoutlistPerson == null) {
        break missingId;
      }

      id = R.id.accoutlistPersonBlue;
      ImageButton accoutlistPersonBlue = ViewBindings.findChildViewById(rootView, id);
      if (accoutlistPersonBlue == null) {
        break missingId;
      }

      id = R.id.accoutlistPersonWhite;
      ImageButton accoutlistPersonWhite = ViewBindings.findChildViewById(rootView, id);
      if (accoutlistPersonWhite == null) {
        break missingId;
      }

      return new AccountListBinding((RelativeLayout) rootView, accountEdit, accountListWrapper,
          accountName, accountSubheader, accoutlistPerson, accoutlistPersonBlue,
          accoutlistPersonWhite);
    }
    // Turns the failed numeric id back into its resource name in package:type/entry form, for
    // example the account_name entry if that view was absent, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
