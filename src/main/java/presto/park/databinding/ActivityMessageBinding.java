/*
 * Holds direct references to the views of the activity_message layout so callers do not repeat
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind can also be called
 * alone on a tree that already exists. bind finds the close button, the message text and the app
 * bar under the root and stores them with the root. If any lookup fails, bind throws instead of
 * returning, so a built instance never has a null field.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeMessage;

  @NonNull
  public final TextView firebaseMessage;

  @NonNull
  public final AppBarLayout myAppbar;

  private ActivityMessageBinding(@NonNull RelativeLayout rootView, @NonNull Button closeMessage,
      @NonNull TextView firebaseMessage, @NonNull AppBarLayout myAppbar) {
    this.rootView = rootView;
    this.closeMessage = closeMessage;
    this.firebaseMessage = firebaseMessage;
    this.myAppbar = myAppbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards, so parent only supplies
    // layout parameters here; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.closeMessage;
      Button closeMessage = ViewBindings.findChildViewById(rootView, id);
      if (closeMessage == null) {
        break missingId;
      }

      id = R.id.firebaseMessage;
      TextView firebaseMessage = ViewBindings.findChildViewById(rootView, id);
      if (firebaseMessage == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a RelativeLayout
      // fails here with ClassCastException.
      return new ActivityMessageBinding((RelativeLayout) rootView, closeMessage, firebaseMessage,
          myAppbar);
    }
    // Each step assigns id before searching, so id still holds the ID whose lookup failed and the
    // message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
