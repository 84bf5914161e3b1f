/*
 * Wraps the root RelativeLayout of the pay_with_googlepay_button_no_shadow layout. The binding
 * exposes no children, only the root through getRoot.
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

public final class PayWithGooglepayButtonNoShadowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PayWithGooglepayButtonNoShadowBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayWithGooglepayButtonNoShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayWithGooglepayButtonNoShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets a given parent supply layout params while
    // the flag alone decides attachment. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_with_googlepay_button_no_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWithGooglepayButtonNoShadowBinding bind(@NonNull View rootView) {
    // Checked by hand, since the annotation is not enforced at run time. Casting null would
    // succeed, and the binding would then hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the inflated root is some other view type.
    return new PayWithGooglepayButtonNoShadowBinding((RelativeLayout) rootView);
  }
}
