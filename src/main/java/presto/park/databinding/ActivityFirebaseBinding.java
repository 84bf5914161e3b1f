/*
 * Binds the Firebase screen's LinearLayout root to its two buttons, its information text view and
 * its app bar, so callers use typed fields instead of ID lookups. Both inflate methods funnel into
 * bind, which checks the four children in order and either returns a complete binding or throws
 * naming the first missing ID.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityFirebaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allowFirebase;

  @NonNull
  public final TextView informationTextView;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final Button notallowFirebase;

  /**
   * Private; instances come only from bind, after every child has been found.
   */
  private ActivityFirebaseBinding(@NonNull LinearLayout rootView, @NonNull Button allowFirebase,
      @NonNull TextView informationTextView, @NonNull AppBarLayout myAppbar,
      @NonNull Button notallowFirebase) {
    this.rootView = rootView;
    this.allowFirebase = allowFirebase;
    this.informationTextView = informationTextView;
    this.myAppbar = myAppbar;
    this.notallowFirebase = notallowFirebase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirebaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirebaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView returns the root itself; parent only provides
    // layout parameters here, and must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_firebase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirebaseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the
      // earliest one, with allowFirebase checked before the rest.
      id = R.id.allowFirebase;
      Button allowFirebase = ViewBindings.findChildViewById(rootView, id);
      if (allowFirebase == null) {
        break missingId;
      }

      id = R.id.informationTextView;
      TextView informationTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationTextView == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.notallowFirebase;
      Button notallowFirebase = ViewBindings.findChildViewById(rootView, id);
      if (notallowFirebase == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityFirebaseBinding((LinearLayout) rootView, allowFirebase, informationTextView,
          myAppbar, notallowFirebase);
    }
    // id holds the value from the last assignment before the break, which is the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
