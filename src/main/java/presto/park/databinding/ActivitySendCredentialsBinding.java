/*
 * Binds the activity_send_credentials layout: email and mobile fields, a TextView between them, a
 * form container, a request button, and the app bar, all under a RelativeLayout root. The inflate
 * overloads pass the new root to bind. bind resolves the six children in a fixed order and
 * constructs the binding only when all are present, so no public field is ever null.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivitySendCredentialsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText credentialEmail;

  @NonNull
  public final LinearLayout credentialFormView;

  @NonNull
  public final EditText credentialMobile;

  @NonNull
  public final TextView credentialOr;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final Button requestCredential;

  private ActivitySendCredentialsBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText credentialEmail, @NonNull LinearLayout credentialFormView,
      @NonNull EditText credentialMobile, @NonNull TextView credentialOr,
      @NonNull AppBarLayout myAppbar, @NonNull Button requestCredential) {
    this.rootView = rootView;
    this.credentialEmail = credentialEmail;
    this.credentialFormView = credentialFormView;
    this.credentialMobile = credentialMobile;
    this.credentialOr = credentialOr;
    this.myAppbar = myAppbar;
    this.requestCredential = requestCredential;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attachment is done with the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_send_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendCredentialsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Six lookups run in field order, and the first missing id ends the block. For example, if
    // credential_email, credential_form_view and credential_mobile are found but credential_or is
    // not, id holds R.id.credential_or and myAppbar and request_credential are never searched.
    missingId: {
      id = R.id.credential_email;
      EditText credentialEmail = ViewBindings.findChildViewById(rootView, id);
      if (credentialEmail == null) {
        break missingId;
      }

      id = R.id.credential_form_view;
      LinearLayout credentialFormView = ViewBindings.findChildViewById(rootView, id);
      if (credentialFormView == null) {
        break missingId;
      }

      id = R.id.credential_mobile;
      EditText credentialMobile = ViewBindings.findChildViewById(rootView, id);
      if (credentialMobile == null) {
        break missingId;
      }

      id = R.id.credential_or;
      TextView credentialOr = ViewBindings.findChildViewById(rootView, id);
      if (credentialOr == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.request_credential;
      Button requestCredential = ViewBindings.findChildViewById(rootView, id);
      if (requestCredential == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivitySendCredentialsBinding((RelativeLayout) rootView, credentialEmail,
          credentialFormView, credentialMobile, credentialOr, myAppbar, requestCredential);
    }
    // Names the id that caused the break, so the exception shows a readable resource name rather
    // than an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
