/*
 * Binds the launcher layout's RelativeLayout root to its six children: an error text and error
 * container, a status container with its message, a retry button and a progress bar. Callers
 * inflate through either inflate method or hand an existing root to bind. bind checks the children
 * in a fixed order and returns a binding only if all six exist; otherwise it throws naming the
 * first missing ID. Every field is final, so a binding's views never change after bind.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; the narrower RelativeLayout type lets callers use it without a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView citylistversionErrormessage;

  @NonNull
  public final LinearLayout citylistversionErrorview;

  @NonNull
  public final LinearLayout citylistversionStatus;

  @NonNull
  public final TextView citylistversionStatusmessage;

  @NonNull
  public final Button citylistversionTryagain;

  @NonNull
  public final ProgressBar determinateBar;

  /**
   * Private; bind is the only caller, and only after all six lookups have succeeded.
   */
  private ActivityLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView citylistversionErrormessage,
      @NonNull LinearLayout citylistversionErrorview, @NonNull LinearLayout citylistversionStatus,
      @NonNull TextView citylistversionStatusmessage, @NonNull Button citylistversionTryagain,
      @NonNull ProgressBar determinateBar) {
    this.rootView = rootView;
    this.citylistversionErrormessage = citylistversionErrormessage;
    this.citylistversionErrorview = citylistversionErrorview;
    this.citylistversionStatus = citylistversionStatus;
    this.citylistversionStatusmessage = citylistversionStatusmessage;
    this.citylistversionTryagain = citylistversionTryagain;
    this.determinateBar = determinateBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the caller must place getRoot somewhere, for example
    // as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than parent, so bind receives
    // the right view. parent still sets layout parameters when given, and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Each step stores the ID before its lookup, so a break leaves id set to the view that was
      // not found.
      id = R.id.citylistversion_errormessage;
      TextView citylistversionErrormessage = ViewBindings.findChildViewById(rootView, id);
      if (citylistversionErrormessage == null) {
        break missingId;
      }

      id = R.id.citylistversion_errorview;
      LinearLayout citylistversionErrorview = ViewBindings.findChildViewById(rootView, id);
      if (citylistversionErrorview == null) {
        break missingId;
      }

      id = R.id.citylistversion_status;
      LinearLayout citylistversionStatus = ViewBindings.findChildViewById(rootView, id);
      if (citylistversionStatus == null) {
        break missingId;
      }

      id = R.id.citylistversion_statusmessage;
      TextView citylistversionStatusmessage = ViewBindings.findChildViewById(rootView, id);
      if (citylistversionStatusmessage == null) {
        break missingId;
      }

      id = R.id.citylistversion_tryagain;
      Button citylistversionTryagain = ViewBindings.findChildViewById(rootView, id);
      if (citylistversionTryagain == null) {
        break missingId;
      }

      id = R.id.determinateBar;
      ProgressBar determinateBar = ViewBindings.findChildViewById(rootView, id);
      if (determinateBar == null) {
        break missingId;
      }

      // Builds only when all six lookups returned views; the cast needs the root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new ActivityLauncherBinding((RelativeLayout) rootView, citylistversionErrormessage,
          citylistversionErrorview, citylistversionStatus, citylistversionStatusmessage,
          citylistversionTryagain, determinateBar);
    }
    // For example, a layout lacking citylistversion_tryagain passes the first four lookups, breaks
    // with id equal to R.id.citylistversion_tryagain, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
