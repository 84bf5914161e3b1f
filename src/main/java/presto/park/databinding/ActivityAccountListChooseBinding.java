/*
 * Binds activity_account_list_choose, a CoordinatorLayout root with two LinearLayouts, two
 * TextViews, a Facebook LoginButton, a Google SignInButton and an AppBarLayout. inflate produces
 * the root, and bind resolves the seven ids in field order. bind breaks out at the first null, so
 * the NullPointerException names that view. Only when all seven are found does it call the private
 * constructor, so callers get either every view or an exception, never a partial binding.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityAccountListChooseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout accountListChooseLayout1;

  @NonNull
  public final LinearLayout accountListChooseLayout2;

  @NonNull
  public final TextView accountListChooseOption1;

  @NonNull
  public final TextView accountListChooseOption2;

  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final SignInButton signInButton;

  /**
   * Parameter order matches the lookups in bind, and each argument has already passed its null
   * check.
   */
  private ActivityAccountListChooseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout accountListChooseLayout1,
      @NonNull LinearLayout accountListChooseLayout2,
      @NonNull TextView accountListChooseOption1,
      @NonNull TextView accountListChooseOption2,
      @NonNull LoginButton loginButton,
      @NonNull AppBarLayout myAppbar,
      @NonNull SignInButton signInButton) {
    this.rootView = rootView;
    this.accountListChooseLayout1 = accountListChooseLayout1;
    this.accountListChooseLayout2 = accountListChooseLayout2;
    this.accountListChooseOption1 = accountListChooseOption1;
    this.accountListChooseOption2 = accountListChooseOption2;
    this.loginButton = loginButton;
    this.myAppbar = myAppbar;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountListChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountListChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the inflated root; attaching is done separately below so
    // that bind sees the new layout.
    View root = inflater.inflate(R.layout.activity_account_list_choose, parent, false);
    // A true flag needs a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountListChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the error lines, with id set to the lookup that just
    // failed.
    missingId: {
      id = R.id.account_list_choose_layout_1;
      LinearLayout accountListChooseLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (accountListChooseLayout1 == null) {
        break missingId;
      }

      id = R.id.account_list_choose_layout_2;
      LinearLayout accountListChooseLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (accountListChooseLayout2 == null) {
        break missingId;
      }

      id = R.id.account_list_choose_option_1;
      TextView accountListChooseOption1 = ViewBindings.findChildViewById(rootView, id);
      if (accountListChooseOption1 == null) {
        break missingId;
      }

      id = R.id.account_list_choose_option_2;
      TextView accountListChooseOption2 = ViewBindings.findChildViewById(rootView, id);
      if (accountListChooseOption2 == null) {
        break missingId;
      }

      // Third-party widgets are found the same way as platform views; the generic lookup result is
      // cast to the declared type on assignment.
      id = R.id.login_button;
      LoginButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // This is the last lookup, so a missing sign-in button is reported only when all six earlier
      // views exist.
      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // The root cast needs a CoordinatorLayout at the top of the layout.
      return new ActivityAccountListChooseBinding((CoordinatorLayout) rootView,
          accountListChooseLayout1, accountListChooseLayout2, accountListChooseOption1,
          accountListChooseOption2, loginButton, myAppbar, signInButton);
    }
    // Converts the numeric id into package:type/entry form for the message, for example the
    // login_button entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
