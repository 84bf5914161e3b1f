/*
 * Binds the login layout's CoordinatorLayout root to its seven children: the email and password
 * inputs, two buttons, the form and progress containers, and the app bar. Either inflate method
 * ends in bind, which looks up the children in a fixed order and returns a binding only when all
 * are found; otherwise it throws naming the first missing ID. Because bind checks every child,
 * code holding a binding can use any field without a null test.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * An AutoCompleteTextView rather than a plain EditText, so it can show completion suggestions
   * once an adapter is set.
   */
  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final LinearLayout myLoginProgressBar;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button requestcredentials;

  /**
   * Private; bind is the only caller.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoCompleteTextView email, @NonNull Button emailSignInButton,
      @NonNull LinearLayout loginForm, @NonNull AppBarLayout myAppbar,
      @NonNull LinearLayout myLoginProgressBar, @NonNull EditText password,
      @NonNull Button requestcredentials) {
    this.rootView = rootView;
    this.email = email;
    this.emailSignInButton = emailSignInButton;
    this.loginForm = loginForm;
    this.myAppbar = myAppbar;
    this.myLoginProgressBar = myLoginProgressBar;
    this.password = password;
    this.requestcredentials = requestcredentials;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root rather than parent because of false; attaching happens by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // id is set before every lookup, so a break leaves it pointing at the view that was not
      // found.
      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      Button emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      // The same myAppbar ID appears in other layouts bound in this package; each binding looks it
      // up only inside its own root.
      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.myLoginProgressBar;
      LinearLayout myLoginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (myLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.requestcredentials;
      Button requestcredentials = ViewBindings.findChildViewById(rootView, id);
      if (requestcredentials == null) {
        break missingId;
      }

      // Needs the root to be a CoordinatorLayout, or the cast throws ClassCastException.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, email, emailSignInButton,
          loginForm, myAppbar, myLoginProgressBar, password, requestcredentials);
    }
    // For example, a layout without requestcredentials passes six lookups, and the message then
    // names R.id.requestcredentials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
