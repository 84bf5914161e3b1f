/*
 * Binds the activity_register_email layout: an email field, a register button, the form container,
 * a progress container with its status text, and the app bar. The inflate overloads build the tree
 * and pass its root to bind. bind finds the six views in a fixed order and constructs the binding
 * only when all of them exist, so callers can use any field without a null check.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityRegisterEmailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button emailRegisterButton;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final LinearLayout registerEmail;

  /**
   * Holds the EditText found by R.id.registerEmail, while registerEmail holds the LinearLayout
   * found by R.id.register_email; exchanging the two ids in bind would throw ClassCastException at
   * the typed assignments.
   */
  @NonNull
  public final EditText registerEmail1;

  @NonNull
  public final LinearLayout registerEmailProgress;

  @NonNull
  public final TextView registerEmailStatusMessage;

  private ActivityRegisterEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button emailRegisterButton, @NonNull AppBarLayout myAppbar,
      @NonNull LinearLayout registerEmail, @NonNull EditText registerEmail1,
      @NonNull LinearLayout registerEmailProgress,
      @NonNull TextView registerEmailStatusMessage) {
    this.rootView = rootView;
    this.emailRegisterButton = emailRegisterButton;
    this.myAppbar = myAppbar;
    this.registerEmail = registerEmail;
    this.registerEmail1 = registerEmail1;
    this.registerEmailProgress = registerEmailProgress;
    this.registerEmailStatusMessage = registerEmailStatusMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; adding it to a container or setting it as
    // content is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterEmailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The first null lookup ends the block with id still set to that lookup's id. For example, if
    // email_register_button and myAppbar are found but register_email is not, the message names
    // register_email and the later three ids are never checked.
    missingId: {
      id = R.id.email_register_button;
      Button emailRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (emailRegisterButton == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.register_email;
      LinearLayout registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      // This is a different id from register_email above; the two lookups return a different view
      // each.
      id = R.id.registerEmail;
      EditText registerEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail1 == null) {
        break missingId;
      }

      id = R.id.register_email_progress;
      LinearLayout registerEmailProgress = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailProgress == null) {
        break missingId;
      }

      id = R.id.register_email_status_message;
      TextView registerEmailStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailStatusMessage == null) {
        break missingId;
      }

      // Runs only when all six views resolved; a root other than CoordinatorLayout throws
      // ClassCastException here.
      return new ActivityRegisterEmailBinding((CoordinatorLayout) rootView, emailRegisterButton,
          myAppbar, registerEmail, registerEmail1, registerEmailProgress,
          registerEmailStatusMessage);
    }
    // Builds the readable name of whichever id caused the break, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
