/*
 * Wraps the root RelativeLayout of the googlepay_button layout. bind looks up no child views, so
 * the binding holds only the root.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import presto.park.R;

public final class GooglepayButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private GooglepayButtonBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GooglepayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglepayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by addView only when asked. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.googlepay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglepayButtonBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time. Without this test, a null root would pass through
    // the cast, because casting null succeeds, and yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RelativeLayout.
    return new GooglepayButtonBinding((RelativeLayout) rootView);
  }
}
