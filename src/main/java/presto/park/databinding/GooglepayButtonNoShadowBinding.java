/*
 * Wraps the root RelativeLayout of the googlepay_button_no_shadow layout. No child views are
 * bound, so the binding only carries the root for getRoot.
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

public final class GooglepayButtonNoShadowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private GooglepayButtonNoShadowBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GooglepayButtonNoShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglepayButtonNoShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach the view; addView does, and only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.googlepay_button_no_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglepayButtonNoShadowBinding bind(@NonNull View rootView) {
    // Checked by hand because the annotation is not enforced at run time. A null cast to
    // RelativeLayout would otherwise succeed and leave a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException when the layout's root is a different view type.
    return new GooglepayButtonNoShadowBinding((RelativeLayout) rootView);
  }
}
